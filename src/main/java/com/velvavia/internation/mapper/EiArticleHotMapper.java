package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiArticleHot;

/**
 * <p>
 * 热点 Mapper 接口
 * </p>
 *
 */
public interface EiArticleHotMapper extends BaseMapper<EiArticleHot> {

}
