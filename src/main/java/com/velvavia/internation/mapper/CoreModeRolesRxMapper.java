package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.CoreModeRolesRx;

/**
 * Mapper
 *
 */
public interface CoreModeRolesRxMapper extends BaseMapper<CoreModeRolesRx> {

}
