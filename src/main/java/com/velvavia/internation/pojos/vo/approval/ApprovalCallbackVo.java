/*
 * Callback body for one approval event, holding the event name, a timestamp, a snapshot of the
 * instance and the instance's node records. InstanceInfo ties the instance to its process and to
 * the business record (businessId, businessName), and names the applicant and the current node.
 * NodeRecord gives each node's status, action, approver and role, comment, form data and sort
 * order, with a display name next to each code that has a name field. Both nested types are
 * static, so each can be built on its own.
 */
package com.velvavia.internation.pojos.vo.approval;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;

/**
 * 审批回调数据VO，POST 给业务回调地址
 */
@Data
public class ApprovalCallbackVo {
    /** 事件：APPROVE、REJECT、TRANSFER、FINISH */
    private String event;
    private LocalDateTime timestamp;
    private InstanceInfo instance;
    private List<NodeRecord> nodes;

    /**
     * 实例信息
     */
    @Data
    public static class InstanceInfo {
        private String id;
        private String no;
        private String processId;
        private String processName;
        private String processType;
        private String businessId;
        private String businessName;
        private String applicantId;
        private String applicantName;
        private Integer status;
        private String statusName;
        private String currentNodeId;
        private String currentNodeName;
        private LocalDateTime createTime;
        private LocalDateTime updateTime;
    }

    /**
     * 节点记录
     */
    @Data
    public static class NodeRecord {
        private String nodeId;
        private String nodeName;
        private Integer status;
        private String statusName;
        private Integer action;
        private String approverId;
        private String approverName;
        private String approverRoleId;
        private String comment;
        private String formData;
        private Integer sort;
        private LocalDateTime createTime;
        private LocalDateTime updateTime;
    }
}
