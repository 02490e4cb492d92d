/*
 * Paged article query for the app, adding two category filters to PageDTO.
 */
package com.velvavia.internation.pojos.dto.article;

import com.velvavia.core.pojos.dto.PageDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * app文章列表：id 为分类id（连同其所有子分类），typeId 为单个分类
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class AppArticlePageDTO extends PageDTO {
    private String id;
    private String typeId;
}
