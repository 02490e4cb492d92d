/*
 * Holds one membership application record as flat fields, with Lombok generating the getters,
 * setters, equals, hashCode and toString.
 */
package com.velvavia.internation.pojos.vo.article.type;

import lombok.Data;

@Data
public class ApplicationMembershipVo {
    private String id;
    private String departmentName;
    private String majorName;
    private String name;
    private String no;
    private String grade;
    /**
     * Only sex is an Integer rather than a String, so it is compared numerically and may be null.
     */
    private Integer sex;
    private String phone;
    private String majorRanking;
    private String cet46;
    private String status;
    private String auditStatement;
    private String averageMark;
    private String overseasSchool;
    private String politics;
    private String mailbox;
    private String level;
    private String otherLevel;
    private String dateBirth;
    private String objective;
    private String intentionCountry;
    private String studyMoney;
    private String interested;
    private String objectiveColleges;
}
