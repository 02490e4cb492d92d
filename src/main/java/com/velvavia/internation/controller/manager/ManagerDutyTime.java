/*
 * Gives admins a read-only paged listing of duty times. The request is applied to the point-name
 * column through likeColumns, and soft-deleted rows are left out.
 */
package com.velvavia.internation.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiDutyTime;
import com.velvavia.internation.service.EiDutyTimeService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manage/duty/time" )
public class ManagerDutyTime {



    @Resource
    EiDutyTimeService veduDutyTimeService;


    @GetMapping("/page")
    public ApiResp<List<EiDutyTime>> page(PageDTO dto){
        // No ordering is applied here, unlike the duty record and point listings, so rows come
        // back in the order the database returns them.
        Page<EiDutyTime> page = veduDutyTimeService.page(dto.pageObj(),new TLambdaQueryWrapper<EiDutyTime>()
                .likeColumns(dto,EiDutyTime::getPointName)
                .eq(DaoBase::getIsDeleted, 0));
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }
}
