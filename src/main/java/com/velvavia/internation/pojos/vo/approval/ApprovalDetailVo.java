/*
 * Full view of one approval instance. It has the same instance, process, business and applicant
 * identifiers as the center's page row, plus a remark, attachments, the business record as a JSON
 * string, the form fields the current node asks for and the history of node records.
 * NodeFormFieldVo describes one field to fill: its condition definition id, name, label, type,
 * enum options, whether it is required (1 or 0) and its order. ApprovalNodeRecordVo is one
 * approver step: the approver and role, who is still awaited, the action and status as codes with
 * names, the comment, the submitted form JSON and timestamps.
 */
package com.velvavia.internation.pojos.vo.approval;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 审批实例详情VO
 */
@Data
public class ApprovalDetailVo {
    private String id;
    /** 审批单号 */
    private String no;
    private String processId;
    private String processName;
    private String processType;
    private String businessId;
    private String businessNo;
    private String businessName;
    private String applicantId;
    private String applicantName;
    private String currentNodeId;
    private String currentNodeName;
    /** 流程状态，见 ApprovalInstanceStatusEnum */
    private Integer status;
    private String statusName;
    private String remark;
    /** 审批附件 */
    private String approvalAttachments;
    /** 当前用户能否审批 */
    private Boolean canApprove;
    /** 当前节点的表单字段 */
    private List<NodeFormFieldVo> currentNodeFormFields;
    /** 审批记录 */
    private List<ApprovalNodeRecordVo> nodeRecords;
    /** 业务数据 JSON */
    private String businessData;

    /**
     * 节点表单字段
     */
    @Data
    public static class NodeFormFieldVo {
        private String conditionDefId;
        private String fieldName;
        private String fieldLabel;
        private String fieldType;
        private String enumOptions;
        /** 是否必填 1是 0否 */
        private Integer required;
        private Integer sort;
    }

    /**
     * 节点审批记录
     */
    @Data
    public static class ApprovalNodeRecordVo {
        private String id;
        private String nodeId;
        private String nodeName;
        private String approverId;
        private String approverName;
        private String approverRoleId;
        /** 待审批人姓名 */
        private String waitJudgeName;
        /** 审批动作，见 ApprovalActionEnum */
        private Integer action;
        private String actionName;
        private String comment;
        /** 状态，见 ApprovalRecordStatusEnum */
        private Integer status;
        private String statusName;
        private Integer sort;
        /** 表单数据 JSON */
        private String formData;
        private LocalDateTime createTime;
        private LocalDateTime updateTime;
    }
}
