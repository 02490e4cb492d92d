/*
 * Provides the back-office endpoints for the approval center. They start a process instance for an
 * application record; list, export and inspect instances; act on and delete them; and check the
 * caller's roles. Most handlers read the operator's id, and sometimes the token's extra value,
 * from TsTokenConfig and forward them with the request to OgApprovalCenterService. createInstance
 * is the one handler that writes two records: it creates the instance first, then stores the
 * returned instance id on the EiApplication row. The remaining endpoints serve lookups such as
 * article titles, and save attachments.
 */
package com.velvavia.internation.controller.manager.approval;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.EiApplication;
import com.velvavia.internation.pojos.dto.IdListDTO;
import com.velvavia.internation.pojos.dto.approval.ApprovalActionDTO;
import com.velvavia.internation.pojos.dto.approval.ApprovalCenterPageDTO;
import com.velvavia.internation.pojos.dto.approval.CreateApprovalInstanceDTO;
import com.velvavia.internation.pojos.dto.approval.SaveApprovalAttachmentsDTO;
import com.velvavia.internation.pojos.vo.approval.ApprovalCenterPageVo;
import com.velvavia.internation.pojos.vo.approval.ApprovalDetailVo;
import com.velvavia.internation.pojos.vo.approval.ApprovalExportVo;
import com.velvavia.internation.pojos.vo.approval.ApprovalTableExportVo;
import com.velvavia.internation.pojos.vo.article.ArticleIdTitleVo;
import com.velvavia.internation.service.EiApplicationService;
import com.velvavia.internation.service.EiArticleService;
import com.velvavia.internation.service.OgApprovalCenterService;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.login.config.token.bean.TokenBean;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 审批中心后台管理控制器
 * 供后台管理系统使用，无需 @TokenIgnore
 */
@RestController
@RequestMapping("/manager/approval/center")
public class ManagerApprovalCenterController {

    @Resource
    private OgApprovalCenterService approvalCenterService;

    @Resource
    private EiArticleService eiArticleService;

    @Resource
    private EiApplicationService eiApplicationService;

    // ==================== 流程实例 ====================

    /**
     * 创建流程实例
     * POST /manager/approval/center/create
     */
    @PostMapping("/create")
    public ApiResp<String> createInstance(@Valid @RequestBody CreateApprovalInstanceDTO dto, TokenBean tokenBean) {
        // The token bean arrives as a handler argument rather than from TsTokenConfig. When it is
        // absent, both the user id and the name fall back to empty strings instead of failing.
        String userId = tokenBean != null ? tokenBean.getId() : "";
        String userName = tokenBean != null ? tokenBean.getExtra() : "";
        // The application row must exist before any instance is created. Hutool's validateNotNull
        // throws with the given message when getById returns null, so nothing is written for an
        // unknown businessId.
        EiApplication business = eiApplicationService.getById(dto.getBusinessId());
        Validator.validateNotNull(business, "申请表信息不存在");
        String instanceId = approvalCenterService.createInstance(
                business,
                dto.getProcessId(),
                dto.getBusinessNo(),
                dto.getBusinessName(),
                dto.getBusinessData(),
                dto.getCallbackUrl(),
                userId,
                userName,
                dto.getApplyRemark()
        );
        // The new instance id is written onto the same application entity and persisted with
        // updateById, linking the application to its instance. This can only run after
        // createInstance has returned the id.
        business.setInstanceId(instanceId);
        eiApplicationService.updateById(business);
        return ApiResp.respOK(instanceId);
    }

    // ==================== 审批中心｜列表分页 ====================

    /**
     * 审批中心｜列表分页
     * GET /manager/approval/center/page
     */
    @GetMapping("/page")
    public ApiResp<List<ApprovalCenterPageVo>> approvalCenterPage(ApprovalCenterPageDTO dto) {
        // The service receives the caller's token id together with the filters. The Page is split
        // into records and total for the response.
        Page<ApprovalCenterPageVo> page = approvalCenterService.approvalCenterPage(dto, TsTokenConfig.get().getId());
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 审批中心｜列表导出
     * GET /manager/approval/center/export
     */
    @GetMapping("/export")
    public ApiResp<String> exportApproval(ApprovalCenterPageDTO dto) {
        // The export uses the same DTO and token id as the paged list. An empty result fails with
        // code 403, whereas the user exports use the single-argument ApiException.
        List<ApprovalExportVo> list = approvalCenterService.approvalCenterExport(dto, TsTokenConfig.get().getId());
        if (CollUtil.isEmpty(list)) {
            throw new ApiException(403, "暂无数据，无法导出");
        }
        // Building the file and choosing its returned path are delegated to the service, so this
        // controller does no EasyExcel work itself.
        String filePath = approvalCenterService.generateExportFile(list);
        return ApiResp.respOK(filePath);
    }

    // ==================== 审批中心｜详情与审批操作 ====================

    /**
     * 审批中心｜详情
     * GET /manager/approval/center/detail
     */
    @GetMapping("/detail")
    public ApiResp<ApprovalDetailVo> approvalDetail(String id) {
        // The id is read from the query string and is null if omitted. The operator's token id is
        // passed alongside it.
        ApprovalDetailVo vo = approvalCenterService.approvalDetail(id, TsTokenConfig.get().getId());
        return ApiResp.respOK(vo);
    }

    /**
     * 审批中心｜操作
     * POST /manager/approval/center/action
     */
    @PostMapping("/action")
    public ApiResp<String> approvalAction(@Valid @RequestBody ApprovalActionDTO dto) {
        // Both the token id and the token's extra value go to the service, read through two
        // separate calls to TsTokenConfig.get().
        approvalCenterService.approvalAction(dto, TsTokenConfig.get().getId(), TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    // ==================== 删除 ====================

    /**
     * 删除流程实例及对应的流程记录
     * POST /manager/approval/center/delete
     */
    @PostMapping("/delete")
    public ApiResp<String> deleteInstance(@Valid @RequestBody IdListDTO dto) {
        // The ids come from a validated IdListDTO and are handed to the service in one batch.
        approvalCenterService.deleteInstanceWithRecords(dto.getIds());
        return ApiResp.respOK("");
    }

    /**
     * 当前登录用户是否具有该角色，返回 1 或 0
     * GET /manager/approval/center/isUserRole
     */
    @GetMapping("/isUserRole")
    public ApiResp<Integer> isUserRole() {
        String userId = TsTokenConfig.get().getId();
        // A null or blank token id is rejected before the role lookup, so the service never
        // receives an empty user id.
        if (userId == null || StrUtil.isBlank(userId)) {
            throw new ApiException("用户未登录或 Token 无效");
        }
        boolean isUserRole = approvalCenterService.isUserRole(userId);
        // The boolean is sent as 1 or 0 rather than true or false.
        return ApiResp.respOK(isUserRole ? 1 : 0);
    }

    /**
     * 当前登录用户是否为超管，返回 1 或 0
     * GET /manager/approval/center/isChaoGuan
     */
    @GetMapping("/isChaoGuan")
    public ApiResp<Integer> isChaoGuan() {
        String userId = TsTokenConfig.get().getId();
        if (userId == null || StrUtil.isBlank(userId)) {
            throw new ApiException("用户未登录或 Token 无效");
        }
        // Uses the same guard and 1/0 encoding as isUserRole, but relies on the service's
        // isChaoGuan check.
        boolean isChaoGuan = approvalCenterService.isChaoGuan(userId);
        return ApiResp.respOK(isChaoGuan ? 1 : 0);
    }

    // ==================== 流程表数据导出 ====================

    /**
     * 流程表数据导出
     * GET /manager/approval/center/table/export
     * 根据流程实例ID（instanceId）导出流程表数据
     */
    @GetMapping("/table/export")
    public ApiResp<String> exportTable(@RequestParam String instanceId) {
        // 导出数据
        List<ApprovalTableExportVo> list = approvalCenterService.approvalTableExport(instanceId);

        // 检查数据
        if (CollUtil.isEmpty(list)) {
            // Uses the same 403 code as the list export when there is nothing to write.
            throw new ApiException(403, "暂无数据，无法导出");
        }

        // 生成文件
        String filePath = approvalCenterService.generateTableExportFile(list);
        return ApiResp.respOK(filePath);
    }

    // ==================== 文章列表查询 ====================

    /**
     * 根据标题查询文章列表（只返回 id 和 title）
     * GET /manager/approval/center/article/list
     *
     * @param title  文章标题（可选）
     * @param typeId 文章类型ID（可选）
     * @return 文章列表（只包含 id 和 title 字段）
     */
    @GetMapping("/article/list")
    public ApiResp<List<ArticleIdTitleVo>> getArticleListByTitle(
            @RequestParam(required = false) String title,
            @RequestParam(required = false) String typeId) {
        // Both filters are optional, and when the client omits them they reach the service as
        // null.
        List<ArticleIdTitleVo> list = eiArticleService.getArticleIdTitleListByTitle(title, typeId);
        return ApiResp.respOK(list);
    }

    /**
     * 保存流程实例中的附件
     * POST /manager/approval/center/saveAttachments
     *
     * @param dto 保存附件请求数据，包含流程实例ID和附件列表
     * @return API响应
     */
    @PostMapping("/saveAttachments")
    public ApiResp<String> saveApprovalAttachments(@Valid @RequestBody SaveApprovalAttachmentsDTO dto) {
        // Unlike the other write endpoints here, success returns a non-empty message string.
        approvalCenterService.saveApprovalAttachments(dto.getInstanceId(), dto.getApprovalAttachments());
        return ApiResp.respOK("保存成功");
    }
}
