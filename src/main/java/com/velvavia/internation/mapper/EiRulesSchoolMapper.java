/*
 * Mapper for EiRulesSchool rows that adds to BaseMapper's CRUD one paged query whose filters come
 * from a caller-built wrapper.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.EiRulesSchool;
import com.velvavia.internation.pojos.vo.RulesSchoolPageVo;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 规则高校关系表 Mapper 接口
 * </p>
 *
 */
public interface EiRulesSchoolMapper extends BaseMapper<EiRulesSchool> {

    /**
     * The wrapper is bound under MyBatis-Plus's reserved wrapper name so the mapped statement can
     * use its conditions; rows come back typed as RulesSchoolPageVo.
     */
    Page<RulesSchoolPageVo> schoolPage(Page<EiRulesSchool> page, @Param(Constants.WRAPPER) QueryWrapper<EiRulesSchool> wrapper);
}
