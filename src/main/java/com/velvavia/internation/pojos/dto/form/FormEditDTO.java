/*
 * Request body for one form config entry, mirroring EiFormConfig field for field.
 */
package com.velvavia.internation.pojos.dto.form;

import lombok.Data;

/**
 * 表单编辑对象
 */
@Data
public class FormEditDTO {
    private String id;
    /**
     * 排序
     */
    private Integer sort;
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
    /**
     * 内容
     */
    private String content;
    /**
     * Free-text extension values with no meaning fixed in this class.
     */
    private String ext1;
    private String ext2;
    private String ext3;
}
