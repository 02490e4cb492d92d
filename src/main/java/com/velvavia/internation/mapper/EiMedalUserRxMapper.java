package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiMedalUserRx;

/**
 * <p>
 * 用户勋章关联表 Mapper 接口
 * </p>
 *
 */
public interface EiMedalUserRxMapper extends BaseMapper<EiMedalUserRx> {

}
