/*
 * Gives role rows the stock MyBatis-Plus CRUD and paging through CoreModeRolesMapper, with no
 * methods of its own.
 */
package com.velvavia.internation.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.mapper.CoreModeRolesMapper;
import com.velvavia.internation.pojos.dao.CoreModeRoles;

import org.springframework.stereotype.Service;

@Service
public class CoreModeRolesService extends ServiceImpl<CoreModeRolesMapper, CoreModeRoles> {
}
