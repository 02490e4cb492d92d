package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表单配置表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_form_config")
public class EiFormConfig extends DaoBase {

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;

    /** 标题 */
    @TableField("title")
    private String title;

    /** 字段类型 */
    @TableField("field_type")
    private String fieldType;

    /** 表单类型 */
    @TableField("form_category")
    private String formCategory;

    /** 内容 */
    @TableField("content")
    private String content;

    /** 扩展字段1 */
    @TableField("ext1")
    private String ext1;

    /** 扩展字段2 */
    @TableField("ext2")
    private String ext2;

    /** 扩展字段3 */
    @TableField("ext3")
    private String ext3;
}
