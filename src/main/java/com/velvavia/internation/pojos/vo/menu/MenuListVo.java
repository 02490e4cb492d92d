package com.velvavia.internation.pojos.vo.menu;

import java.util.List;

import lombok.Data;

/**
 * 菜单列表，一级菜单带下级菜单
 */
@Data
public class MenuListVo {
    private String id; //菜单id
    private String no; //菜单编号
    private String name; //菜单名称
    private String parent; //上级菜单编号
    private String level; //层级
    private String icon; //图标
    private String targetUrl; //跳转地址
    private Integer sort; //排序
    private List<MenuListVo> children; //下级菜单
}
