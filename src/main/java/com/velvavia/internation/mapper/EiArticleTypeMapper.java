package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiArticleType;

/**
 * <p>
 * 文章分类表 Mapper 接口
 * </p>
 *
 */
public interface EiArticleTypeMapper extends BaseMapper<EiArticleType> {

}
