package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户角色关联表，可按学院或文章（项目）限定
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_user_role")
public class CoreUserRole extends DaoBase {

    /** 用户id */
    @TableField("user_id")
    private String userId;

    /** 角色id */
    @TableField("role_id")
    private String roleId;

    /** 学院编号 */
    @TableField("college_no")
    private String collegeNo;

    /** 学院名称 */
    @TableField("college_name")
    private String collegeName;

    /** 文章（项目）id */
    @TableField("article_id")
    private String articleId;

    /** 文章（项目）标题 */
    @TableField("article_title")
    private String articleTitle;
}
