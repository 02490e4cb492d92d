package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiTagArticleRx;

/**
 * <p>
 * 文章标签关联表 Mapper 接口
 * </p>
 *
 */
public interface EiTagArticleRxMapper extends BaseMapper<EiTagArticleRx> {

}
