package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文章分类表，顶级分类的 parent_id 为空串
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_article_type")
public class EiArticleType extends DaoBase {

    /** 分类名称 */
    @TableField("title")
    private String title;

    /** 上级分类id */
    @TableField("parent_id")
    private String parentId;

    /** 栏目类型 youxue/fangxue/liuxue/liuxueclub/chuguo */
    @TableField("`type`")
    private String type;

    /** 展示形式 */
    @TableField("presentation_form")
    private Integer presentationForm;

    /** 是否可报名 1是 0否 */
    @TableField("is_application")
    private Integer isApplication;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;
}
