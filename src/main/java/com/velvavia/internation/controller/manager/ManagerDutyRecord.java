/*
 * Gives admins a read-only paged listing of duty records, with the most recently updated first.
 * Soft-deleted records are left out. The request is applied to the address and name columns
 * through likeColumns.
 */
package com.velvavia.internation.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiDutyRecord;
import com.velvavia.internation.service.EiDutyRecordService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manage/duty/record" )
public class ManagerDutyRecord {



    @Resource
    EiDutyRecordService veduDutyRecordService;

    @GetMapping("/page")
    public ApiResp<List<EiDutyRecord>> page(PageDTO dto){
        // Sorting by update time rather than create time puts a recently changed record at the
        // top, even if it was created long ago.
        Page<EiDutyRecord> page = veduDutyRecordService.page(dto.pageObj(),new TLambdaQueryWrapper<EiDutyRecord>()
                .likeColumns(dto, EiDutyRecord::getAddress,EiDutyRecord::getName)
                .eq(DaoBase::getIsDeleted, 0)
                .orderByDesc(DaoBase::getUpdateTime));
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }
}
