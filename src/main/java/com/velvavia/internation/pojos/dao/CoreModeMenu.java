package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单表，DataInitializerImpl 也用它把菜单发给平台（/api/menu/edit）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_mode_menu")
public class CoreModeMenu extends DaoBase {

    /** 所属服务 */
    @TableField("service")
    private String service;

    /** 编号 */
    @TableField("`no`")
    private String no;

    /** 名称 */
    @TableField("`name`")
    private String name;

    /** 上级菜单编号 */
    @TableField("parent")
    private String parent;

    /** 层级 */
    @TableField("`level`")
    private Integer level;

    /** 是否需要授权 1是 0否 */
    @TableField("is_auth")
    private Integer isAuth;

    /** 类型 1管理端 2手机端 */
    @TableField("`type`")
    private Integer type;

    /** 图标 */
    @TableField("icon")
    private String icon;

    /** 跳转地址 */
    @TableField("target_url")
    private String targetUrl;

    /** 菜单分组 */
    @TableField("m_group_id")
    private String mGroupId;

    /** 备注 */
    @TableField("remark")
    private String remark;
}
