package com.velvavia.internation.pojos.dto.application;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 出访申请-所有记录分页查询DTO；pageNum 和 pageSize 须传
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApplicationAllPageDTO extends PageDTO {
    /**
     * 文章类型ID
     */
    private String id;

    /**
     * 审批状态
     */
    private Integer status;
}
