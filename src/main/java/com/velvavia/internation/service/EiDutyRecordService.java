/*
 * Handles bookings of advisor time slots that are stored as EiDutyTime rows and read and written
 * through eiDutyTimeService. timeList first collects a point's future dates, then queries each
 * date's slots along with their record flag. booking saves an EiDutyRecord and then claims the
 * slot with a conditional update. It then posts a notice to the message API under globalConfig's
 * host. booking runs in one transaction, so a missing or already-taken slot throws and undoes the
 * record insert.
 */
package com.velvavia.internation.service;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.log.LogFactory;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EiDutyRecordMapper;
import com.velvavia.internation.pojos.dao.EiDutyRecord;
import com.velvavia.internation.pojos.dao.EiDutyTime;
import com.velvavia.internation.pojos.dto.RecordBookingDTO;
import com.velvavia.internation.pojos.vo.TimeListVo;
import com.velvavia.internation.pojos.vo.TimeVo;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.zhxg.extension.pojos.redis.RedisUser;
import com.velvavia.zhxg.extension.service.RedisDataService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName EiDutyRecordService
 * @Description 预约记录
 */
@Service
public class EiDutyRecordService extends ServiceImpl<EiDutyRecordMapper, EiDutyRecord> {

    /**
     * Slot table access, used by timeList for reads and by booking to claim a slot.
     */
    @Resource
    EiDutyTimeService eiDutyTimeService;
    /**
     * User lookups by number; a lookup can yield null, so booking falls back to an empty
     * RedisUser.
     */
    @Resource
    RedisDataService redisDataService;
    /**
     * Supplies the host prefix for the message-sending endpoint.
     */
    @Resource
    GlobalConfig globalConfig;
    /**
     * 预约时间列表
     *
     * @param id
     * @return java.util.List<com.velvavia.internation.pojos.vo.TimeListVo>
     */
    public List<TimeListVo> timeList(String id) {
        // Stays empty when the point has no slots dated after today.
        ArrayList<TimeListVo> timeListVos = new ArrayList<>();
        //找到导师的日期数据
        String now = DateUtil.format(DateUtil.date(), DatePattern.NORM_DATE_PATTERN);
        // Picks non-deleted slots of this point dated strictly after today's yyyy-MM-dd string and
        // groups them so there is one row per date; today's slots are left out.
        LambdaQueryWrapper<EiDutyTime> veduDutyTimeLambdaQueryWrapper = new TLambdaQueryWrapper<EiDutyTime>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(EiDutyTime::getPointId, id)
                .gt(EiDutyTime::getDate,now)
                .groupBy(EiDutyTime::getDate);
        // Only the date, day and point id of each grouped row are used.
        List<EiDutyTime> list = eiDutyTimeService.list(veduDutyTimeLambdaQueryWrapper);
        for (EiDutyTime vd : list) {
            TimeListVo timeListVo = new TimeListVo();
            timeListVo.setDate(vd.getDate());
            timeListVo.setDay(vd.getDay());
            timeListVo.setPointId(vd.getPointId());
            timeListVos.add(timeListVo);
        }
        //查询日期下时间
        for(TimeListVo tv : timeListVos){
            ArrayList<TimeVo> timeVos = new ArrayList<>();
            // This runs one query per date, matching point, date and day; it returns every
            // non-deleted slot of that date, taken ones included.
            LambdaQueryWrapper<EiDutyTime> queryWrapper = new TLambdaQueryWrapper<EiDutyTime>()
                    .eq(DaoBase::getIsDeleted, 0)
                    .eq(EiDutyTime::getPointId, tv.getPointId())
                    .eq(EiDutyTime::getDate, tv.getDate())
                    .eq(EiDutyTime::getDay,tv.getDay());
            List<EiDutyTime> times = eiDutyTimeService.list(queryWrapper);
            for(EiDutyTime vd : times){
                TimeVo timeVo = new TimeVo();
                timeVo.setTime(vd.getTime());
                // The record flag is passed through so the caller can tell taken slots (1) from
                // open ones.
                timeVo.setRecord(vd.getRecord());
                timeVo.setPointTimeId(vd.getId());
                timeVos.add(timeVo);
            }
            tv.setTimeVos(timeVos);
        }

        // Two future dates with three slots each give two TimeListVo, each holding three TimeVo.
        return  timeListVos;
    }

    /**
     * 预约
     *
     * @param dto
     * @param no
     */
    @Transactional
    public void booking(RecordBookingDTO dto,String no) {
        EiDutyRecord veduDutyRecord = new EiDutyRecord();
        // The user behind dto.getNo() receives the notice and is greeted by name; an empty
        // fallback leaves message fields null instead of throwing.
        RedisUser redisUser = ObjectUtil.defaultIfNull(redisDataService.getUser(dto.getNo(), false), new RedisUser());
        //学生信息
        RedisUser user = ObjectUtil.defaultIfNull(redisDataService.getUser(no, false), new RedisUser());
        // The name is filled only when the lookup gave a user with an id; otherwise it stays null.
        if (ObjectUtil.isNotEmpty(user)&&StrUtil.isNotEmpty(user.getId())) {
            veduDutyRecord.setName(user.getName());
        }
        // A null id makes save insert a new row.
        veduDutyRecord.setId(null);
        veduDutyRecord.setNo(no);
        veduDutyRecord.setPointId(dto.getPointId());
        veduDutyRecord.setPointName(dto.getPointName());
        veduDutyRecord.setPointDate(dto.getPointDate());
        veduDutyRecord.setPointTime(dto.getPointTime());
        veduDutyRecord.setPointTimeId(dto.getPointTimeId());
        veduDutyRecord.setDay(dto.getDay());
        veduDutyRecord.setState(0);
        // The insert comes before the slot claim, so any later throw in this method rolls it back.
        this.save(veduDutyRecord);
        //修改预约状态
        EiDutyTime byId = eiDutyTimeService.getById(dto.getPointTimeId());
        // An unknown slot id throws here, rolling back the insert.
        Validator.validateNotNull(byId, "预约时间不存在");
        // The slot is marked record 1 only after the booking row is saved, and only while it is not
        // yet taken; otherwise the booking is rolled back.
        byId.setRecord(1);
        // Two concurrent bookings of one open slot can both reach this point, but only one update
        // matches the filter; the other returns false, throws and is rolled back.
        Validator.validateTrue(eiDutyTimeService.update(byId, new LambdaQueryWrapper<EiDutyTime>()
                .eq(DaoBase::getId, byId.getId())
                .and(w -> w.ne(EiDutyTime::getRecord, 1).or().isNull(EiDutyTime::getRecord))), "该时间段已被预约");

        //消息内容
        String format = StrUtil.format("{}老师,有学生预约了你的一对一留学指导，请查收：\n" +
                "预约时间段:\n{}\n" +
                "学生信息: 姓名:{},学院:{},班级:{},联系方式:{}", redisUser.getName(),dto.getPointDate()+" "+dto.getPointTime(),user.getName(),user.getDepartmentName(),user.getClassName(),user.getPhone());


        //发送消息
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", format);
        // Addresses the notice to the user number from the DTO.
        jsonObject.put("no", dto.getNo());
        jsonObject.put("title", "e国际预约通知");
        jsonObject.put("type",4);
        // The notice goes out after both writes. The reply is only logged, so an error reply leaves
        // the booking and the slot flag in place; a send that throws rolls both back.
        String post = HttpUtil.post(globalConfig.getHost() + "/api/message/send/message", jsonObject.toJSONString());
        // Logs the raw reply text only; it is not checked.
        LogFactory.get().info("e国际预约通知"+post);
    }

    public EiDutyTimeService getEiDutyTimeService() {
        return eiDutyTimeService;
    }
}
