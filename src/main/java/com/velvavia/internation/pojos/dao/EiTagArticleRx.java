package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文章标签关联表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_tag_article_rx")
public class EiTagArticleRx extends DaoBase {

    /** 文章id */
    @TableField("article_id")
    private String articleId;

    /** 标签id */
    @TableField("tag_id")
    private String tagId;
}
