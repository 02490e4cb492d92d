package com.velvavia.internation.pojos.dto.approval;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批中心分页查询DTO
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApprovalCenterPageDTO extends PageDTO {
    /**
     * 查询类型：1我的申请（默认） 2我的审批 3已审批 4审批中心
     */
    private Integer queryType;

    /**
     * 流程名称
     */
    private String processName;

    /**
     * 流程类型
     */
    private String processType;

    /**
     * 审批状态，见 ApprovalInstanceStatusEnum
     */
    private Integer status;

    /**
     * 创建时间起
     */
    private String startTime;

    /**
     * 创建时间止
     */
    private String endTime;

    /**
     * 项目（文章）ID
     */
    private String articleId;
}
