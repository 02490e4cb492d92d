package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiArticleCollect;

/**
 * <p>
 * 文章收藏表 Mapper 接口
 * </p>
 *
 */
public interface EiArticleCollectMapper extends BaseMapper<EiArticleCollect> {

}
