package com.velvavia.core.pojos.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * Stand-in for the platform framework's id request (the framework is not available).
 */
@Data
public class IdDTO {
    @NotBlank(message = "编号不能为空")
    private String id;
}
