/*
 * Extends the inherited paging request with an optional article type ID and hot flag.
 */
package com.velvavia.internation.pojos.dto.article;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash codes also compare the inherited paging fields.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ArticlePageDTO extends PageDTO {
    /**
     * 文章类型ID
     */
    private String typeId;
    /**
     * 是否热门
     */
    private Boolean isHot;
}
