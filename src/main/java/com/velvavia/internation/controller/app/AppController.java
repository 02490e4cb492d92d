/*
 * Exposes the mobile app's REST endpoints under /app: user profile, article browsing and
 * collecting, sign-ups, points-shop exchanges, membership applications, roadshow appointment
 * records and form listings. Every method delegates to a service and wraps the outcome in ApiResp.
 * Paged queries return the current page's records together with the total count. The caller is
 * read per request from TsTokenConfig.get(): its extra value is handed to services as the user
 * number and its id as the user id. Some endpoints pass neither and rely only on request data.
 */
package com.velvavia.internation.controller.app;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.pojos.dao.EiArticleType;
import com.velvavia.internation.pojos.dao.EiFormConfig;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dao.EjUserClass;
import com.velvavia.internation.pojos.dto.ClassUpDTO;
import com.velvavia.internation.pojos.dto.IdListDTO;
import com.velvavia.internation.pojos.dto.application.ApplicationAllPageDTO;
import com.velvavia.internation.pojos.dto.application.ApplicationDTO;
import com.velvavia.internation.pojos.dto.application.ApplicationPageDTO;
import com.velvavia.internation.pojos.dto.article.AppArticlePageDTO;
import com.velvavia.internation.pojos.dto.article.SignUpDTO;
import com.velvavia.internation.pojos.dto.article.type.AppArticleTypeSubsetDTO;
import com.velvavia.internation.pojos.dto.article.type.ApplicationMembershipDTO;
import com.velvavia.internation.pojos.dto.form.FormPageDTO;
import com.velvavia.internation.pojos.dto.user.StudyAbroadListDTO;
import com.velvavia.internation.pojos.dto.user.UserEditInfoDTO;
import com.velvavia.internation.pojos.vo.ClassRecordUpVo;
import com.velvavia.internation.pojos.vo.application.ApplicationAllPageVo;
import com.velvavia.internation.pojos.vo.application.ApplicationPageVo;
import com.velvavia.internation.pojos.vo.application.ApplicationVo;
import com.velvavia.internation.pojos.vo.article.AppArticleHotListVo;
import com.velvavia.internation.pojos.vo.article.AppArticleInfoVo;
import com.velvavia.internation.pojos.vo.article.AppArticlePageVo;
import com.velvavia.internation.pojos.vo.article.signup.SignUpInfoVo;
import com.velvavia.internation.pojos.vo.article.type.ApplicationMembershipVo;
import com.velvavia.internation.pojos.vo.user.MyHonorVo;
import com.velvavia.internation.pojos.vo.user.StudyAbroadListVo;
import com.velvavia.internation.service.EiApplicationService;
import com.velvavia.internation.service.EiArticleService;
import com.velvavia.internation.service.EiFormConfigService;
import com.velvavia.internation.service.EiUserApplicationMembershipService;
import com.velvavia.internation.service.EiUserApplicationRecordService;
import com.velvavia.internation.service.EiUserService;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.login.config.token.bean.TokenBean;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/app")
public class AppController {

    @Resource
    GlobalConfig globalConfig;
    @Resource
    EiUserService eiUserService;
    /**
     * articleService also supplies the user service used by userInfo and userEditInfo, alongside
     * the separately injected eiUserService.
     */
    @Resource
    EiArticleService articleService;
    @Resource
    EiUserApplicationRecordService userApplicationRecordService;
    @Resource
    EiUserApplicationMembershipService userApplicationMembershipService;
    @Resource
    EiApplicationService eiApplicationService;

    @Resource
    EiFormConfigService eiFormConfigService;

    /**
     * 用户信息
     *
     * @return -
     */
    @GetMapping("/user/info")
    public ApiResp<Map<String, Object>> userInfo() {
        // getId is used as the user's primary key, and getExtra as the user number that synUser
        // takes.
        TokenBean tokenBean = TsTokenConfig.get();
        EiUser user = articleService.getUserService().getById(tokenBean.getId());
        // When no row has the token's id, the user is synced by number. If that also yields
        // nothing, the request ends with ApiException code 120.
        if (user == null) {
            user = eiUserService.synUser(tokenBean.getExtra(), globalConfig, null);
        }
        if (user == null) {
            throw new ApiException(120, "用户不存在");
        }
        // Every bean property becomes a map entry. The sex entry is then overwritten with the
        // value that the Redis data service returns for the user number, so the response's sex
        // comes from that service rather than from the user row.
        Map<String, Object> toMap = BeanUtil.beanToMap(ObjectUtil.defaultIfNull(user, new EiUser()));
        toMap.put("sex", userApplicationRecordService.getRedisDataService().getUser(user.getNo(), false).getSex());
        return ApiResp.respOK(toMap);
    }

    /**
     * 更新用户信息
     *
     * @param dto 参数
     * @return -
     */
    @PostMapping("/user/edit")
    public ApiResp<String> userEditInfo(@Valid @RequestBody UserEditInfoDTO dto) {
        // The token's user number tells the service whose profile to edit.
        articleService.getUserService().userEditInfo(dto, TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    /**
     * 文章收藏
     *
     * @param dto -
     * @return -
     */
    @PostMapping("/article/collect")
    public ApiResp<String> articleCollect(@Valid @RequestBody IdDTO dto) {
        // Collecting is keyed by the article id and the token's user number.
        articleService.articleCollect(dto.getId(), TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    /**
     * 我的收藏
     *
     * @return -
     */
    @GetMapping("/article/collect/list")
    public ApiResp<List<AppArticlePageVo>> articleCollectList(PageDTO dto) {
        // Paging values are bound from query parameters into PageDTO. The response carries only
        // the current page's records plus the total across all pages.
        Page<AppArticlePageVo> page = articleService.articleCollectList(dto, TsTokenConfig.get().getExtra());
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 自选填表
     * 历年填表记录
     *
     * @param dto 分页信息
     * @return -
     */
    @GetMapping("/application/record/list")
    public ApiResp<List<StudyAbroadListVo>> applicationRecordList(@Valid StudyAbroadListDTO dto) {
        // @Valid applies the DTO's constraints to the query parameters, and a violation stops the
        // request before the service runs.
        Page<StudyAbroadListVo> page = userApplicationRecordService.studyAbroadList(dto, TsTokenConfig.get().getExtra());
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 我的荣誉
     */
    @GetMapping("/my/honor")
    public ApiResp<MyHonorVo> myHonor() {
        // Honors are looked up by the token's user number alone.
        return ApiResp.respOK(userApplicationRecordService.myHonor(TsTokenConfig.get().getExtra()));
    }

    /**
     * APP热门文章
     *
     * @return -
     */
    @GetMapping("/article/hot/list")
    public ApiResp<List<AppArticleHotListVo>> appArticleHotList(PageDTO dto) {
        // No user data is passed, so every caller gets the same page for the same paging values.
        Page<AppArticleHotListVo> page = articleService.appArticleHotList(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * APP文章列表
     * 获取所有大类
     *
     * @return -
     */
    @GetMapping("/article/type")
    public ApiResp<Map<String, List<EiArticleType>>> appArticleType() {
        // Categories come back as a map of lists keyed by string, grouped as the service builds
        // them.
        return ApiResp.respOK(articleService.appArticleType());
    }

    /**
     * APP文章列表
     * 获取指定下的子集
     *
     * @return -
     */
    @GetMapping("/article/type/subset")
    public ApiResp<List<EiArticleType>> appArticleTypeSubset(AppArticleTypeSubsetDTO dto) {
        // The subset lookup takes only the DTO; no token value is involved.
        return ApiResp.respOK(articleService.appArticleTypeSubset(dto));
    }

    /**
     * APP详情
     *
     * @return -
     */
    @GetMapping("/article/info")
    public ApiResp<AppArticleInfoVo> appArticleInfo(@Valid IdDTO dto) {
        // The detail lookup receives both the article id and the token's user number.
        return ApiResp.respOK(articleService.appArticleInfo(dto.getId(), TsTokenConfig.get().getExtra()));
    }

    /**
     * APP文章列表
     *
     * @return -
     */
    @GetMapping("/article/list")
    public ApiResp<List<AppArticlePageVo>> appArticlePage(@Valid AppArticlePageDTO dto) {
        Page<AppArticlePageVo> page = articleService.appArticlePage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 文章报名
     *
     * @param dto .
     * @return .
     */
    @PostMapping("/sign/up")
    public ApiResp<String> signUp(@Valid @RequestBody SignUpDTO dto) {
        // Only the DTO reaches the service; no token value is passed from here.
        userApplicationRecordService.signUp(dto);
        return ApiResp.respOK("");
    }

    /**
     * 获取报名表信息
     *
     * @param dto .
     * @return .
     */
    @GetMapping("/sign/up/info")
    public ApiResp<SignUpInfoVo> signUpInfo(@Valid IdDTO dto) {
        // The service gets the record id, then the token's user number, then its user id.
        return ApiResp.respOK(
                userApplicationRecordService.signUpInfo(dto.getId(), TsTokenConfig.get().getExtra(), TsTokenConfig.get().getId()));
    }

    /**
     * APP详情(积分商城)
     *
     * @return -
     */
    @GetMapping("/article/class/info")
    public ApiResp<AppArticleInfoVo> appArticleClassInfo(@Valid IdDTO dto) {
        return ApiResp.respOK(articleService.appArticleClassInfo(dto.getId(), TsTokenConfig.get().getExtra()));
    }

    /**
     * 兑换信息
     *
     * @param dto .
     * @return .
     */
    @GetMapping("/class/up/info")
    public ApiResp<EjUserClass> classUpInfo(@Valid IdDTO dto) {
        // Same argument order as signUpInfo: record id, user number, user id.
        return ApiResp.respOK(
                userApplicationRecordService.classUpInfo(dto.getId(), TsTokenConfig.get().getExtra(), TsTokenConfig.get().getId())
        );
    }

    /**
     * 商品兑换
     *
     * @param dto .
     * @return .
     */
    @PostMapping("/class/up")
    public ApiResp<String> classUp(@Valid @RequestBody ClassUpDTO dto) {
        // Only the DTO is handed over, as in signUp.
        userApplicationRecordService.classUp(dto);
        return ApiResp.respOK("");
    }

    /**
     * 商品兑换记录
     *
     * @param dto    .
     * @param status .
     * @return .
     */
    @GetMapping("/class/record")
    public ApiResp<List<ClassRecordUpVo>> classRecordUp(PageDTO dto, Integer status) {
        // status is an optional query parameter and reaches the service as null when omitted.
        Page<ClassRecordUpVo> page = userApplicationRecordService.classRecordUp(dto, status, TsTokenConfig.get().getExtra());
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 会员申请信息
     *
     * @return .
     */
    @GetMapping("/application/membership/info")
    public ApiResp<ApplicationMembershipVo> applicationMembershipInfo() {
        // Takes no request parameters; the token's number and id identify the applicant.
        return ApiResp.respOK(
                userApplicationMembershipService.applicationMembershipInfo(TsTokenConfig.get().getExtra(), TsTokenConfig.get().getId())
        );
    }

    /**
     * 会员申请
     *
     * @param dto .
     * @return .
     */
    @PostMapping("/application/membership")
    public ApiResp<String> applicationMembership(@Valid @RequestBody ApplicationMembershipDTO dto) {
        userApplicationMembershipService.applicationMembership(dto, TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    /**
     * 巡展预约登记提交
     *
     * @param dto .
     * @return .
     */
    @PostMapping("/application/abroad/edit")
    public ApiResp<String> applicationAbroadEdit(@Valid @RequestBody ApplicationDTO dto) throws InterruptedException {
        // An InterruptedException from the service is not caught here and propagates out of the
        // handler.
        eiApplicationService.applicationAbroadSign(dto);
        return ApiResp.respOK("");
    }

    /**
     * 巡展预约登记-查看
     *
     * @param dto .
     * @return .
     */
    @GetMapping("/application/abroad/info")
    public ApiResp<ApplicationVo> applicationAbroadInfo(@Valid IdDTO dto) {
        // The lookup uses only the record id from the request.
        return ApiResp.respOK(eiApplicationService.applicationAbroadInfo(dto.getId()));
    }

    /**
     * 巡展预约登记/我的记录
     *
     * @param dto .
     * @return .
     */
    @GetMapping("/application/abroad/myRecord")
    public ApiResp<List<ApplicationPageVo>> applicationAbroadMyRecord(ApplicationPageDTO dto) {
        // My records are filtered by the token's user id, whereas the collection and honor
        // endpoints use the user number.
        Page<ApplicationPageVo> page = eiApplicationService.applicationAbroadMyRecord(dto, TsTokenConfig.get().getId());
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 巡展预约登记/所有记录
     *
     * @param dto 用户预约信息
     * @return -
     */
    @GetMapping("/application/abroad/records")
    public ApiResp<List<ApplicationAllPageVo>> applicationAbroadRecords(@Valid ApplicationAllPageDTO dto) {
        // The token's user id is passed alongside the validated filter DTO.
        Page<ApplicationAllPageVo> page = eiApplicationService.applicationAbroadRecords(dto, TsTokenConfig.get().getId());
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 巡展预约登记/删除我的记录
     *
     * @param dto .
     * @return .
     */
    @PostMapping("/application/abroad/delete")
    public ApiResp<String> applicationAbroadDelete(@Valid @RequestBody IdListDTO dto) {
        // Every id in the list goes to the service in one call, and nothing else is passed.
        eiApplicationService.applicationAbroadDelete(dto.getIds());
        return ApiResp.respOK("");
    }

    /**
     * app表单/表格
     * @param dto 查询条件
     * @return --
     */
    @GetMapping("/form/page")
    public ApiResp<List<EiFormConfig>> formPage(FormPageDTO dto){
        // Form configs are paged by the DTO alone, without user data.
        Page<EiFormConfig> page = eiFormConfigService.formPage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }
}
