/*
 * One sign-up record row with its article's id, title and cover, the review status, the review
 * statement and the creation time.
 */
package com.velvavia.internation.pojos.vo.user;

import java.util.Date;

import lombok.Data;

/**
 * 游学访学记录：一篇文章一行
 */
@Data
public class StudyAbroadListVo {
    /** 报名记录id */
    private String id;
    private String articleId;
    /** 文章标题 */
    private String title;
    /** 文章封面 */
    private String cover;
    private Integer status;
    private String auditStatement;
    private Date createTime;
}
