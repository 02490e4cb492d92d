/*
 * Holds one sign-up record as mutable fields, with Lombok generating getters, setters, equals,
 * hashCode and toString; every field but status is a String, so dates, rankings and averages
 * arrive as text and are not checked here.
 */
package com.velvavia.internation.pojos.vo.article.signup;

import lombok.Data;
import lombok.ToString;

/**
 * @description: 报名信息传输对象
 */
@Data
@ToString
public class SignUpInfoVo {
    private String grade;
    private String id;
    private String no;
    private String name;
    private String departmentName;
    private String majorName;
    private String homePhone;
    private String className;
    private String dateBirth;
    private String idcard;
    private String homeAddress;
    private String birthAddress;
    private String ascriptionAddress;
    private String phone;
    private String mailbox;
    private String majorRanking;
    private String application;
    /**
     * The only numeric field; as a boxed Integer it can be null when unset.
     */
    private Integer status;
    private String average;
    private String politics;
    private String appraise;
    private String expectation;
    private String auditStatement;
    private String objective;
    private String objectiveColleges;

}
