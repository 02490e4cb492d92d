package com.velvavia.internation.pojos.dto.user;

import com.velvavia.internation.pojos.dto.IdListDTO;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请记录审核前端传参对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApplicationExamineDTO extends IdListDTO {
    /**
     * 审核状态
     */
    @Min(1L)
    @Max(2L)
    @NotNull(message = "请选择审核状态")
    private Integer status;
    /**
     * 审核声明
     */
    private String auditStatement;
}
