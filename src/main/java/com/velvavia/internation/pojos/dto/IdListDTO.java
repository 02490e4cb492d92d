/*
 * Request body holding a list of ids that must not be null or empty.
 */
package com.velvavia.internation.pojos.dto;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class IdListDTO {
    @NotEmpty(message = "请选择")
    private List<String> ids;
}
