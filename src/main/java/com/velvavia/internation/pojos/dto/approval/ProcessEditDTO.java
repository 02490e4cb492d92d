/*
 * Request body that describes a whole approval process as one tree. Process fields sit at the top,
 * then nodes, and each node holds its roles, condition groups and form fields. These line up with
 * the OgApprovalNode, OgApprovalNodeRole, OgApprovalNodeCondition and OgApprovalNodeForm tables.
 * Nodes and their children carry no ids of their own here, so what belongs to what is given only
 * by the nesting.
 */
package com.velvavia.internation.pojos.dto.approval;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 流程编辑DTO（含节点、角色、条件、表单字段）
 */
@Data
public class ProcessEditDTO {
    /**
     * 流程ID（编辑时传）
     */
    private String id;

    /**
     * 流程名称
     */
    @NotBlank(message = "流程名称不能为空")
    private String name;

    /**
     * 流程类型
     */
    private String type;

    /**
     * 备注
     */
    private String remark;

    /**
     * 绑定的流程模板 key
     */
    private String configKey;

    /**
     * 节点列表
     */
    private List<NodeEditDTO> nodes;

    /**
     * 节点
     */
    @Data
    public static class NodeEditDTO {
        private String name;
        /**
         * Position of the node in the process order.
         */
        private Integer sort;
        /** 签批方式 1或签 其他会签 */
        private Integer signType;
        private String description;
        private Integer isRequired;
        private List<NodeRoleEditDTO> roles;
        /**
         * The group number is held once per group here, whereas each OgApprovalNodeCondition row
         * has its own groupNo column.
         */
        private List<ConditionGroupEditDTO> conditionGroups;
        private List<NodeFormFieldEditDTO> formFields;
    }

    /**
     * 节点角色
     */
    @Data
    public static class NodeRoleEditDTO {
        /**
         * Both role id and name are sent, matching the role_id and role_name columns.
         */
        private String roleId;
        private String roleName;
        private Integer sort;
    }

    /**
     * 条件组，组间或、组内与
     */
    @Data
    public static class ConditionGroupEditDTO {
        private Integer groupNo;
        private List<ConditionEditDTO> conditions;
    }

    /**
     * 条件
     */
    @Data
    public static class ConditionEditDTO {
        /**
         * Business data key whose value is compared with fieldValue by the operator.
         */
        private String fieldName;
        /** 操作符，见 ApprovalOperatorEnum */
        private String operator;
        /**
         * Compared value, kept as text whatever the field type.
         */
        private String fieldValue;
        private Integer sort;
    }

    /**
     * 节点表单字段
     */
    @Data
    public static class NodeFormFieldEditDTO {
        /**
         * Id of the condition definition whose field this node's form shows.
         */
        private String conditionDefId;
        /** 是否必填 1是 0否 */
        private Integer required;
        private Integer sort;
    }
}
