/*
 * Request body for saving an article together with its tag ids.
 */
package com.velvavia.internation.pojos.dto.article;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 文章编辑，id 为空时新增；isPush 为 "1" 时推送给学生
 */
@Data
public class ArticleEditDTO {
    private String id;
    private String title;
    private String typeId;
    private String content;
    private String cover;
    /**
     * Registration deadline, held as a Date.
     */
    private Date endTime;
    /**
     * Held as a string, so it is compared as text.
     */
    private String isPush;
    private List<String> tagIds;
}
