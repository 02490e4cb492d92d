package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批条件定义表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_condition_def")
public class OgApprovalConditionDef extends DaoBase {

    /** 条件名称 */
    @TableField("`name`")
    private String name;

    /** 字段名称（对应业务数据的 key） */
    @TableField("field_name")
    private String fieldName;

    /** 字段类型，见 ApprovalConditionTypeEnum */
    @TableField("`type`")
    private String type;

    /** 枚举选项 JSON */
    @TableField("enum_options")
    private String enumOptions;

    /** 使用类型 */
    @TableField("use_type")
    private String useType;

    /** 状态 1启用 0停用 */
    @TableField("`status`")
    private Integer status;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;
}
