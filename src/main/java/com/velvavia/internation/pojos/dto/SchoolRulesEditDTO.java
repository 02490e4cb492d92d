/*
 * Holds the editable fields of one school admission rule. Lombok @Data generates its accessors,
 * and Bean Validation, when applied, rejects a blank major or any missing score or language
 * requirement.
 */
package com.velvavia.internation.pojos.dto;

import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class SchoolRulesEditDTO {

    /**
     * No constraint applies, so validation passes when it is null.
     */
    private String id;

    /**
     * 专业
     */
    @NotEmpty(message = "请输入专业")
    private String major;

    /**
     * 起始分数
     */
    @NotNull(message = "请输入绩点范围")
    private Double startScores;

    /**
     * 最高分数
     */
    @NotNull(message = "请输入绩点范围")
    private Double endScores;

    /**
     * 托福要求
     */
    @NotNull(message = "请输入托福要求")
    private Double toefl;

    /**
     * 雅思要求
     */
    @NotNull(message = "请输入雅思要求")
    private Double ielts;

    private String scientific;

}
