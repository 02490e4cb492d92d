/*
 * Carries a back-office new account: number, name and password must be non-empty under bean
 * validation, while phone is optional.
 */
package com.velvavia.internation.pojos.dto.user;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 后台添加账号，密码加密后保存，类型固定为 3
 */
@Data
public class UserSaveDTO {
    @NotEmpty(message = "需要工号")
    private String no;
    @NotEmpty(message = "请填写姓名")
    private String name;
    @NotEmpty(message = "请填写密码")
    private String password;
    private String phone;
}
