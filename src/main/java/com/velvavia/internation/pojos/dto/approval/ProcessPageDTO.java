package com.velvavia.internation.pojos.dto.approval;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程分页查询DTO
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessPageDTO extends PageDTO {
    /**
     * 流程名称
     */
    private String name;

    /**
     * 流程类型
     */
    private String type;

    /**
     * 状态
     */
    private Integer status;
}
