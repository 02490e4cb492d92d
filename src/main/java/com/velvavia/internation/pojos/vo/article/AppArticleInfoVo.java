/*
 * App article detail: every EiArticle field plus the type title and three per-user integers;
 * equals and hashCode include the inherited fields.
 */
package com.velvavia.internation.pojos.vo.article;

import com.velvavia.internation.pojos.dao.EiArticle;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * app文章详情：文章、分类，当前用户是否收藏，以及当前用户在此文章的报名（或笔记）审核状态（没有时为空）
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class AppArticleInfoVo extends EiArticle {
    private String typeTitle;
    private Integer isApplication;
    private Integer isCollect;
    private Integer status;
}
