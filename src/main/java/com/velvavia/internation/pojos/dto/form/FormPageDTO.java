package com.velvavia.internation.pojos.dto.form;

import com.velvavia.core.pojos.dto.PageDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表单分页对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class FormPageDTO extends PageDTO {
    /**
     * 表单标题
     */
    private String title;

    /**
     * 字段类型
     */
    private String fieldType;

    /**
     * 表单类型
     */
    private String formCategory;

}
