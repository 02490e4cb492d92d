/*
 * A node of the article type tree: children nest as the same class under typePageVos, and parentId
 * refers back to the parent.
 */
package com.velvavia.internation.pojos.vo.article.type;

import java.util.List;

import lombok.Data;

/**
 * 文章分类树的一个节点，没有子分类时 typePageVos 为空
 */
@Data
public class ArticleTypeListVo {
    private String id;
    private String title;
    private String parentId;
    private String type;
    private Integer presentationForm;
    private Integer isApplication;
    private Integer sort;
    private List<ArticleTypeListVo> typePageVos;
}
