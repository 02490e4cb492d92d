/*
 * Holds one user's application record for a major and project, mapped by MyBatis-Plus to the table
 * ei_user_application_record. Lombok's @Data generates the getters, setters and toString, and
 * @EqualsAndHashCode(callSuper = true) makes equality also compare the fields inherited from
 * DaoBase. Most fields name their column through @TableField. The columns name, no, application
 * and status are written in backticks so the database reads them as identifiers rather than
 * keywords. Ranks, counts, fees, dates and times are kept as String. Sex, review status and the
 * three yes/no answers are Integer.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
* 用户报名记录表
*/

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_user_application_record")
public class EiUserApplicationRecord extends DaoBase {

    //招生专业帖子ID
    @TableField(value = "article_id")
    private String articleId;

    //系部名称
    @TableField(value = "department_name")
    private String departmentName;

    //系部编号
    @TableField(value = "department_no")
    private String departmentNo;

    //专业名称
    @TableField(value = "major_name")
    private String majorName;

    //专业代码
    @TableField(value = "major_no")
    private String majorNo;

    //姓名
    @TableField(value = "`name`")
    private String name;

    //学号
    @TableField(value = "`no`")
    private String no;

    //性别
    @TableField(value = "sex")
    private Integer sex;

    //出生日期
    @TableField(value = "date_birth")
    private String dateBirth;

    //身份证号码
    @TableField(value = "idcard")
    private String idcard;

    //籍贯
    @TableField(value = "native_place")
    private String nativePlace;

    //家庭住址
    @TableField(value = "home_address")
    private String homeAddress;

    //出生地
    @TableField(value = "birth_address")
    private String birthAddress;

    //户口所在地
    @TableField(value = "ascription_address")
    private String ascriptionAddress;

    //寝室电话
    @TableField(value = "dorm_phone")
    private String dormPhone;

    //家庭电话
    @TableField(value = "home_phone")
    private String homePhone;

    //手机
    @TableField(value = "phone")
    private String phone;

    //电子信箱
    @TableField(value = "mailbox")
    private String mailbox;

    //照片
    @TableField(value = "picture")
    private String picture;

    //专业人数
    @TableField(value = "major_user_count")
    private String majorUserCount;

    //专业排名
    @TableField(value = "major_ranking")
    private String majorRanking;

    //英语4/6级
    @TableField(value = "cet4_6")
    private String cet46;

    //报名情况
    @TableField(value = "`application`")
    private String application;

    //每人每年交学费
    @TableField(value = "tuition")
    private String tuition;

    //每人每年交差旅费
    @TableField(value = "travel_expenses")
    private String travelExpenses;

    //总计缴纳
    @TableField(value = "sum_tuition")
    private String sumTuition;

    //选课开始时间
    @TableField(value = "application_start_time")
    private String applicationStartTime;

    //选课结束时间
    @TableField(value = "application_end_time")
    private String applicationEndTime;

    //在外留学总学期数
    @TableField(value = "total_semester")
    private String totalSemester;

    //是否参加过其他交流、留学项目
    @TableField(value = "is_participate_projects")
    private Integer isParticipateProjects;

    //其他交流、留学项目内容
    @TableField(value = "participate_projects_content")
    private String participateProjectsContent;

    //家庭经济情况能否承受费用
    @TableField(value = "is_enough_bear_cost")
    private Integer isEnoughBearCost;

    //用户有无中途退出留学项目的可能
    @TableField(value = "is_withdrawal_midway")
    private Integer isWithdrawalMidway;

    //项目名称
    @TableField(value = "project_name")
    private String projectName;

    //审核状态
    @TableField(value = "`status`")
    private Integer status;

    @TableField(value = "audit_statement")
    private String auditStatement;

    //初始平均分
    private String average;

    //初始年级排名
    private String grade;

    //初始政治面貌
    private String politics;

    //初始水平(外语)
    private String level;

    //初始曾担任干部及奖惩情况
    private String appraise;

    //初始留学期望
    private String expectation;

    //初始申请目标国家
    private String objective;

    //初始目标学校
    private String objectiveColleges;

}
