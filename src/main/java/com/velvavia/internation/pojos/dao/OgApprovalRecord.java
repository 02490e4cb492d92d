package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批记录表，一个节点一条
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_record")
public class OgApprovalRecord extends DaoBase {

    /** 审批实例id */
    @TableField("instance_id")
    private String instanceId;

    /** 节点id */
    @TableField("node_id")
    private String nodeId;

    /** 节点名称 */
    @TableField("node_name")
    private String nodeName;

    /** 指定审批人id */
    @TableField("approver_id")
    private String approverId;

    /** 审批人姓名 */
    @TableField("approver_name")
    private String approverName;

    /** 审批角色id */
    @TableField("approver_role_id")
    private String approverRoleId;

    /** 审批动作，见 ApprovalActionEnum */
    @TableField("action")
    private Integer action;

    /** 审批意见 */
    @TableField("comment")
    private String comment;

    /** 状态，见 ApprovalRecordStatusEnum */
    @TableField("`status`")
    private Integer status;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;

    /** 表单数据 JSON */
    @TableField("form_data")
    private String formData;
}
