/*
 * Holds one row of the og_approval_instance table as a MyBatis-Plus entity: one approval process
 * run tied to a business record, with its applicant, current node, integer status, callback
 * address, and business data and attachments stored as plain strings. Each field maps to the
 * column named in its @TableField, and the no column is written backtick-quoted so the SQL uses it
 * as a quoted identifier.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors, toString, equals and hashCode; callSuper = true makes equals and
 * hashCode also call the DaoBase versions, so inherited state takes part in equality.
 */
@Data
@TableName("og_approval_instance")
@EqualsAndHashCode(callSuper = true)
public class OgApprovalInstance extends DaoBase {
    
    /** 编号 */
    @TableField("`no`")
    private String no;
    
    /** 流程定义ID */
    @TableField("process_id")
    private String processId;
    
    /** 流程名称 */
    @TableField("process_name")
    private String processName;
    
    /** 流程类型 */
    @TableField("process_type")
    private String processType;
    
    /** 业务单据ID */
    @TableField("business_id")
    private String businessId;
    
    /** 业务编号 */
    @TableField("business_no")
    private String businessNo;
    
    /** 业务名称 */
    @TableField("business_name")
    private String businessName;
    
    /** 申请人ID */
    @TableField("applicant_id")
    private String applicantId;
    
    /** 申请人姓名 */
    @TableField("applicant_name")
    private String applicantName;
    
    /** 当前节点ID */
    @TableField("current_node_id")
    private String currentNodeId;
    
    /** 当前节点名称 */
    @TableField("current_node_name")
    private String currentNodeName;
    
    /** 流程状态 */
    @TableField("status")
    private Integer status;
    
    /** 备注 */
    @TableField("remark")
    private String remark;
    
    /** 业务回调接口地址 */
    @TableField("callback_url")
    private String callbackUrl;
    
    /** 业务数据 */
    @TableField("business_data")
    private String businessData;
    
    /** 审批附件 */
    @TableField("approval_attachments")
    private String approvalAttachments;
}
