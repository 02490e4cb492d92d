/*
 * Inherits the non-empty ids check from IdListDTO and adds a day count.
 */
package com.velvavia.internation.pojos.dto.article.hot;

import com.velvavia.internation.pojos.dto.IdListDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设置热门文章：ids 为文章id，day 为热门天数
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SetHotArticleDTO extends IdListDTO {
    /**
     * No validation, so it may be null.
     */
    private Integer day;
}
