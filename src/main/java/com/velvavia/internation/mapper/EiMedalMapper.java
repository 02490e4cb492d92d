package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiMedal;

/**
 * <p>
 * 勋章 Mapper 接口
 * </p>
 *
 */
public interface EiMedalMapper extends BaseMapper<EiMedal> {

}
