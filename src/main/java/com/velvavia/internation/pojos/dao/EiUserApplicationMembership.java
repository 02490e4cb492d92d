package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 报名申请表
 **/
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_user_application_membership")
public class EiUserApplicationMembership extends DaoBase {

    /** 部门 */
    @TableField("department_name")
    private String departmentName;

    /** 部门编号 */
    @TableField("department_no")
    private String departmentNo;

    /** 姓名 */
    @TableField("`name`")
    private String name;

    /** 年级 */
    @TableField("grade")
    private String grade;

    /** 学号 */
    @TableField("`no`")
    private String no;

    /** 性别 */
    @TableField("sex")
    private Integer sex;

    /** 籍贯 */
    @TableField("native_place")
    private String nativePlace;

    /** 手机 */
    @TableField("phone")
    private String phone;

    /** 专业排名 */
    @TableField("major_ranking")
    private String majorRanking;

    /** 四六级成绩 */
    @TableField("cet4_6")
    private String cet46;

    /** 平均学分 */
    @TableField("average_mark")
    private String averageMark;

    /** 是否有海外高中学校 以及 国籍 */
    @TableField("overseas_school")
    private String overseasSchool;

    /** 负责人审核留言 */
    @TableField("audit_statement")
    private String auditStatement;

    /** 审批状态 */
    @TableField("`status`")
    private Integer status;

    /** 政治面貌 */
    private String politics;

    /** 出生日期 */
    private String dateBirth;

    /** 所在专业 */
    private String majorName;

    /** 邮箱 */
    private String mailbox;

    /** 考托考雅等级 */
    private String level;

    /** 其他证书 */
    private String otherLevel;

    /** 个人目标:发展方向（挑一个选项或自己写均可） */
    private String objective;

    /** 意向国家 */
    private String intentionCountry;

    /** 经济实力 */
    private String studyMoney;

    /** 感兴趣的专业 */
    private String interested;

    /** 意向院校 */
    private String objectiveColleges;

}
