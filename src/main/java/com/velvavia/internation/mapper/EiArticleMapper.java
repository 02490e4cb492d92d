package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dao.EiArticleType;
import com.velvavia.internation.pojos.vo.article.AppArticleHotListVo;
import com.velvavia.internation.pojos.vo.article.AppArticleInfoVo;
import com.velvavia.internation.pojos.vo.article.AppArticlePageVo;
import com.velvavia.internation.pojos.vo.article.ArticlePageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 文章表 Mapper 接口
 * </p>
 *
 */
public interface EiArticleMapper extends BaseMapper<EiArticle> {
    /**
     * 后台文章列表分页
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<ArticlePageVo> articlePage(Page<ArticlePageVo> page, @Param(Constants.WRAPPER) QueryWrapper<EiArticle> wrapper);

    /**
     * app首页分页
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<AppArticleHotListVo> appArticleHotList(Page<AppArticleHotListVo> page, @Param(Constants.WRAPPER) QueryWrapper<EiArticle> wrapper);

    /**
     * 查看内页
     *
     * @param id
     * @return
     */
    AppArticleInfoVo appArticleInfo(@Param("id") String id,@Param("userNo") String userNo);

    /**
     * 查看内页
     *
     * @param id
     * @return
     */
    AppArticleInfoVo appArticleClassInfo(@Param("id") String id,@Param("userNo") String userNo);

    /**
     * app文章列表分页
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<AppArticlePageVo> appArticlePage(Page<AppArticlePageVo> page, @Param(Constants.WRAPPER) QueryWrapper<EiArticle> wrapper);

    /**
     * 获取分类的所有子集
     *
     * @param id
     * @return
     */
    List<EiArticleType> getAllSubsets(@Param("id") String id);

    /**
     * app文章收藏列表
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<AppArticlePageVo> articleCollectList(Page<AppArticlePageVo> page, @Param(Constants.WRAPPER) QueryWrapper<EiArticle> wrapper);

    /**
     *优享校园活动
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<EiArticle> yxArticlePage(Page<EiArticle> page, @Param(Constants.WRAPPER) QueryWrapper<EiArticle> wrapper);

    /**
     * 就来帮文章列表分页
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<EiArticle> jlbArticlePage(Page<EiArticle> page, @Param(Constants.WRAPPER) QueryWrapper<EiArticle> wrapper);
}
