/*
 * Exposes the admin endpoints for articles, article types and hot articles, each a thin
 * pass-through to EiArticleService. Paged endpoints return the page's records together with its
 * total count, so the client can page. Several calls pass TsTokenConfig.get().getExtra(), taken
 * from the current request's token, to the service alongside the payload. The general article page
 * is the only endpoint that adds data in the controller: it attaches each article's tag list after
 * the service returns.
 */
package com.velvavia.internation.controller.manager;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.mapper.EiTagMapper;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dto.IdListDTO;
import com.velvavia.internation.pojos.dto.article.ArticleEditDTO;
import com.velvavia.internation.pojos.dto.article.ArticlePageDTO;
import com.velvavia.internation.pojos.dto.article.hot.SetHotArticleDTO;
import com.velvavia.internation.pojos.dto.article.type.ArticleTypeEditDTO;
import com.velvavia.internation.pojos.dto.article.type.ArticleTypeListDTO;
import com.velvavia.internation.pojos.vo.article.ArticlePageVo;
import com.velvavia.internation.pojos.vo.article.type.ArticleTypeListVo;
import com.velvavia.internation.service.EiArticleService;
import com.velvavia.internation.service.EiTagService;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/article")
public class ManagerArticleController {

    @Resource
    EiArticleService articleService;

    @Resource
    EiTagService tagService;

    /**
     * Separate paged listings for yx and jlb articles. Both take a plain PageDTO and differ only
     * in the service method they call.
     */
    @GetMapping("/yx/page")
    public ApiResp<List<EiArticle>> yxArticlePage(PageDTO dto){
        Page<EiArticle> page = articleService.yxArticlePage(dto);
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }

    @GetMapping("/jlb/page")
    public ApiResp<List<EiArticle>> jlbArticlePage(PageDTO dto){
        Page<EiArticle> page = articleService.jlbArticlePage(dto);
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }

    /**
     * Each write endpoint returns an empty-string body once the service call has returned.
     */
    @PostMapping("/edit")
    public ApiResp<String> articleEdit(@Valid @RequestBody ArticleEditDTO dto){
        articleService.articleEdit(dto,TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    @PostMapping("/del")
    public ApiResp<String> articleDel(@Valid @RequestBody IdDTO dto){
        // The id comes from the validated IdDTO, and the token's extra value goes along with it,
        // as in edit.
        articleService.articleDel(dto.getId(),TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    @GetMapping("/page")
    public ApiResp<List<ArticlePageVo>> articlePage(ArticlePageDTO dto){
        // Tags are loaded per record after paging, so one getArticleTag query runs per article on
        // the page. The cast reaches the tag mapper's own query through the service's generic base
        // mapper.
        Page<ArticlePageVo> page = articleService.articlePage(dto,TsTokenConfig.get().getExtra());
        List<ArticlePageVo> records = page.getRecords();
        for (ArticlePageVo vo : records) {
            vo.setTagList(((EiTagMapper)tagService.getBaseMapper()).getArticleTag(vo.getId()));
        }
        return ApiResp.respOK(records,page.getTotal());
    }

    /**
     * Unpaged: returns every article that is not soft-deleted, in the order the database gives.
     */
    @GetMapping("/list")
    public ApiResp<List<EiArticle>> articleList(){
        return ApiResp.respOK(articleService.list(new LambdaQueryWrapper<EiArticle>()
                .eq(DaoBase::getIsDeleted,0)
        ));
    }

    @PostMapping("/type/edit")
    public ApiResp<String> articleTypeEdit(@Valid @RequestBody ArticleTypeEditDTO dto){
        articleService.articleTypeEdit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/type/del")
    public ApiResp<String> articleTypeDel(@Valid @RequestBody IdDTO dto){
        articleService.articleTypeDel(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/type/list")
    public ApiResp<List<ArticleTypeListVo>> articleTypeList(ArticleTypeListDTO dto){
        // The service result is wrapped without a total, unlike the paged endpoints above.
        return ApiResp.respOK(articleService.articleTypePage(dto,""));
    }

    @PostMapping("/set/hot")
    public ApiResp<String> setHotArticle(@Valid @RequestBody SetHotArticleDTO dto){
        articleService.setHotArticle(dto);
        return ApiResp.respOK("");
    }
    /**
     * Takes a list of ids, so several hot entries can be removed in one call.
     */
    @PostMapping("/hot/del")
    public ApiResp<String> hotArticleDel(@Valid @RequestBody IdListDTO dto){
        articleService.hotArticleDel(dto.getIds());
        return ApiResp.respOK("");
    }
}
