/*
 * A hot article row for the app: the article summary, view count and hot-until date as a string.
 */
package com.velvavia.internation.pojos.vo.article;

import lombok.Data;

/**
 * app热门文章：文章和热门截止时间
 */
@Data
public class AppArticleHotListVo {
    private String id;
    private String title;
    private String typeId;
    private String typeTitle;
    private String cover;
    private String date;
    private Integer browseCount;
    private String hotDate;
}
