package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiDutyTime;

/**
 * <p>
 * 值班时间表 Mapper 接口
 * </p>
 *
 */
public interface EiDutyTimeMapper extends BaseMapper<EiDutyTime> {

}
