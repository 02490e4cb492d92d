package com.velvavia.internation.pojos.dto.menu.role;

import java.util.List;

import lombok.Data;

/**
 * 给用户分配角色，可按学院或文章（项目）限定
 */
@Data
public class UserRoleDTO {
    /**
     * 用户id
     */
    private String userId;

    /**
     * 角色id列表
     */
    private List<String> roleId;

    /**
     * 学院编号
     */
    private String collegeNo;

    /**
     * 学院名称
     */
    private String collegeName;

    /**
     * 文章（项目）id
     */
    private String articleId;

    /**
     * 文章（项目）标题
     */
    private String articleTitle;
}
