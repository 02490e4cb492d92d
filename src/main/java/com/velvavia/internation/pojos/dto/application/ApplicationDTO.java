/*
 * Carries a student's outbound-visit application, binding each field to a same-named snake_case
 * column through MyBatis-Plus @TableField. When validated, @NotNull rejects a missing type and
 * @NotBlank rejects null, empty or whitespace-only text for most fields, each with its own
 * message. Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.velvavia.internation.pojos.dto.application;

import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
public class ApplicationDTO {

    /**
     * Carries no constraint, so validation passes with a null id.
     */
    @TableField("id")
    private String id;

    @TableField("type")
    @NotNull(message = "出访类型不能为空")
    private Integer type;

    @TableField("name")
    @NotBlank(message = "姓名不能为空")
    private String name;

    @TableField("no")
    @NotBlank(message = "学号不能为空")
    private String no;

    @TableField("college")
    @NotBlank(message = "学院不能为空")
    private String college;

    @TableField("major_class")
    @NotBlank(message = "专业班级不能为空")
    private String majorClass;

    @TableField("phone")
    @NotBlank(message = "联系方式不能为空")
    private String phone;

    @TableField("target_country")
    @NotBlank(message = "申请国家/地区不能为空")
    private String targetCountry;

    @TableField("target_university")
    @NotBlank(message = "出访院校不能为空")
    private String targetUniversity;

    @TableField("target_project")
    @NotBlank(message = "出访项目不能为空")
    private String targetProject;

    /**
     * Unlike targetProject, this field is optional.
     */
    @TableField("target_project_id")
    private String targetProjectId;

    /**
     * Held as text, so validation checks only that it is non-blank, not its date format.
     */
    @TableField("start_date")
    @NotBlank(message = "出发时间不能为空")
    private String startDate;

    @TableField("end_date")
    @NotBlank(message = "返回时间不能为空")
    private String endDate;

    @TableField("attachments")
    @NotBlank(message = "附件材料不能为空")
    private String attachments;

    @TableField("article_id")
    private String articleId;

    @TableField("avatar")
    @NotBlank(message = "一寸照不能为空")
    private String avatar;

    @TableField("mail_address")
    @NotBlank(message = "通信地址不能为空")
    private String mailAddress;

    /**
     * Stored as a String, so any non-blank text passes, not only numbers.
     */
    @TableField("gpa")
    @NotBlank(message = "平均学分绩点不能为空")
    private String gpa;

    @TableField("major_rank")
    @NotBlank(message = "专业排名不能为空")
    private String majorRank;

    @TableField("parent_comment")
    @NotBlank(message = "经济保证人意见不能为空")
    private String parentComment;

    /**
     * This field and studentSign carry no constraint and may be null.
     */
    @TableField("passport")
    private String passport;

    @TableField("student_sign")
    private String studentSign;

}
