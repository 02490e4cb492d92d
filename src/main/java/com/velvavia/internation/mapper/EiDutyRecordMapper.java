package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiDutyRecord;

/**
 * <p>
 * 值班打卡记录表 Mapper 接口
 * </p>
 *
 */
public interface EiDutyRecordMapper extends BaseMapper<EiDutyRecord> {

}
