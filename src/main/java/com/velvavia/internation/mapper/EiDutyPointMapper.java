package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiDutyPoint;

/**
 * <p>
 * 考勤值班点 Mapper 接口
 * </p>
 *
 */
public interface EiDutyPointMapper extends BaseMapper<EiDutyPoint> {

}
