package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色菜单关联表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_mode_roles_rx")
public class CoreModeRolesRx extends DaoBase {

    /** 角色id */
    @TableField("role_id")
    private String roleId;

    /** 菜单编号 */
    @TableField("menu_no")
    private String menuNo;
}
