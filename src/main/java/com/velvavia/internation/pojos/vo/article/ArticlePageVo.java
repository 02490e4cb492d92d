/*
 * Back-office article row extending EiArticle, with equality including the inherited fields; the
 * article's tags are listed as IdNameVo id and name pairs.
 */
package com.velvavia.internation.pojos.vo.article;

import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.vo.IdNameVo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 后台文章列表的一行：文章、分类名称、热门截止时间（不是热门时为空）和标签
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ArticlePageVo extends EiArticle {
    private String typeTitle;
    private String hotDate;
    private List<IdNameVo> tagList;
}
