package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiTag;
import com.velvavia.internation.pojos.vo.IdNameVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 标签表 Mapper 接口
 * </p>
 *
 */
public interface EiTagMapper extends BaseMapper<EiTag> {
    /**
     * 根据文章id获取标签
     *
     * @param id
     * @return
     */
    List<IdNameVo> getArticleTag(@Param("id") String id);
}
