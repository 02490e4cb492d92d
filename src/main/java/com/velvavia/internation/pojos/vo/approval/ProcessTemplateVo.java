package com.velvavia.internation.pojos.vo.approval;

import lombok.Data;

/**
 * 流程模板VO
 */
@Data
public class ProcessTemplateVo {
    /** 模板 key */
    private String configKey;
    /** 模板说明 */
    private String remark;
}
