/*
 * Request carrying a list of no values; validation rejects a null or empty list.
 */
package com.velvavia.internation.pojos.dto;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class NoListDTO {
    @NotEmpty(message = "请选择")
    private List<String> no;
}
