package com.velvavia.internation.service;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EiDutyTimeMapper;
import com.velvavia.internation.pojos.dao.EiDutyPoint;
import com.velvavia.internation.pojos.dao.EiDutyTime;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @ClassName EiDutyTimeService
 * @Description 预约时间
 */
@Service
public class EiDutyTimeService extends ServiceImpl<EiDutyTimeMapper, EiDutyTime> {

    @Resource
    EiDutyPointService eiDutyPointService;

    /**
     * @return void
     * @Description 时间增加
     */
    public void dayTalk() {
        //导师列表
        ArrayList<EiDutyTime> veduDutyTimes = new ArrayList<>();
        // Builds slot rows for every non-deleted point from its timeJson, an array of objects with
        // day and a comma-separated periodTime. Example: {day:"2", periodTime:"09:00,10:00"} gives
        // two rows dated next Tuesday (this week's Friday plus four days), both with record 0.
        List<EiDutyPoint> list = eiDutyPointService.list(new TLambdaQueryWrapper<EiDutyPoint>()
                .eq(DaoBase::getIsDeleted, 0));
        for (EiDutyPoint vd : list) {
            String timeJson = vd.getTimeJson();
            JSONArray objects = JSONObject.parseArray(timeJson);
            if (objects == null) {
                continue;
            }
            for (Object jo : objects) {
                JSONObject jsonObject = JSONObject.parseObject(jo.toString());
                String day = jsonObject.getString("day");
                String periodTime = jsonObject.getString("periodTime");
                List<String> time = StrUtil.split(periodTime, ",");

                for (String tm : time) {
                    EiDutyTime veduDutyTime = new EiDutyTime();
                    // The date depends only on day, so every slot of one entry gets the same date.
                    // All rows are saved in one batch after the loops, and each call inserts them
                    // anew without looking for existing rows.
                    String date = newDate(day);
                    veduDutyTime.setPointId(vd.getId());
                    veduDutyTime.setPointName(vd.getName());
                    veduDutyTime.setDate(date);
                    veduDutyTime.setTime(tm);
                    veduDutyTime.setDay(day);
                    veduDutyTime.setRecord(0);
                    veduDutyTimes.add(veduDutyTime);
                }
            }

        }
        //保存数据
        this.saveBatch(veduDutyTimes);
    }

    /**
     * 得到日期
     *
     * @param day
     * @return java.lang.String
     */
    public String newDate(String day) {
        // Stays at the current instant, so a day outside "1" to "7" yields today's date.
        DateTime data = new DateTime();
        //字符串结果
        String now = DateUtil.format(DateUtil.date(), DatePattern.NORM_DATE_PATTERN);
        //得到时间类型：本周五
        DateTime parse = DateUtil.offsetDay(DateUtil.beginOfWeek(DateUtil.parse(now)), 4);
        //按星期序号从本周五向后偏移天数
        if (day.equals("1")) {
            // now is formatted and parsed again to drop the time of day. The offset from this
            // week's Friday is the day number plus two: "1" gives next Monday, "7" next Sunday.
            data = DateUtil.offsetDay(parse, 3);
        } else if (day.equals("2")) {
            data = DateUtil.offsetDay(parse, 4);
        } else if (day.equals("3")) {
            data = DateUtil.offsetDay(parse, 5);
        } else if (day.equals("4")) {
            data = DateUtil.offsetDay(parse, 6);
        } else if (day.equals("5")) {
            data = DateUtil.offsetDay(parse, 7);
        } else if (day.equals("6")) {
            data = DateUtil.offsetDay(parse, 8);
        } else if (day.equals("7")) {
            data = DateUtil.offsetDay(parse, 9);
        }
        return DateUtil.format(data, DatePattern.NORM_DATE_PATTERN);
    }

}
