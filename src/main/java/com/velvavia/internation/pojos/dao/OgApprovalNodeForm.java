package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批节点表单字段
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_node_form")
public class OgApprovalNodeForm extends DaoBase {

    /** 节点id */
    @TableField("node_id")
    private String nodeId;

    /** 条件定义id */
    @TableField("condition_def_id")
    private String conditionDefId;

    /** 是否必填 1是 0否 */
    @TableField("required")
    private Integer required;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;
}
