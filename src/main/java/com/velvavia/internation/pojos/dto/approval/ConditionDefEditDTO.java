/*
 * Request body for creating or editing an approval condition definition. Name, field name and type
 * must be non-blank. Enum options arrive as a list of entries here, while OgApprovalConditionDef
 * keeps them in a single JSON text column.
 */
package com.velvavia.internation.pojos.dto.approval;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 条件定义编辑DTO
 */
@Data
public class ConditionDefEditDTO {
    /**
     * 条件定义ID（编辑时传）
     */
    private String id;

    /**
     * 条件名称
     */
    @NotBlank(message = "条件名称不能为空")
    private String name;

    /**
     * 字段名称
     */
    @NotBlank(message = "字段名称不能为空")
    private String fieldName;

    /**
     * 字段类型，见 ApprovalConditionTypeEnum
     */
    @NotBlank(message = "字段类型不能为空")
    private String type;

    /**
     * 枚举选项
     */
    private List<EnumOptionDTO> enumOptions;

    /**
     * 使用类型
     */
    private String useType;

    /**
     * 状态 1启用 0停用
     */
    private Integer status;

    /**
     * 排序
     */
    private Integer sort;

    /**
     * 枚举选项
     */
    @Data
    public static class EnumOptionDTO {
        /**
         * Text shown for this option.
         */
        private String label;
        /**
         * Value of the option, held as text.
         */
        private String value;
        /**
         * Order of this option among the others.
         */
        private Integer sort;
    }
}
