/*
 * Query carrying one parent category id.
 */
package com.velvavia.internation.pojos.dto.article.type;

import lombok.Data;

@Data
public class AppArticleTypeSubsetDTO {
    private String parentId;
}
