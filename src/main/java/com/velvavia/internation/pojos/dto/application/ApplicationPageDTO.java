/*
 * Paged filter over the current user's visit applications, with paging fields inherited from
 * PageDTO and each field below as an optional narrowing condition.
 */
package com.velvavia.internation.pojos.dto.application;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 出访申请-我的记录分页查询DTO；pageNum 和 pageSize 须传
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApplicationPageDTO extends PageDTO {
    /**
     * None of these filters carries a validation annotation, so any of them may arrive null.
     */
    private String no;
    /** 出访类型，见 ApplicationTypeEnum */
    private Integer type;
    private String name;
    private String college;
    private String majorClass;
    private String phone;
    private String targetCountry;
    private String targetUniversity;
    /** 出发时间不早于 */
    private String startDate;
    /** 返回时间不晚于 */
    private String endDate;
    /** 审批状态 */
    private Integer status;
    private String articleId;
}
