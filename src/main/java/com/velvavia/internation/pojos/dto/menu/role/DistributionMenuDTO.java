/*
 * Carries a role id and the list of menu ids to assign to that role; bean validation rejects
 * either field when it is null or empty.
 */
package com.velvavia.internation.pojos.dto.menu.role;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Data
public class DistributionMenuDTO {

    /**
     * 角色id
     */
    @NotEmpty(message = "需要角色id")
    private String roleId;

    /**
     * 菜单列表
     */
    @NotEmpty(message = "请选择需要分配的菜单")
    private List<String> menuList;
}
