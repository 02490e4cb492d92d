/*
 * Handles the app's duty appointment flow: listing bookable times for a point, booking one for the
 * current user, staff confirmation, and the user's own pending bookings. Bookings are EiDutyRecord
 * rows and slots are EiDutyTime rows. update changes both, setting the record's state to 1, which
 * removes it from page, whose query keeps only state 0.
 */
package com.velvavia.internation.controller.app;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiDutyRecord;
import com.velvavia.internation.pojos.dao.EiDutyTime;
import com.velvavia.internation.pojos.dto.DutyUpdateDTO;
import com.velvavia.internation.pojos.dto.RecordBookingDTO;
import com.velvavia.internation.pojos.vo.TimeListVo;
import com.velvavia.internation.service.EiDutyRecordService;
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

/**
 * APP预约前端控制器
 */
@RestController
@RequestMapping("/app/duty/record")
public class AppDutyRecord {

    /**
     * Also supplies the EiDutyTimeService that update uses to change time slots.
     */
    @Resource
    EiDutyRecordService veduDutyRecordService;

    /*
    预约时间列表
     */
    @GetMapping("/list")
    public ApiResp<List<TimeListVo>> timeList(String id) {
        // The id is passed as is and is null when the query parameter is absent.
        List<TimeListVo> times = veduDutyRecordService.timeList(id);
        return ApiResp.respOK(times);
    }

    /*
    预约
     */
    @PostMapping("/booking")
    public ApiResp<String> booking(@RequestBody @Valid RecordBookingDTO dto){
        // The token's user number tells the service who is booking.
        veduDutyRecordService.booking(dto,TsTokenConfig.get().getExtra());
        return ApiResp.respOK("");
    }

    /*
    工作人员
    确认-签到/取消
     */
    @PostMapping("/update")
    public ApiResp<String> update(@RequestBody @Valid DutyUpdateDTO dto){
        //id=EiDutyRecord的id，pointTimeId=EiDutyTime的id
        EiDutyRecord byId = veduDutyRecordService.getById(dto.getId());
        // Both ids must refer to existing rows, since the getById results are used directly.
        byId.setState(1);
        veduDutyRecordService.updateById(byId);
        EiDutyTime dutyTime = veduDutyRecordService.getEiDutyTimeService().getById(dto.getPointTimeId());
        // The slot's record flag is reset to 0 only after the booking's state is saved; the two
        // updates are separate service calls made in this order.
        dutyTime.setRecord(0);
        veduDutyRecordService.getEiDutyTimeService().updateById(dutyTime);
        return ApiResp.respOK("");
    }

    /*
    我的预约记录
     */
    @GetMapping("/page")
    public ApiResp<List<EiDutyRecord>> page(PageDTO dto){
        String no = TsTokenConfig.get().getExtra();
        // Keeps only the caller's own rows, matched by user number, that are not deleted and still
        // at state 0, newest update first. Bookings confirmed by update to state 1 no longer
        // appear.
        Page<EiDutyRecord> page = veduDutyRecordService.page(dto.pageObj(),new TLambdaQueryWrapper<EiDutyRecord>()
                .eq(EiDutyRecord::getNo,no)
                .eq(EiDutyRecord::getIsDeleted,0)
                .eq(EiDutyRecord::getState,0)
                .orderByDesc(EiDutyRecord::getUpdateTime)
        );
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }

}
