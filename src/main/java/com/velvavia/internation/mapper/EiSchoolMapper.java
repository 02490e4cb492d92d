package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiSchool;

/**
 * <p>
 * 高校表 Mapper 接口
 * </p>
 *
 */
public interface EiSchoolMapper extends BaseMapper<EiSchool> {

}
