/*
 * MyBatis-Plus mapper for CoreModeMenu rows: BaseMapper supplies the single-table CRUD. Two added
 * queries read joined views: a page of user roles filtered by a caller-built CoreUserRole wrapper,
 * and a menu list for one user.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.CoreModeMenu;
import com.velvavia.internation.pojos.dao.CoreUserRole;
import com.velvavia.internation.pojos.vo.menu.MenuListVo;
import com.velvavia.internation.pojos.vo.menu.role.UserRolePageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper
 *
 */
public interface CoreModeMenuMapper extends BaseMapper<CoreModeMenu> {


    /**
     * 用户角色列表
     * @param page
     * @param wrapper
     * @return
     */
    Page<UserRolePageVo> userRolePage(Page<UserRolePageVo> page, @Param(Constants.WRAPPER) QueryWrapper<CoreUserRole> wrapper);

    /**
     * Has no SQL annotation, so MyBatis resolves it from a mapped statement with this id; userId
     * and isOps reach that statement under these names.
     */
    List<MenuListVo> menuList(@Param("userId") String userId,@Param("isOps") Integer isOps);

}
