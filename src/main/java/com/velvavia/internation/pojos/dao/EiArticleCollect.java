package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文章收藏表，is_deleted 为 0 表示已收藏
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_article_collect")
public class EiArticleCollect extends DaoBase {

    /** 文章id */
    @TableField("article_id")
    private String articleId;

    /** 用户工号 */
    @TableField("user_no")
    private String userNo;
}
