package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.CoreUserRole;

/**
 * Mapper
 *
 */
public interface CoreUserRoleMapper extends BaseMapper<CoreUserRole> {

}
