/*
 * Backs article management and the app-facing article views: editing, soft-deleting and tagging
 * articles, maintaining the nested category tree, marking articles hot for a number of days,
 * toggling per-user favourites and counting views. Writes go through the inherited service methods
 * and the injected category, hot, favourite and tag-link services and mappers. Paged reads build
 * QueryWrapper conditions on table aliases (ea, eah, eac, eat) that the matching EiArticleMapper
 * queries must define. Deletion here sets is_deleted to 1 rather than removing rows, and most
 * reads filter on is_deleted = 0. Users of type 4 may list and delete every article, while others
 * are limited to their own.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;
import cn.hutool.log.LogFactory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.mapper.CoreConfigSystemMapper;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dao.CoreConfigSystem;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.config.mybatis.TQueryWrapper;
import com.velvavia.internation.mapper.EiArticleMapper;
import com.velvavia.internation.mapper.EiTagArticleRxMapper;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dao.EiArticleCollect;
import com.velvavia.internation.pojos.dao.EiArticleHot;
import com.velvavia.internation.pojos.dao.EiArticleType;
import com.velvavia.internation.pojos.dao.EiTagArticleRx;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dto.article.AppArticlePageDTO;
import com.velvavia.internation.pojos.dto.article.ArticleEditDTO;
import com.velvavia.internation.pojos.dto.article.ArticlePageDTO;
import com.velvavia.internation.pojos.dto.article.hot.SetHotArticleDTO;
import com.velvavia.internation.pojos.dto.article.type.AppArticleTypeSubsetDTO;
import com.velvavia.internation.pojos.dto.article.type.ArticleTypeEditDTO;
import com.velvavia.internation.pojos.dto.article.type.ArticleTypeListDTO;
import com.velvavia.internation.pojos.vo.article.AppArticleHotListVo;
import com.velvavia.internation.pojos.vo.article.AppArticleInfoVo;
import com.velvavia.internation.pojos.vo.article.AppArticlePageVo;
import com.velvavia.internation.pojos.vo.article.ArticleIdTitleVo;
import com.velvavia.internation.pojos.vo.article.ArticlePageVo;
import com.velvavia.internation.pojos.vo.article.type.ArticleTypeListVo;
import com.velvavia.internation.pojos.vo.user.UserListVo;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EiArticleService extends TsServiceBase<EiArticleMapper, EiArticle> {

    @Resource
    EiTagArticleRxMapper tagArticleRxMapper;
    @Resource
    EiUserService userService;
    @Resource
    EiArticleTypeService articleTypeService;
    @Resource
    EiArticleHotService articleHotService;
    @Resource
    EiArticleCollectService articleCollectService;
    @Resource
    GlobalConfig globalConfig;
    @Resource
    CoreConfigSystemMapper coreConfigSystemMapper;


    /**
     * 编辑文章
     **/
    public void articleEdit(ArticleEditDTO dto,String userNo) {
        // Copies matching DTO fields onto a new entity; an empty id means the call creates an
        // article, otherwise it updates the existing one.
        EiArticle article = BeanUtil.copyProperties(dto,EiArticle.class);
        // Creation date, author and a zero view count are filled only on creation; edits keep
        // whatever the DTO copy supplied for them.
        if(StrUtil.isEmpty(article.getId())){
            article.setDate(DateUtil.now());
            article.setUserNo(userNo);
            article.setBrowseCount(0);
        }
        this.saveOrUpdate(article);
        // 推送消息代码片段
        if(ObjectUtil.equals(dto.getIsPush(), "1")){
            // Pushing requires a non-deleted system config row with key organ_no; without it the
            // validator throws and no message is sent, although the article itself is already
            // saved.
            CoreConfigSystem coreConfigSystem = coreConfigSystemMapper.selectOne(new TLambdaQueryWrapper<CoreConfigSystem>()
                    .eq(DaoBase::getIsDeleted,0).eq(CoreConfigSystem::getConfigKey,"organ_no"));
            Validator.validateNotNull(coreConfigSystem,"需要信息工程学院的系统配置");
            // Asks the host's student-list endpoint for the students of that organisation; each
            // returned user then gets one message.
            HttpRequest request = HttpRequest.get(globalConfig.getHost() + "/api/list/student?organNo="+coreConfigSystem.getConfigVal()+"&enumType=true");
            String body = request.execute().body();
            if (cn.hutool.core.util.StrUtil.isNotEmpty(body)) {
                String code = JSONObject.parseObject(body).getString("code");
                // Only a response whose code field is the string 200 is used; any other body skips
                // the push without an error.
                if (code.equals("200")) {
                    String data = JSONObject.parseObject(body).getString("data");
                    List<UserListVo> userInfoVoList = JSONArray.parseArray(data, UserListVo.class);
                    // One POST per student, each carrying the article title as content and message
                    // type 4; replies are only logged, not checked.
                    for (UserListVo uv : userInfoVoList) {
                        String format = StrUtil.format("文章标题：{}", dto.getTitle());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("content", format);
                        jsonObject.put("no", uv.getNo());
                        jsonObject.put("title", "e国际文章推送");
                        jsonObject.put("type", 4);
                        String post = HttpUtil.post(
                                globalConfig.getHost() + "/api/message/send/message",
                                jsonObject.toJSONString());
                        LogFactory.get().info("e国际文章推送" + post);
                    }
                }
            }
        }
        // All existing tag links of the article are soft-deleted first, so the DTO's tag list
        // replaces the old set rather than adding to it.
        tagArticleRxMapper.update(new EiTagArticleRx(),new LambdaUpdateWrapper<EiTagArticleRx>()
                .eq(EiTagArticleRx::getArticleId,article.getId())
                .set(EiTagArticleRx::getIsDeleted,1));

        // A null or empty tag list leaves the article with no active tags.
        if(CollUtil.isEmpty(dto.getTagIds())){
            return;
        }
        // Each tag id becomes a fresh link row, inserted once per occurrence in the list.
        for (String tagId : dto.getTagIds()) {
            EiTagArticleRx rx = new EiTagArticleRx();
            rx.setArticleId(article.getId());
            rx.setTagId(tagId);
            tagArticleRxMapper.insert(rx);
        }
    }

    /**
     * 文章删除
     **/
    public void articleDel(String articleId, String userNo) {
        EiArticle article = this.getById(articleId);
        Validator.validateNotNull(article,"文章不存在");
        // The caller must exist as a user, otherwise code 110 asks for login; this runs after the
        // article lookup, so a missing article is reported first.
        EiUser user = userService.getOneByColumn("no", userNo);
        if (user == null) {
            throw new ApiException(ApiResp.respCust(110, "请先登录"));
        }
        // Type 4 users may delete any article; everyone else only articles whose userNo matches
        // their own.
        if(user.getType()!=4){
            Validator.validateEqual(article.getUserNo(),userNo,"只能删除自己的文章");
        }
        // The row stays with is_deleted 1, and its tag links are soft-deleted as well.
        article.setIsDeleted(1);
        updateById(article);
        tagArticleRxMapper.update(new EiTagArticleRx(),new LambdaUpdateWrapper<EiTagArticleRx>()
                .eq(EiTagArticleRx::getArticleId,article.getId())
                .set(EiTagArticleRx::getIsDeleted,1));
    }

    /**
     * 文章分类删除
     **/
    public void articleTypeDel(String id) {
        // Only the category row itself is marked deleted; child categories and articles pointing
        // at it are left unchanged.
        articleTypeService.update(new LambdaUpdateWrapper<EiArticleType>()
                .eq(EiArticleType::getId,id)
                .set(EiArticleType::getIsDeleted,1));
    }

    /**
     * 文章分类编辑
     **/
    public void articleTypeEdit(ArticleTypeEditDTO dto) {
        // Looks for another live category with the same title, parent and type; when editing, the
        // row with the DTO's own id is excluded, so saving unchanged values does not count as a
        // duplicate.
        EiArticleType one = articleTypeService.getOne(new LambdaQueryWrapper<EiArticleType>()
                .eq(EiArticleType::getIsDeleted,0)
                .eq(EiArticleType::getTitle,dto.getTitle()).eq(EiArticleType::getParentId,dto.getParentId())
                .eq(EiArticleType::getType,dto.getType())
                .ne(StrUtil.isNotEmpty(dto.getId()), DaoBase::getId, dto.getId())
                .last("limit 1"));
        // Any match rejects the save with a duplicate-name error.
        Validator.validateNull(one,"名称重复");
        EiArticleType type = BeanUtil.copyProperties(dto, EiArticleType.class);
        articleTypeService.saveOrUpdate(type);
    }

    /**
     * 文章分类分页
     **/
    public List<ArticleTypeListVo> articleTypePage(ArticleTypeListDTO dto,String parentId) {
        // Lists live children of parentId ordered by sort then id, filtering on presentation form
        // and application flag only when those DTO values are not empty.
        List<EiArticleType> list = articleTypeService.list(new TLambdaQueryWrapper<EiArticleType>()
                .eqNotEmpty(EiArticleType::getPresentationForm,dto.getPresentationForm())
                .eqNotEmpty(EiArticleType::getIsApplication,dto.getIsApplication())
                .eq(EiArticleType::getIsDeleted,0)
                .eq(EiArticleType::getParentId,parentId)
                .orderByAsc(EiArticleType::getSort,DaoBase::getId));
        // A category with no children yields null rather than an empty list, so leaf nodes carry a
        // null typePageVos.
        if(CollUtil.isEmpty(list)){
            return null;
        }
        List<ArticleTypeListVo> pageVos = CollUtil.newArrayList();
        for (EiArticleType type : list) {
            ArticleTypeListVo vo = BeanUtil.copyProperties(type, ArticleTypeListVo.class);
            // Each child is expanded the same way, one query per node, until a level returns no
            // rows.
            vo.setTypePageVos(articlePageChildren(dto,type.getId()));
            pageVos.add(vo);
        }
        return pageVos;
    }

    /**
     * Gives the recursive call in articleTypePage its own name for the next tree level.
     */
    private List<ArticleTypeListVo> articlePageChildren(ArticleTypeListDTO dto,String parentId) {
        return articleTypePage(dto,parentId);
    }

    /**
     * 文章管理列表
     **/
    public Page<ArticlePageVo> articlePage(ArticlePageDTO dto,String userNo) {
        EiUser user = userService.getOneByColumn("no", userNo);
        if (user == null) {
            throw new ApiException(ApiResp.respCust(110, ""));
        }
        QueryWrapper<EiArticle> wrapper = new QueryWrapper<>();
        // typeId may hold several comma-separated ids, e.g. "3,7" becomes IN ('3','7'); an empty
        // typeId adds no type filter.
        wrapper.in(StrUtil.isNotEmpty(dto.getTypeId()),"ea.type_id",StrUtil.split(dto.getTypeId(), ","));
        //type 不为4的用户只展示自己的文章
        wrapper.eq(user.getType() != 4,"ea.user_no",userNo);
        wrapper.eq("ea.is_deleted",0);
        // Grouping by ea.id gives one row per article even if joined rows repeat it.
        wrapper.groupBy("ea.id");
        wrapper.orderByDesc("ea.id");
        // isHot true keeps articles that have a hot row (eah.id not null), false keeps those
        // without one, and null applies neither condition.
        if(dto.getIsHot()!=null){
            wrapper.isNotNull(dto.getIsHot(),"eah.id");
            wrapper.isNull(!dto.getIsHot(),"eah.id");
        }
        dto.likeColumns(wrapper,"ea.title");
        // The DTO adds the title keyword match, and the mapper query must supply the joins behind
        // the ea and eah aliases.
        return baseMapper.articlePage(dto.pageObj(), wrapper);
    }

    /**
     * 设置热门文章
     **/
    public void setHotArticle(SetHotArticleDTO dto) {
        // Each id is handled on its own: the hot row found by article_id is reused, otherwise a
        // new one is created.
        for (String id : dto.getIds()) {
            EiArticleHot articleHot = articleHotService.getOneByColumn("article_id", id);
            if (articleHot == null) {
                articleHot = new EiArticleHot();
                articleHot.setArticleId(id);
            }
            // An article whose hot period still ends in the future is skipped, so repeat calls
            // cannot extend or shorten a running period.
            if (StrUtil.isNotEmpty(articleHot.getDate()) && DateUtil.parse(articleHot.getDate()).after(DateUtil.date())) {
                continue;
            }
            // The end date is midnight today plus dto.getDay() days: with day 7, at any moment of
            // a day the end becomes the start of the seventh day after. Day 0 gives today's
            // midnight, which has already passed, so the article is not listed as hot.
            articleHot.setDate(DateUtil.offsetDay(DateUtil.beginOfDay(DateUtil.date()),dto.getDay()).toString());
            articleHotService.saveOrUpdate(articleHot);
        }

    }

    /**
     * 文章热门删除
     **/
    public void hotArticleDel(List<String> ids) {
        // Soft-deletes the hot rows of the given article ids; an id without a hot row matches
        // nothing.
        articleHotService.update(new LambdaUpdateWrapper<EiArticleHot>()
                .in(EiArticleHot::getArticleId,ids)
                .set(EiArticleHot::getIsDeleted,1));
    }

    /**
     * 热门文章列表
     **/
    public Page<AppArticleHotListVo> appArticleHotList(PageDTO dto) {
        QueryWrapper<EiArticle> wrapper = new QueryWrapper<>();
        wrapper.eq("eah.is_deleted",0);
        wrapper.eq("ea.is_deleted",0);
        // Only hot rows whose end date is later than now are listed, which is how a hot period
        // expires without any further update.
        wrapper.gt("eah.date",DateUtil.now());
        wrapper.orderByDesc("eah.id");
        return baseMapper.appArticleHotList(dto.pageObj(), wrapper);
    }

    /**
     * 查询前端展示标签
     **/
    public Map<String,List<EiArticleType> > appArticleType() {
        // Fixed set of five column keys, each mapped to its top-level categories.
        ArrayList<String> arrayList = CollUtil.newArrayList("youxue",
                "fangxue", "liuxue",
                "liuxueclub","chuguo");
        Map<String,List<EiArticleType> > map = new HashMap<>();
        for (String type : arrayList) {
            // Top level means parentId equals the empty string; every key gets an entry, possibly
            // an empty list.
            map.put(type,articleTypeService.list(new LambdaQueryWrapper<EiArticleType>()
                    .eq(EiArticleType::getIsDeleted,0)
                    .eq(EiArticleType::getType,type)
                    .eq(EiArticleType::getParentId, "")
                    .orderByAsc(EiArticleType::getSort,DaoBase::getId)));
        }
        return map;
    }

    /**
     * 文章详情
     **/
    public AppArticleInfoVo appArticleInfo(String id,String userNo) {
        AppArticleInfoVo appArticleInfoVo = baseMapper.appArticleInfo(id, userNo);
        if(appArticleInfoVo!=null){
            // The returned view already shows the count including this visit, matching the value
            // stored by the update below.
            appArticleInfoVo.setBrowseCount(appArticleInfoVo.getBrowseCount()+1);
            // The increment runs in SQL as browse_count + 1, so concurrent views each add one
            // instead of overwriting each other's read value.
            this.update(new LambdaUpdateWrapper<EiArticle>()
                    .eq(DaoBase::getId, id)
                    .setSql("browse_count = browse_count + 1"));
        }
        return appArticleInfoVo;
    }



    /**
     * 文章分类详情
     **/
    public AppArticleInfoVo appArticleClassInfo(String id, String userNo) {
        // Same view counting as appArticleInfo, but the data is loaded through the mapper's
        // category-detail query.
        AppArticleInfoVo appArticleInfoVo = baseMapper.appArticleClassInfo(id, userNo);
        if(appArticleInfoVo!=null){
            appArticleInfoVo.setBrowseCount(appArticleInfoVo.getBrowseCount()+1);
            this.update(new LambdaUpdateWrapper<EiArticle>()
                    .eq(DaoBase::getId, id)
                    .setSql("browse_count = browse_count + 1"));
        }
        return appArticleInfoVo;
    }

    /**
     * 文章列表
     **/
    public Page<AppArticlePageVo> appArticlePage(AppArticlePageDTO dto) {
        Page<AppArticlePageVo> page = dto.pageObj();
        // Collects the ids of all sub-categories under dto.getId() and then adds that id itself,
        // so articles of the category and its whole subtree are matched.
        List<String> typeIds = CollUtil.map(baseMapper.getAllSubsets(dto.getId()), DaoBase::getId, true);
        typeIds.add(dto.getId());
        if(CollUtil.isEmpty(typeIds) && StrUtil.isEmpty(dto.getTypeId())){
            return page;
        }
        QueryWrapper<EiArticle> wrapper = new QueryWrapper<>();
        wrapper.eq("ea.is_deleted",0);
        wrapper.eq(StrUtil.isNotEmpty(dto.getTypeId()),"ea.type_id",dto.getTypeId());
        // An explicit typeId narrows the result to that single category; only without it is the
        // subtree IN list used.
        wrapper.in(StrUtil.isEmpty(dto.getTypeId()),"ea.type_id",typeIds);
        wrapper.groupBy("ea.id");
        wrapper.orderByDesc("ea.id");
        dto.likeColumns(wrapper,"ea.title");
        return baseMapper.appArticlePage(page,wrapper);
    }

    /**
     * 文章分类条件查询
     **/
    public List<EiArticleType> appArticleTypeSubset(AppArticleTypeSubsetDTO dto) {
        LambdaQueryWrapper<EiArticleType> wrapper = new TLambdaQueryWrapper<EiArticleType>()
                .eqNotEmpty(EiArticleType::getParentId, dto.getParentId())
                .eq(EiArticleType::getIsDeleted, 0)
                .orderByAsc(EiArticleType::getSort);
        return articleTypeService.list(wrapper);

    }

    /**
     * 文章收藏
     */
    public void articleCollect(String id, String no) {
        // Finds the favourite row for this article and user whether or not it is currently
        // deleted, so one row per pair is reused across toggles.
        EiArticleCollect collect = articleCollectService.getOne(new LambdaQueryWrapper<EiArticleCollect>()
                .eq(EiArticleCollect::getArticleId, id)
                .eq(EiArticleCollect::getUserNo, no)
                .last("limit 1"));

        // A new row is saved as deleted, so the toggle below makes it an active favourite: the
        // first call collects, the next one uncollects.
        if(collect == null){
            collect = new EiArticleCollect();
            collect.setIsDeleted(1);
            collect.setArticleId(id);
            collect.setUserNo(no);
            articleCollectService.save(collect);
        }
        // 切换收藏状态
        collect.setIsDeleted(1-collect.getIsDeleted());
        // 1 - isDeleted turns 0 into 1 and 1 into 0; the flipped state is written back.
        articleCollectService.updateById(collect);
    }

    /**
     * 我的收藏列表
     */
    public Page<AppArticlePageVo> articleCollectList(PageDTO dto, String no) {
        QueryWrapper<EiArticle> wrapper = new QueryWrapper<>();
        wrapper.eq("ea.is_deleted",0);
        // Only active favourites of user no are listed, and deleted articles drop out even while
        // still collected.
        wrapper.eq("eac.is_deleted",0);
        wrapper.eq("eac.user_no",no);
        wrapper.groupBy("ea.id");
        wrapper.orderByDesc("ea.id");
        dto.likeColumns(wrapper,"ea.title");
        return baseMapper.articleCollectList(dto.pageObj(),wrapper);
    }



    /**
     * 游学专栏
     **/
    public Page<EiArticle> yxArticlePage(PageDTO dto) {
        // The OR on youxue and fangxue is nested inside and(), so it stays bracketed and the
        // deleted and is_application conditions apply to both types.
        QueryWrapper<EiArticle> queryWrapper = new TQueryWrapper<EiArticle>()
                .eq("ea.is_deleted", 0)
                .and(w -> w
                        .eq("eat.type", "youxue")
                        .or()
                        .eq("eat.type", "fangxue"))
                .eq("eat.is_application", 1);
        return baseMapper.yxArticlePage(dto.pageObj(),queryWrapper);
    }
    /**
     * 留学专栏
     **/
    public Page<EiArticle> jlbArticlePage(PageDTO dto) {
        // Same pattern for the liuxueclub type; both column pages rely on the eat category alias
        // from the mapper query.
        QueryWrapper<EiArticle> queryWrapper = new TQueryWrapper<EiArticle>()
                .eq("ea.is_deleted", 0)
                .eq("eat.type", "liuxueclub")
                .eq("eat.is_application", 1);
        return baseMapper.jlbArticlePage(dto.pageObj(),queryWrapper);
    }

    public List<ArticleIdTitleVo> getArticleIdTitleListByTitle(String title,String typeId) {
        // Selects only id and title, newest first; each filter is skipped when its argument is
        // empty, so with both empty it lists every live article.
        LambdaQueryWrapper<EiArticle> queryWrapper = new LambdaQueryWrapper<EiArticle>()
                .select(DaoBase::getId, EiArticle::getTitle)
                .eq(DaoBase::getIsDeleted, 0)
                .eq(StrUtil.isNotEmpty(typeId),EiArticle::getTypeId, typeId)
                .like(StrUtil.isNotEmpty(title), EiArticle::getTitle, title)
                .orderByDesc(DaoBase::getId);
        List<EiArticle> articles = this.list(queryWrapper);
        List<ArticleIdTitleVo> result = new ArrayList<>();
        // Copies the two selected fields into lightweight views.
        for (EiArticle article : articles) {
            ArticleIdTitleVo vo = new ArticleIdTitleVo();
            vo.setId(article.getId());
            vo.setTitle(article.getTitle());
            result.add(vo);
        }
        return result;
    }

    /**
     * Exposes the injected services to callers that hold this service.
     */
    public EiUserService getUserService() {
        return userService;
    }

    public EiArticleTypeService getArticleTypeService() {
        return articleTypeService;
    }

}
