package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiSchoolRules;

/**
 * <p>
 * 高校规则 Mapper 接口
 * </p>
 *
 */
public interface EiSchoolRulesMapper extends BaseMapper<EiSchoolRules> {

}
