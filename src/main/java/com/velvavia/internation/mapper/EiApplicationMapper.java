package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiApplication;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 应用 Mapper 接口
 * </p>
 *
 */
public interface EiApplicationMapper extends BaseMapper<EiApplication> {

    /**
     * 根据instanceId查询应用
     */
    @Select("select * from ei_application where instance_id=#{instanceId} LIMIT 1")
    EiApplication selectByInstanceId(String instanceId);
}
