/*
 * Exposes admin endpoints for form configurations as thin wrappers around eiFormConfigService:
 * paging, create or edit, and delete by several ids. Each method passes the request data straight
 * to the service and wraps the outcome in ApiResp, so every rule about form data lives in that
 * service.
 */
package com.velvavia.internation.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.EiFormConfig;
import com.velvavia.internation.pojos.dto.IdListDTO;
import com.velvavia.internation.pojos.dto.form.FormEditDTO;
import com.velvavia.internation.pojos.dto.form.FormPageDTO;
import com.velvavia.internation.service.EiFormConfigService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后端表单
 */
@RestController
@RequestMapping("/manager/form")
public class ManagerFormController {

    @Resource
    EiFormConfigService eiFormConfigService;

    /**
     * 表单配置分页
     *
     * @param dto dto
     * @return ApiResp<List < EiFormConfig>>
     */
    @GetMapping("/page")
    public ApiResp<List<EiFormConfig>> formPage(FormPageDTO dto) {
        // The service builds the page from the DTO; the records and the total count are both
        // returned so the client can page through results.
        Page<EiFormConfig> eiFormConfigPage = eiFormConfigService.formPage(dto);
        return ApiResp.respOK(eiFormConfigPage.getRecords(), eiFormConfigPage.getTotal());
    }

    /**
     * 表单编辑/新建
     *
     * @param dto dto
     * @return ApiResp<String>
     */
    @PostMapping("/edit")
    public ApiResp<String> formEdit(@RequestBody @Valid FormEditDTO dto) {
        eiFormConfigService.formEdit(dto);
        return ApiResp.respOK("");
    }

    /**
     * 删除表单
     *
     * @param dto dto
     * @return ApiResp<String>
     */
    @PostMapping("/delete")
    public ApiResp<String> formDelete(@RequestBody @Valid IdListDTO dto) {
        // The id list is turned into a String array because the service takes ids in that form; an
        // empty list gives an empty array.
        eiFormConfigService.formDelete(dto.getIds().toArray(new String[]{}));
        return ApiResp.respOK("");
    }
}
