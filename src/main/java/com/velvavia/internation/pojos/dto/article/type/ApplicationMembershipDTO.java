/*
 * Holds a membership application form; Lombok @Data generates accessors, equals, hashCode and
 * toString, and Bean Validation @NotEmpty rejects null or empty values for the first nine fields,
 * reporting that field's message.
 */
package com.velvavia.internation.pojos.dto.article.type;

import com.velvavia.internation.pojos.dto.levelDTO;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class ApplicationMembershipDTO {
    @NotEmpty(message = "请填写政治面貌")
    private String politics;
    @NotEmpty(message = "请输入专业所在排名")
    private String majorRanking;
    @NotEmpty(message = "请填写出生日期")
    private String dateBirth;
    @NotEmpty(message = "请输入手机号")
    private String phone;
    @NotEmpty(message = "请填写平均绩点")
    private String averageMark;
    @NotEmpty(message = "请填写留学目标地区/院校")
    private String overseasSchool;
    @NotEmpty(message = "请填写邮箱")
    private String mailbox;
    @NotEmpty(message = "请填写外语水平")
    private List<levelDTO> level;

    @NotEmpty(message = "请填写其它外语水平")
    private String otherLevel;

    /**
     * Fields from here on have no constraint, so null passes validation.
     */
    private String majorName;

    private String grade;

    private String departmentName;

    private String name;

    private String objective;

    private String intentionCountry;

    private String studyMoney;

    private String interested;

    private String objectiveColleges;
}
