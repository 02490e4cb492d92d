/*
 * One row of the all-records page of outgoing visit applications. It holds the applicant, the
 * target and the dates as strings, the approval status and instance id, and the linked article's
 * title, cover, date, content, owner number and end time. Unlike ApplicationVo, it has no typeName
 * or statusName fields, only the codes.
 */
package com.velvavia.internation.pojos.vo.application;

import java.util.Date;

import lombok.Data;

/**
 * 出访申请-所有记录分页VO，带申请所属文章
 */
@Data
public class ApplicationAllPageVo {
    private String id;
    /** 出访类型，见 ApplicationTypeEnum */
    private Integer type;
    private String name;
    private String no;
    private String college;
    private String majorClass;
    private String targetCountry;
    private String targetUniversity;
    private String targetProject;
    private String startDate;
    private String endDate;
    /** 审批状态，见 ApprovalInstanceStatusEnum */
    private Integer status;
    private String instanceId;
    private String articleId;
    private String articleTitle;
    private String articleCover;
    private String articleDate;
    private String articleContent;
    private String articleUserNo;
    private Date articleEndTime;
}
