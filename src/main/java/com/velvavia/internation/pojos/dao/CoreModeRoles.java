package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_mode_roles")
public class CoreModeRoles extends DaoBase {

    /** 角色名称 */
    @TableField("`name`")
    private String name;

    /** 备注 */
    @TableField("remark")
    private String remark;
}
