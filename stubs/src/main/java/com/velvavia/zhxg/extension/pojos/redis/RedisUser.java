package com.velvavia.zhxg.extension.pojos.redis;

import lombok.Data;

/**
 * Stand-in for the platform framework's user profile (the framework is not available), as the
 * platform keeps it in Redis.
 */
@Data
public class RedisUser {
    private String id;
    private String no;
    private String name;
    private String phone;
    private String avatar;
    private String sex;
    private String typeName;
    private String departmentNo;
    private String departmentName;
    private String majorName;
    private String className;
    private String grade;
}
