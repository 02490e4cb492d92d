/*
 * Request body with the editable article category fields, one for each EiArticleType column.
 */
package com.velvavia.internation.pojos.dto.article.type;

import lombok.Data;

/**
 * 文章分类编辑，id 为空时新增；顶级分类的 parentId 为空串
 */
@Data
public class ArticleTypeEditDTO {
    private String id;
    private String title;
    private String parentId;
    private String type;
    private Integer presentationForm;
    private Integer isApplication;
    private Integer sort;
}
