/*
 * Request carrying a single no value that Bean Validation rejects when null or empty.
 */
package com.velvavia.internation.pojos.dto;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class NoDTO {
    @NotEmpty(message = "需要工号")
    private String no;
}
