package com.velvavia.internation.pojos.vo.menu.role;

import lombok.Data;

/**
 * 用户角色分页
 */
@Data
public class UserRolePageVo {
    private String id; //用户角色id
    private String userId; //用户id
    private String no; //用户号码
    private String name; //用户姓名
    private String roleId; //角色id
    private String roleName; //角色名称
    private String collegeNo; //学院编号
    private String collegeName; //学院名称
    private String articleId; //文章（项目）id
    private String articleTitle; //文章（项目）标题
}
