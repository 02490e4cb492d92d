package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.CoreModeRoles;

/**
 * Mapper
 *
 */
public interface CoreModeRolesMapper extends BaseMapper<CoreModeRoles> {

}
