/*
 * App list row with the article summary, type, view count and end time; unlike the hot row, it has
 * no hot date.
 */
package com.velvavia.internation.pojos.vo.article;

import java.util.Date;

import lombok.Data;

/**
 * app文章列表的一行（不含内容）
 */
@Data
public class AppArticlePageVo {
    private String id;
    private String title;
    private String typeId;
    private String typeTitle;
    private String cover;
    private String date;
    private Integer browseCount;
    private Date endTime;
}
