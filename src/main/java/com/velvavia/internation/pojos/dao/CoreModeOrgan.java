package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 组织机构表（平台表，表名可由 velvavia.base 加前缀）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_mode_organ")
public class CoreModeOrgan extends DaoBase {

    /** 编号 */
    @TableField("`no`")
    private String no;

    /** 名称 */
    @TableField("`name`")
    private String name;

    /** 类型，2为学院 */
    @TableField("`type`")
    private Integer type;

    /** 层级 */
    @TableField("`level`")
    private Integer level;

    /** 是否启用 1是 0否 */
    @TableField("is_used")
    private Integer isUsed;
}
