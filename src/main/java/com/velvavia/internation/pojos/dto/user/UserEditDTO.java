/*
 * Request body that edits the user named by the inherited id.
 */
package com.velvavia.internation.pojos.dto.user;

import com.velvavia.core.pojos.dto.IdDTO;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 编辑用户信息，密码为空时保留原密码
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class UserEditDTO extends IdDTO {
    /**
     * Name, phone and password carry no validation annotations here.
     */
    private String name;
    private String phone;
    private String password;
}
