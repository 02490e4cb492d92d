package com.velvavia.internation.pojos.dto.menu;

import lombok.Data;

/**
 * 菜单列表查询
 */
@Data
public class MenuListDTO {
    /**
     * isOps模式 1返回全部菜单，否则只返回用户角色分配到的菜单
     */
    private Integer isOps;
}
