package com.velvavia.internation.pojos.dto.approval;

import com.velvavia.core.pojos.dto.IdDTO;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 条件定义状态DTO
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ConditionDefStatusDTO extends IdDTO {
    /**
     * 状态 1启用 0停用
     */
    @NotNull(message = "状态不能为空")
    private Integer status;
}
