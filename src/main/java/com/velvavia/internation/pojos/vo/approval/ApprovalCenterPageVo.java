/*
 * One row of the approval center list: an instance with its process, business record, applicant
 * and current node, and the status code with its display name. canApprove is a Boolean rather than
 * a primitive, so it can also be left unset.
 */
package com.velvavia.internation.pojos.vo.approval;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 审批中心分页VO
 */
@Data
public class ApprovalCenterPageVo {
    private String id;
    /** 审批单号 */
    private String no;
    private String processId;
    /** 流程名称 */
    private String processName;
    /** 流程类型 */
    private String processType;
    /** 业务单据ID */
    private String businessId;
    /** 业务编号 */
    private String businessNo;
    /** 业务名称 */
    private String businessName;
    private String applicantId;
    private String applicantName;
    private String currentNodeId;
    /** 当前节点名称 */
    private String currentNodeName;
    /** 流程状态，见 ApprovalInstanceStatusEnum */
    private Integer status;
    private String statusName;
    /** 当前用户能否审批 */
    private Boolean canApprove;
    private LocalDateTime createTime;
}
