package com.velvavia.internation.pojos.dto.menu.role;

import lombok.Data;

/**
 * 编辑或添加角色，无id时新增
 */
@Data
public class RoleEditDTO {
    /**
     * 角色id
     */
    private String id;

    /**
     * 角色名称
     */
    private String name;

    /**
     * 备注
     */
    private String remark;
}
