/*
 * Request body for a mobile user changing their own phone number.
 */
package com.velvavia.internation.pojos.dto.user;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 手机端修改本人信息
 */
@Data
public class UserEditInfoDTO {
    /**
     * A null or empty string fails validation.
     */
    @NotEmpty(message = "请输入手机号")
    private String phone;
}
