/*
 * Matching input: a non-empty major and a non-null grade point are required, while TOEFL and IELTS
 * scores stay optional.
 */
package com.velvavia.internation.pojos.dto;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 选课匹配
 */
@Data
public class MatchingDTO {
    @NotEmpty(message = "请输入专业")
    private String major;
    @NotNull(message = "请输入绩点")
    private Double scores;
    private Double toefl;
    private Double ielts;
}
