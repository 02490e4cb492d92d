package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_user")
public class EiUser extends DaoBase {

    /** 工号/学号 */
    @TableField("`no`")
    private String no;

    /** 姓名 */
    @TableField("`name`")
    private String name;

    /** 类型 0本科生 1研究生 2老师 3本地添加账号 4超级管理员 */
    @TableField("`type`")
    private Integer type;

    /** 密码（加盐摘要） */
    @TableField("password")
    private String password;

    /** 是否会员 1是 0否 */
    @TableField("is_member")
    private Integer isMember;

    /** 头像 */
    @TableField("avatar")
    private String avatar;

    /** 手机号 */
    @TableField("phone")
    private String phone;
}
