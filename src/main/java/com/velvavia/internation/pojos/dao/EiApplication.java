/*
 * Persistent row of ei_application, with each field bound by @TableField to its snake_case column.
 * Lombok @Data generates the accessors, and callSuper = true brings the inherited DaoBase fields
 * into equals and hashCode.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper = true, two applications whose own fields are identical still compare unequal
 * when their DaoBase fields differ.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_application")
public class EiApplication extends DaoBase {

    @TableField("type")
    private Integer type;

    @TableField("name")
    private String name;

    @TableField("no")
    private String no;

    @TableField("college")
    private String college;

    @TableField("major_class")
    private String majorClass;

    @TableField("phone")
    private String phone;

    @TableField("target_country")
    private String targetCountry;

    @TableField("target_university")
    private String targetUniversity;

    @TableField("target_project")
    private String targetProject;

    @TableField("target_project_id")
    private String targetProjectId;

    /**
     * Start and end dates are held as plain strings, so this mapping layer does no date parsing,
     * validation or ordering by date.
     */
    @TableField("start_date")
    private String startDate;

    @TableField("end_date")
    private String endDate;

    @TableField("attachments")
    private String attachments;

    @TableField("status")
    private Integer status;

    @TableField("comment")
    private String comment;

    @TableField("ext")
    private String ext;

    /**
     * Same column name as the instance_id that OgApprovalRecordMapper filters approval records by.
     */
    @TableField("instance_id")
    private String instanceId;

    @TableField("article_id")
    private String articleId;

    @TableField("avatar")
    private String avatar;

    @TableField("mail_address")
    private String mailAddress;

    @TableField("gpa")
    private String gpa;

    @TableField("major_rank")
    private String majorRank;

    @TableField("parent_comment")
    private String parentComment;

    @TableField("passport")
    private String passport;

    @TableField("student_sign")
    private String studentSign;
}
