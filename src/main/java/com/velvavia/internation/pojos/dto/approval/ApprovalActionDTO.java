package com.velvavia.internation.pojos.dto.approval;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 审批动作DTO
 */
@Data
public class ApprovalActionDTO {
    /**
     * 审批实例ID（必填）
     */
    @NotBlank(message = "审批实例ID不能为空")
    private String instanceId;

    /**
     * 操作类型（必填）
     */
    @NotNull(message = "操作类型不能为空")
    private Integer action;

    /**
     * 操作意见/备注
     */
    private String comment;

    /**
     * 转交目标用户ID
     */
    private String transferUserId;

    /**
     * 转交目标用户名
     */
    private String transferUserName;

    /**
     * 表单数据
     */
    private String formData;
}
