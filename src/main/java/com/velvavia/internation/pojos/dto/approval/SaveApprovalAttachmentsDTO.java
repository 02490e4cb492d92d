package com.velvavia.internation.pojos.dto.approval;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 保存审批附件链接DTO
 */
@Data
public class SaveApprovalAttachmentsDTO {
    /**
     * 审批实例ID（必填）
     */
    @NotBlank(message = "审批实例ID不能为空")
    private String instanceId;

    /**
     * 审批附件链接（可选）
     */
    private String approvalAttachments;
}
