/*
 * Back-office user edit request: the target id comes from IdDTO, and name, phone and password are
 * optional plain fields.
 */
package com.velvavia.internation.pojos.dto.user;

import com.velvavia.core.pojos.dto.IdDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 后台修改用户，密码为空时保留原密码
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class UserUpdateDTO extends IdDTO {
    private String name;
    private String phone;
    private String password;
}
