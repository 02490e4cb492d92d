/*
 * Holds the fields of one sign-up form tied to an article, grouped as personal details, education,
 * funding, honours, the tutor's appraisal and the applicant's own goals. It carries data only. Its
 * required fields are enforced only when a Bean Validation validator checks an instance.
 */
package com.velvavia.internation.pojos.dto.article;

import com.velvavia.internation.pojos.dto.levelDTO;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field.
 */
@Data
public class SignUpDTO {
    /**
     * NotEmpty fails on null or a zero-length string, but a string of spaces passes.
     */
    @NotEmpty(message = "需要文章id")
    private String articleId;
    //个人基本信息
    @NotEmpty(message = "请填写名称")
    private String name;
    @NotEmpty(message = "需要工号")
    private String no;
    @NotEmpty(message = "请填写专业")
    private String majorName;
    @NotEmpty(message = "请填写年级")
    private String grade;
    @NotEmpty(message = "请填写政治面貌")
    private String politics;
    /**
     * Fields with no constraint may arrive null or empty.
     */
    private String departmentName;
    private String sex;
    private String dateBirth;
    private String idcard;
    private String homeAddress;
    private String birthAddress;
    private String ascriptionAddress;
    private String dormPhone;
    private String homePhone;
    @NotEmpty(message = "需要联系方式")
    private String phone;
    @NotEmpty(message = "请填写邮箱")
    private String mailbox;
    private String picture;
    //教育信息
    private String majorUserCount;
    private String average;
    private String majorRanking;
    private String cet46;
    //经济项目
    private String application;
    private String tuition;
    private String projectName;
    private String travelExpenses;
    private String sumTuition;
    private String applicationStartTime;
    private String applicationEndTime;
    private String totalSemester;
    /**
     * Boxed Integer keeps an unset flag as null rather than 0.
     */
    private Integer isParticipateProjects;
    private String participateProjectsContent;
    private Integer isEnoughBearCost;
    private Integer isWithdrawalMidway;
    //个人荣誉
    private List<levelDTO> level;
    //导师评语
    private String appraise;
    //自身期望
    private String expectation;
    private String objective;
    private String objectiveColleges;
}
