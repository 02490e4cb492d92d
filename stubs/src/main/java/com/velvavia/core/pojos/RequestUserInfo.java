package com.velvavia.core.pojos;

import lombok.Data;

/**
 * Stand-in for the platform framework's request user (the framework is not available).
 */
@Data
public class RequestUserInfo {
    private String id;
    private String name;
}
