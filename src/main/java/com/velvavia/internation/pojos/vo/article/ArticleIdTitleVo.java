/*
 * An article reduced to its id and title.
 */
package com.velvavia.internation.pojos.vo.article;

import lombok.Data;

@Data
public class ArticleIdTitleVo {
    private String id;
    private String title;
}
