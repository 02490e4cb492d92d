package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 热门文章表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_article_hot")
public class EiArticleHot extends DaoBase {

    /** 文章id */
    @TableField("article_id")
    private String articleId;

    /** 热门截止时间（yyyy-MM-dd HH:mm:ss 文本） */
    @TableField("`date`")
    private String date;
}
