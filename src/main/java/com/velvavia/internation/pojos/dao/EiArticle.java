package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * 文章表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_article")
public class EiArticle extends DaoBase {

    /** 标题 */
    @TableField("title")
    private String title;

    /** 文章分类id */
    @TableField("type_id")
    private String typeId;

    /** 内容 */
    @TableField("content")
    private String content;

    /** 封面 */
    @TableField("cover")
    private String cover;

    /** 发布时间（yyyy-MM-dd HH:mm:ss 文本） */
    @TableField("`date`")
    private String date;

    /** 发布人工号 */
    @TableField("user_no")
    private String userNo;

    /** 浏览量 */
    @TableField("browse_count")
    private Integer browseCount;

    /** 报名截止时间 */
    @TableField("end_time")
    private Date endTime;
}
