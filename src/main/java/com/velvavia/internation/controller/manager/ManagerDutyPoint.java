/*
 * Manages duty points for admins through three endpoints: a paged list, a create-or-update, and a
 * soft delete. The create-or-update validates before writing. The staff number must resolve to a
 * cached user that has an id. The time configuration must hold at least one entry, and every entry
 * needs both a day and a time period. The configuration is stored as the JSON string built from
 * the request.
 */
package com.velvavia.internation.controller.manager;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiDutyPoint;
import com.velvavia.internation.pojos.dto.PointEditDTO;
import com.velvavia.internation.service.EiDutyPointService;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.zhxg.extension.pojos.redis.RedisUser;
import com.velvavia.zhxg.extension.service.RedisDataService;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manage/duty/point" )
public class ManagerDutyPoint {


    @Resource
    EiDutyPointService  veduDutyPointService;

    @Resource
    RedisDataService redisDataService;

    @GetMapping("/page")
    public ApiResp<List<EiDutyPoint>> page(PageDTO dto){
        // Newest first by create time; soft-deleted points are left out.
        Page<EiDutyPoint> page = veduDutyPointService.page(dto.pageObj(),new TLambdaQueryWrapper<EiDutyPoint>()
                .likeColumns(dto, EiDutyPoint::getName)
                .eq(DaoBase::getIsDeleted, 0)
                .orderByDesc(DaoBase::getCreateTime));
        return ApiResp.respOK(page.getRecords(),page.getTotal());
    }


    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid PointEditDTO dto){

        // A missing user, or one with an empty id, makes validateFalse throw, so nothing is saved
        // for an unknown staff number.
        RedisUser redisUser = redisDataService.getUser(dto.getNo(),false);
        Validator.validateFalse(ObjectUtil.isEmpty(redisUser)||StrUtil.isEmpty(redisUser.getId()),"工号错误,系统中不存在");
        EiDutyPoint veduDutyPoint = BeanUtil.copyProperties(dto, EiDutyPoint.class);
        // The time configuration goes through a serialize-and-parse round trip so it can be
        // checked as a JSON array whatever type the DTO holds it in. The same string is what gets
        // stored.
        String json = JSON.toJSONString(dto.getTimeJson());
        JSONArray objects = JSONObject.parseArray(json);
        if(CollUtil.isNotEmpty(objects)){
            // i is a 1-based position used only in error text. For entries
            // [{day,periodTime},{periodTime}], the second entry lacks day, so the error names
            // entry 2.
            Integer i = 1;
            for (Object jo : objects) {
                JSONObject jsonObject = JSONObject.parseObject(jo.toString());
                if(StrUtil.isEmpty(jsonObject.getString("day"))){
                    throw  new  ApiException("第"+i+"个时间段配置请输入周几");
                }
                if(StrUtil.isEmpty(jsonObject.getString("periodTime"))){
                    throw  new  ApiException("第"+i+"个时间段配置请输入时间段");
                }
                i++;
            }
            veduDutyPoint.setTimeJson(json);
            // saveOrUpdate inserts or updates according to the id copied from the DTO, so this one
            // endpoint both creates and edits.
            veduDutyPointService.saveOrUpdate(veduDutyPoint);
            return ApiResp.respOK("");
        }else {
            // An empty time configuration is refused outright, before any write.
            throw  new  ApiException("至少需要一个时间段配置");
        }
    }

    @PostMapping("/del")
    public ApiResp<String> del(@RequestBody @Valid IdDTO dto){
        EiDutyPoint byId = veduDutyPointService.getById(dto.getId());
        // Soft delete: the row stays, and isDeleted 1 hides it from the page query, which keeps
        // only rows with 0.
        byId.setIsDeleted(1);
        veduDutyPointService.updateById(byId);
        return ApiResp.respOK("");
    }
}
