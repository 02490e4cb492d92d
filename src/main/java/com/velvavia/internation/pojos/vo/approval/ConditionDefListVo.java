/*
 * A condition definition for selection lists. Its enum options are a list of label and value
 * pairs, where ConditionDefPageVo holds them as a JSON string.
 */
package com.velvavia.internation.pojos.vo.approval;

import java.util.List;

import lombok.Data;

/**
 * 条件定义列表VO
 */
@Data
public class ConditionDefListVo {
    private String id;
    /** 条件名称 */
    private String name;
    /** 字段名称 */
    private String fieldName;
    /** 字段类型 */
    private String type;
    /** 使用类型 */
    private String useType;
    /** 枚举选项 */
    private List<EnumOptionVo> enumOptions;

    /**
     * 枚举选项
     */
    @Data
    public static class EnumOptionVo {
        private String label;
        private String value;
    }
}
