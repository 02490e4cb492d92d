/*
 * Request body checked by Bean Validation when validated, with Lombok-generated accessors.
 */
package com.velvavia.internation.pojos.dto;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class ClassUpDTO {
    @NotEmpty(message = "需要文章id")
    private String articleId;
    @NotEmpty(message = "需要工号")
    private String no;
    @NotEmpty(message = "请填写政治面貌")
    private String politics;
    @NotEmpty(message = "请填写邮箱")
    private String mailbox;

    /**
     * A list passes NotEmpty with one element; the elements carry no constraint here.
     */
    @NotEmpty(message = "请填写外语水平")
    private List<levelDTO> level;
    @NotEmpty(message = "请填写自我评价")
    private List<levelDTO> appraise;
    @NotEmpty(message = "请填写期望英语水平")
    private String expectation;
    /**
     * The last three fields are unconstrained and may be null.
     */
    private String majorName;
    private String phone;
    private String grade;
}
