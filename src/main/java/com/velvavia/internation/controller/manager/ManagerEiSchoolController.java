/*
 * Admin endpoints for schools: a paged listing applied to title and content, a create-or-update
 * copied straight from the request, and a soft delete. All three go directly to EiSchoolService.
 * Each write returns an empty-string body on success.
 */
package com.velvavia.internation.controller.manager;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiSchool;
import com.velvavia.internation.pojos.dto.SchoolEditDTO;
import com.velvavia.internation.service.EiSchoolService;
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
@RequestMapping("/manage/school")
public class ManagerEiSchoolController {

    @Resource
    EiSchoolService eiSchoolService;


    @GetMapping("/page")
    public ApiResp<List<EiSchool>> page(PageDTO dto){
        // likeColumns receives the request with the title and content columns. Rows flagged as
        // deleted are excluded.
        Page<EiSchool> page = eiSchoolService.page(dto.pageObj(),new TLambdaQueryWrapper<EiSchool>()
                .likeColumns(dto,EiSchool::getTitle,EiSchool::getContent)
                .eq(DaoBase::getIsDeleted, 0));
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }

    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid SchoolEditDTO dto){
        // Properties are copied by name from the DTO. saveOrUpdate then inserts or updates
        // according to the copied id.
        EiSchool eiSchool = BeanUtil.copyProperties(dto, EiSchool.class);
        eiSchoolService.saveOrUpdate(eiSchool);
        return ApiResp.respOK("");
    }

    @PostMapping("del")
    public ApiResp<String> del(@RequestBody @Valid IdDTO dto){
        EiSchool byId = eiSchoolService.getById(dto.getId());
        // Sets isDeleted to 1 instead of removing the row. The page query keeps only rows with 0,
        // so the school disappears from the listing.
        byId.setIsDeleted(1);
        eiSchoolService.updateById(byId);
        return ApiResp.respOK("");
    }
}
