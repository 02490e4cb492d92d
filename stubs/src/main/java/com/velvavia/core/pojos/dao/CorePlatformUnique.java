package com.velvavia.core.pojos.dao;

import lombok.Data;

/**
 * Stand-in for the platform framework's sign-in request (the framework is not available):
 * the way of signing in, the user's number or id, and extra data as JSON.
 */
@Data
public class CorePlatformUnique {
    private String platform;
    private String uniqueId;
    private String userId;
    private String info;
}
