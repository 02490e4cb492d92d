/*
 * Provides the back-office endpoints for approval process forms: paging, detail, edit, batch
 * delete and status changes, plus the type and template lookup lists. Every handler makes one call
 * into OgApprovalProcessService and wraps the result in ApiResp. Paged results are split into
 * records plus a total. Status changes take an id and a status, and deletion takes a list of ids,
 * as in the condition-definition controller.
 */
package com.velvavia.internation.controller.manager.approval;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dto.approval.ProcessEditDTO;
import com.velvavia.internation.pojos.dto.approval.ProcessIdsDTO;
import com.velvavia.internation.pojos.dto.approval.ProcessPageDTO;
import com.velvavia.internation.pojos.dto.approval.ProcessStatusDTO;
import com.velvavia.internation.pojos.vo.approval.ProcessDetailVo;
import com.velvavia.internation.pojos.vo.approval.ProcessPageVo;
import com.velvavia.internation.pojos.vo.approval.ProcessTemplateVo;
import com.velvavia.internation.pojos.vo.approval.ProcessTypeVo;
import com.velvavia.internation.service.OgApprovalProcessService;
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
@RequestMapping("/manager/approval/process")
public class ManagerApprovalProcessController {

    @Resource
    private OgApprovalProcessService processService;

    /**
     * 流程表单｜分页列表
     * GET /manager/approval/process/page
     */
    @GetMapping("/page")
    public ApiResp<List<ProcessPageVo>> processPage(ProcessPageDTO dto) {
        // The records and total count from the Page are returned together so the client can page.
        Page<ProcessPageVo> page = processService.processPage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 流程表单｜详情
     * GET /manager/approval/process/detail
     */
    @GetMapping("/detail")
    public ApiResp<ProcessDetailVo> processDetail(String id) {
        // The id comes from the query string and is not checked here, so an omitted id reaches the
        // service as null.
        return ApiResp.respOK(processService.processDetail(id));
    }

    /**
     * 流程表单｜编辑
     * POST /manager/approval/process/edit
     */
    @PostMapping("/edit")
    public ApiResp<String> processEdit(@Valid @RequestBody ProcessEditDTO dto) {
        // The whole validated DTO goes to the service in one call.
        processService.processEdit(dto);
        return ApiResp.respOK("");
    }

    /**
     * 流程表单｜批量删除
     * POST /manager/approval/process/del
     */
    @PostMapping("/del")
    public ApiResp<String> processDel(@Valid @RequestBody ProcessIdsDTO dto) {
        // All the ids are deleted through a single service call.
        processService.processDel(dto.getIds());
        return ApiResp.respOK("");
    }

    /**
     * 流程表单｜修改状态
     * POST /manager/approval/process/status
     */
    @PostMapping("/status")
    public ApiResp<String> processStatus(@Valid @RequestBody ProcessStatusDTO dto) {
        // Only the id and status are taken from the DTO.
        processService.processStatus(dto.getId(), dto.getStatus());
        return ApiResp.respOK("");
    }

    /**
     * 流程类型列表
     * GET /manager/approval/process/type/list
     */
    @GetMapping("/type/list")
    public ApiResp<List<ProcessTypeVo>> processTypeList() {
        // The type and template lists take no input, and each returns the service's list without a
        // total count.
        return ApiResp.respOK(processService.processTypeList());
    }

    /**
     * 流程模版列表
     * GET /manager/approval/process/template/list
     */
    @GetMapping("/template/list")
    public ApiResp<List<ProcessTemplateVo>> processTemplateList() {
        return ApiResp.respOK(processService.processTemplateList());
    }
}
