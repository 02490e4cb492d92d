/*
 * Provides the back-office endpoints for approval condition definitions. Each one makes a single
 * call to OgApprovalConditionDefService and wraps the result in ApiResp. The page and list
 * endpoints share ConditionDefPageDTO: page returns records plus a total from a MyBatis-Plus Page,
 * while list returns the service's list without a total. The write endpoints take validated
 * request bodies and reply with an empty string.
 */
package com.velvavia.internation.controller.manager.approval;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dto.approval.ConditionDefEditDTO;
import com.velvavia.internation.pojos.dto.approval.ConditionDefIdsDTO;
import com.velvavia.internation.pojos.dto.approval.ConditionDefPageDTO;
import com.velvavia.internation.pojos.dto.approval.ConditionDefStatusDTO;
import com.velvavia.internation.pojos.vo.approval.ConditionDefListVo;
import com.velvavia.internation.pojos.vo.approval.ConditionDefPageVo;
import com.velvavia.internation.pojos.vo.approval.ConditionTypeVo;
import com.velvavia.internation.service.OgApprovalConditionDefService;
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
@RequestMapping("/manager/approval/condition-def")
public class ManagerApprovalConditionDefController {

    @Resource
    private OgApprovalConditionDefService conditionDefService;

    /**
     * 分页列表
     * GET /manager/approval/condition-def/page
     */
    @GetMapping("/page")
    public ApiResp<List<ConditionDefPageVo>> conditionDefPage(ConditionDefPageDTO dto) {
        // The Page is unpacked into its records and total count for the response.
        Page<ConditionDefPageVo> page = conditionDefService.conditionDefPage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 编辑条件定义
     * POST /manager/approval/condition-def/edit
     */
    @PostMapping("/edit")
    public ApiResp<String> conditionDefEdit(@Valid @RequestBody ConditionDefEditDTO dto) {
        // A single edit endpoint handles condition writes, and the whole DTO is handed to the
        // service.
        conditionDefService.conditionDefEdit(dto);
        return ApiResp.respOK("");
    }

    /**
     * 批量删除条件定义
     * POST /manager/approval/condition-def/del
     */
    @PostMapping("/del")
    public ApiResp<String> conditionDefDel(@Valid @RequestBody ConditionDefIdsDTO dto) {
        // Deletion is batched: the DTO's ids go to the service in one call.
        conditionDefService.conditionDefDel(dto.getIds());
        return ApiResp.respOK("");
    }

    /**
     * 修改条件定义状态
     * POST /manager/approval/condition-def/status
     */
    @PostMapping("/status")
    public ApiResp<String> conditionDefStatus(@Valid @RequestBody ConditionDefStatusDTO dto) {
        // Only the id and the new status are taken from the DTO.
        conditionDefService.conditionDefStatus(dto.getId(), dto.getStatus());
        return ApiResp.respOK("");
    }

    /**
     * 条件定义列表
     * GET /manager/approval/condition-def/list
     */
    @GetMapping("/list")
    public ApiResp<List<ConditionDefListVo>> conditionDefList(ConditionDefPageDTO dto) {
        // Reuses the paging DTO as a filter but returns the service's list directly, with no total
        // count.
        return ApiResp.respOK(conditionDefService.conditionDefList(dto));
    }

    /**
     * 条件类型列表
     * GET /manager/approval/condition-def/type/list
     */
    @GetMapping("/type/list")
    public ApiResp<List<ConditionTypeVo>> conditionTypeList() {
        // Takes no parameters, and the available types come entirely from the service.
        return ApiResp.respOK(conditionDefService.conditionTypeList());
    }
}
