package com.velvavia.internation.pojos.dto.approval;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 条件定义分页/列表查询DTO
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ConditionDefPageDTO extends PageDTO {
    /**
     * 条件名称
     */
    private String name;

    /**
     * 字段名称
     */
    private String fieldName;

    /**
     * 字段类型
     */
    private String type;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 使用类型
     */
    private String useType;
}
