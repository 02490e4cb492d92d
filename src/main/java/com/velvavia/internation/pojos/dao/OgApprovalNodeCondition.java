package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批节点条件表，组间或、组内与
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_node_condition")
public class OgApprovalNodeCondition extends DaoBase {

    /** 节点id */
    @TableField("node_id")
    private String nodeId;

    /** 条件组号 */
    @TableField("group_no")
    private Integer groupNo;

    /** 字段名称 */
    @TableField("field_name")
    private String fieldName;

    /** 操作符，见 ApprovalOperatorEnum */
    @TableField("operator")
    private String operator;

    /** 比较值 */
    @TableField("field_value")
    private String fieldValue;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;
}
