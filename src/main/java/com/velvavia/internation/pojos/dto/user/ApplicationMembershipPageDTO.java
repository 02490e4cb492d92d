package com.velvavia.internation.pojos.dto.user;

import com.velvavia.core.pojos.dto.PageDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 入会申请分页查询Dto，keyword 匹配姓名或学号
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApplicationMembershipPageDTO extends PageDTO {
    /**
     * 审批状态
     */
    private Integer status;
}
