/*
 * Holds one student's approval-table record as flat fields covering identity, destination, travel
 * dates, attachments, signature, raw form data and academic and contact details. Dates, GPA and
 * rank are kept as plain strings, so no parsing or validation happens here.
 */
package com.velvavia.internation.pojos.vo.approval;

import lombok.Data;

/**
 * Lombok generates getters, setters, a no-argument constructor, toString, and equals and hashCode
 * over every field.
 */
@Data
public class ApprovalTableExportVo {

    /**
     * 审批表类型
     */
    private String type;
    /**
     * Stored beside the textual type, but nothing in this class keeps the two consistent, since
     * each is set independently.
     */
    private Integer typeValue;
    /**
     * 姓名
     */
    private String name;
    /**
     * 学号
     */
    private String no;
    /**
     * 学院
     */
    private String college;
    /**
     * 专业班级
     */

    private String majorClass;
    /**
     * 电话
     */

    private String phone;
    /**
     * 去向国家
     */

    private String targetCountry;
    /**
     * 去向学校
     */

    private String targetUniversity;
    /**
     * 去向项目
     */

    private String targetProject;
    /**
     * 出发时间
     */

    private String startDate;
    /**
     * 回国日期
     */

    private String endDate;
    /**
     * 附件材料
     */

    private String attachments;
    /**
     * 学生签字
     */

    private String studentSign;

    /**
     * 表单数据
     */
    private String formData;
    /**
     * 校内审批通过时间
     */
    private String approvalTime;
    /**
     * 头像地址
     */
    private String avatar;
    /**
     * 邮箱地址
     */
    private String mailAddress;
    /**
     * 学生GPA
     */
    private String gpa;
    /**
     * 专业排名
     */
    private String majorRank;
    /**
     * 家长意见
     */
    private String parentComment;
    /**
     * 护照信息
     */
    private String passport;
}
