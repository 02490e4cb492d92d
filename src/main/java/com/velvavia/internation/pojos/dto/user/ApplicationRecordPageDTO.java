package com.velvavia.internation.pojos.dto.user;

import com.velvavia.core.pojos.dto.PageDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 申请记录分页查询Dto
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ApplicationRecordPageDTO extends PageDTO {
    /**
     * 部门编号
     */
    private String departmentNo;
    /**
     * 专业编号
     */
    private String majorNo;
    /**
     * 项目id
     */
    private String articleId;
    /**
     * 申请状态
     */
    private String status;
}
