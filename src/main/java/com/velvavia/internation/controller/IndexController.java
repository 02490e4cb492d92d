/*
 * Serves two login entry points that send the browser to either the management page or the mobile
 * front end, plus a cs endpoint that generates next week's duty time slots. loginSkip first makes
 * sure a user with the given number exists, syncing one through EiUserService when absent, and
 * sends unknown users to the 403 route. cs expands one duty point's timeJson into EiDutyTime rows,
 * each dated by newDate, and saves them in a single batch.
 */
package com.velvavia.internation.controller;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiDutyPoint;
import com.velvavia.internation.pojos.dao.EiDutyTime;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.service.EiDutyPointService;
import com.velvavia.internation.service.EiDutyTimeService;
import com.velvavia.internation.service.EiUserService;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.pojos.ApiResp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = {"/"})
public class IndexController {
    @Resource
    EiUserService eiUserService;
    @Resource
    GlobalConfig globalConfig;
    @Resource
    EiDutyPointService eiDutyPointService;
    @Resource
    EiDutyTimeService eiDutyTimeService;


    // Both login endpoints carry TokenIgnore while cs does not. When no row matches the no column,
    // synUser is called with the still-null user, and a synced user gets type 0 on the returned
    // object.
    @TokenIgnore
    @GetMapping("/login/skip")
    public void loginSkip(String to, String no, HttpServletResponse response) throws IOException {
        EiUser user = eiUserService.getOneByColumn("no", no);
        if (user == null) {
            user = eiUserService.synUser(no, globalConfig, user);
            if (user != null) {
                user.setType(0);
            }
        }
        // Both the lookup and the sync gave nothing here; the return keeps a second redirect from
        // being sent on the same response.
        if (user == null) {
            response.sendRedirect(globalConfig.getHost() + globalConfig.getContextPath() + "/web/index.html#/403");
            return;
        }
        if (StrUtil.equals(to, "manager")) {
            response.sendRedirect(globalConfig.getHost() + globalConfig.getContextPath() + "/web/index.html#/login");
        } else {
            globalConfig.redirect("mobile", "/", response);
        }
    }

    @TokenIgnore
    @GetMapping("/login/redirect")
    public void loginRedirect(String to, HttpServletResponse response) throws IOException {
        // A null or empty to becomes "mobile". Since only "manager" is matched below, this default
        // takes the same branch as any other value.
        to = StrUtil.emptyToDefault(to, "mobile");
        if (StrUtil.equals(to, "manager")) {
            response.sendRedirect(globalConfig.getHost() + globalConfig.getContextPath() + "/web/index.html#/login");
        } else {
            globalConfig.redirect("mobile", "/", response);
        }
    }

    // 制定排班预约时间
    @GetMapping("cs")
    public ApiResp<String> cs() {
        ArrayList<EiDutyTime> veduDutyTimes = new ArrayList<>();

        // Only the duty point with this fixed id is read, so the list holds at most one element.
        // Rows are built anew on each call, without reading existing EiDutyTime rows.
        List<EiDutyPoint> list = eiDutyPointService.list(new TLambdaQueryWrapper<EiDutyPoint>().eq(DaoBase::getId, "1864119767021326338"));
        for (EiDutyPoint vd : list) {
            JSONArray objects = JSONObject.parseArray(vd.getTimeJson());
            // A point with no timeJson makes parseArray return null, and that point is skipped.
            if (objects == null) {
                continue;
            }
            for (Object jo : objects) {
                JSONObject jsonObject = JSONObject.parseObject(jo.toString());
                String day = jsonObject.getString("day"); //周几: 1为周一...7为周日
                String periodTime = jsonObject.getString("periodTime"); // 逗号分隔的时间段
                // Example: day "3" with periodTime "a,b" yields two rows with the same date and
                // day, with times "a" and "b".
                List<String> time = StrUtil.split(periodTime, ",");
                for (String tm : time) {
                    EiDutyTime veduDutyTime = new EiDutyTime();
                    // day must be non-null, because newDate calls equals on it.
                    String date = newDate(day);
                    veduDutyTime.setPointId(vd.getId());
                    veduDutyTime.setPointName(vd.getName());
                    veduDutyTime.setDate(date);
                    veduDutyTime.setTime(tm);
                    veduDutyTime.setDay(day);
                    veduDutyTimes.add(veduDutyTime);
                }
            }
        }

        eiDutyTimeService.saveBatch(veduDutyTimes);
        return ApiResp.respOK("");
    }

    // Example: Monday of the current week plus 2 is Wednesday. Day "1" then adds 5, landing on
    // next Monday, and "7" adds 11, landing on next Sunday. Any other string leaves dateTime at
    // the current moment, so today's date is returned.
    public String newDate(String day) {
        DateTime dateTime = new DateTime();
        // Formatting to a date-only string and parsing it back drops the time of day before the
        // week start is taken.
        String formattedDate = DateUtil.format(DateUtil.date(), "yyyy-MM-dd");
        // 以本周三为基准：周三加 5 天为下周一，依次到下周日
        DateTime today = DateUtil.offsetDay(DateUtil.beginOfWeek(DateUtil.parse(formattedDate)), 2);
        if (day.equals("1")) {
            dateTime = DateUtil.offsetDay(today, 5);
        } else if (day.equals("2")) {
            dateTime = DateUtil.offsetDay(today, 6);
        } else if (day.equals("3")) {
            dateTime = DateUtil.offsetDay(today, 7);
        } else if (day.equals("4")) {
            dateTime = DateUtil.offsetDay(today, 8);
        } else if (day.equals("5")) {
            dateTime = DateUtil.offsetDay(today, 9);
        } else if (day.equals("6")) {
            dateTime = DateUtil.offsetDay(today, 10);
        } else if (day.equals("7")) {
            dateTime = DateUtil.offsetDay(today, 11);
        }
        return DateUtil.format(dateTime, "yyyy-MM-dd");
    }
}
