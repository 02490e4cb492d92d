package com.velvavia.internation.pojos.dto.approval;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 创建审批实例DTO
 */
@Data
public class CreateApprovalInstanceDTO {
    /**
     * 流程定义ID（必填）
     */
    @NotBlank(message = "流程定义ID不能为空")
    private String processId;

    /**
     * 业务数据ID（必填）
     */
    @NotBlank(message = "业务数据ID不能为空")
    private String businessId;

    /**
     * 业务编号
     */
    private String businessNo;

    /**
     * 业务名称
     */
    private String businessName;

    /**
     * 业务数据项列表
     */
    private List<BusinessDataItemDTO> businessData;

    /**
     * 回调URL（可选）
     */
    private String callbackUrl;

    /**
     * 申请备注（可选）
     */
    private String applyRemark;
}
