package com.velvavia.internation.pojos.vo.application;

import lombok.Data;

/**
 * 出访申请分页VO
 */
@Data
public class ApplicationPageVo {
    private String id;
    /** 出访类型，见 ApplicationTypeEnum */
    private Integer type;
    private String typeName;
    private String name;
    private String no;
    private String college;
    private String majorClass;
    private String phone;
    private String targetCountry;
    private String targetUniversity;
    private String targetProject;
    private String targetProjectId;
    private String startDate;
    private String endDate;
    private String attachments;
    /** 审批状态，见 ApprovalInstanceStatusEnum */
    private Integer status;
    private String statusName;
    private String comment;
    private String instanceId;
    private String articleId;
    private String avatar;
    private String mailAddress;
    private String gpa;
    private String majorRank;
    private String parentComment;
    private String passport;
    private String studentSign;
}
