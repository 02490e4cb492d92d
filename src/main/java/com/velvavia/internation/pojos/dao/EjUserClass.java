package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;

import java.io.Serializable;

/**
 * @Description 入班申请表
 **/
@Data
@TableName("ej_user_class")
public class EjUserClass extends DaoBase implements Serializable {

    /** 姓名 */
    private String name;

    /** 部门 */
    private String departmentName;

    /** 所在专业 */
    private String majorName;

    /** 政治面貌 */
    private String politics;

    /** 年级 */
    private String grade;

    /** 联系电话 */
    private String phone;

    /** 电子邮箱 */
    private String mailbox;

    /** 语言等级 */
    private String level;

    /** 自我评价 */
    private String appraise;

    /** 对此次培训的期望 */
    private String expectation;

    /** 所学的专业课程 */
    private String articleId;

    /** 学号 */
    private String no;

    /** 审批状态 */
    private Integer status;

    /** 负责人审核留言 */
    private String auditStatement;

}
