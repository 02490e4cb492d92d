package com.velvavia.internation.pojos.dto.approval;

import com.velvavia.core.pojos.dto.IdDTO;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程状态DTO
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessStatusDTO extends IdDTO {
    /**
     * 状态 1生效 0停用
     */
    @NotNull(message = "状态不能为空")
    private Integer status;
}
