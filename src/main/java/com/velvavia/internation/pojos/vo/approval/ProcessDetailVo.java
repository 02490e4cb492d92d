/*
 * Detail of one approval process: every ProcessPageVo field, with equality including those fields,
 * plus the process's nodes. Each NodeVo has a sort order, a sign type code and name, a
 * description, an isRequired flag and three lists: the roles on the node, its condition groups and
 * the form fields it asks for. A ConditionGroupVo carries a group number and its conditions, each
 * a field name, operator and value with a sort order. NodeFormFieldVo links a condition definition
 * id to a field, with a required flag and enum options as JSON.
 */
package com.velvavia.internation.pojos.vo.approval;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程详情VO：分页的一行加节点（含角色、条件、表单字段）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessDetailVo extends ProcessPageVo {
    /** 节点列表 */
    private List<NodeVo> nodes;

    /**
     * 节点
     */
    @Data
    public static class NodeVo {
        private String id;
        private String name;
        private Integer sort;
        private Integer signType;
        private String signTypeName;
        private String description;
        private Integer isRequired;
        private List<NodeRoleVo> roles;
        private List<ConditionGroupVo> conditionGroups;
        private List<NodeFormFieldVo> formFields;
    }

    /**
     * 节点角色
     */
    @Data
    public static class NodeRoleVo {
        private String roleId;
        private String roleName;
        private Integer sort;
    }

    /**
     * 条件组
     */
    @Data
    public static class ConditionGroupVo {
        private Integer groupNo;
        private List<ConditionVo> conditions;
    }

    /**
     * 条件
     */
    @Data
    public static class ConditionVo {
        private String id;
        private String fieldName;
        private String operator;
        private String fieldValue;
        private Integer sort;
    }

    /**
     * 节点表单字段
     */
    @Data
    public static class NodeFormFieldVo {
        private String conditionDefId;
        private Integer required;
        private Integer sort;
        private String fieldName;
        private String fieldLabel;
        private String fieldType;
        /** 枚举选项 JSON */
        private String enumOptions;
    }
}
