package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiFormConfig;

/**
 * <p>
 * 表单配置表 Mapper 接口
 * </p>
 *
 */
public interface EiFormConfigMapper extends BaseMapper<EiFormConfig> {

}
