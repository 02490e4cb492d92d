/*
 * Serves class records for one article: an Excel export, a paged listing and the list of articles
 * that have class records. Both listings drop soft-deleted rows (is_deleted = 0), sort newest
 * first, and filter by article id and status only when those are given. classExcel flattens each
 * record's level and appraise JSON arrays in place before copying the records to export rows.
 * classRecord and classArticle hand their work to custom mapper queries.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EjUserClassMapper;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dao.EjUserClass;
import com.velvavia.internation.pojos.vo.ClassExcelVo;
import com.velvavia.internation.pojos.vo.ClassRecordVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EjUserClassService extends ServiceImpl<EjUserClassMapper, EjUserClass> {

    /**
     * Loads the articles whose ids classArticle gets from the mapper.
     */
    @Resource
    EiArticleService eiArticleService;

    /**
     * Exports the requested page, which is every match since the controller sets pageNum to -1,
     * newest first, and flattens the level and appraise JSON arrays into comma-joined name and
     * value pairs.
     */
    public List<ClassExcelVo> classExcel(PageDTO dto, String articleId, Integer status) {
        // eqNotEmpty adds the article and status conditions only when they are non-empty, and
        // likeColumns applies the DTO's keyword search to the name column.
        LambdaQueryWrapper<EjUserClass>  queryWrapper = new TLambdaQueryWrapper<EjUserClass>()
                .eqNotEmpty(EjUserClass::getArticleId, articleId)
                .eqNotEmpty(EjUserClass::getStatus, status)
                .likeColumns(dto,EjUserClass::getName)
                .eq(EjUserClass::getIsDeleted, 0)
                .orderByDesc(EjUserClass::getCreateTime);
        Page<EjUserClass> page = this.page(dto.pageObj(), queryWrapper);

        for (EjUserClass me : page.getRecords()) {
            // level
            JSONArray objects = JSONObject.parseArray(me.getLevel());
            // A null or empty array leaves the stored level text unchanged. For example,
            // [{"name":"A","num":"3"},{"name":"B","num":"5"}] becomes "A,3,B,5".
            if (CollUtil.isNotEmpty(objects)) {
                ArrayList<String> list = new ArrayList<>();
                for (Object jo : objects) {
                    JSONObject jsonObject = JSONObject.parseObject(jo.toString());
                    String name = jsonObject.getString("name");
                    String num = jsonObject.getString("num");
                    list.add(name);
                    list.add(num);
                }
                me.setLevel(CollUtil.join(list, ","));
            }

            // appraise
            JSONArray appraises = JSONObject.parseArray(me.getAppraise());
            if (CollUtil.isNotEmpty(appraises)) {
                ArrayList<String> list = new ArrayList<>();
                for (Object jo : appraises) {
                    JSONObject jsonObject = JSONObject.parseObject(jo.toString());
                    String name = jsonObject.getString("name");
                    String num = jsonObject.getString("num");
                    list.add(name);
                    // Scores "1" to "5" are replaced by their satisfaction labels. Any other value
                    // is kept as it is, so the output still alternates name and value.
                    if (num.equals("1")) {
                        num = "非常不满意";
                    } else if (num.equals("2")) {
                        num = "比较不满意";
                    } else if (num.equals("3")) {
                        num = "满意";
                    } else if (num.equals("4")) {
                        num = "比较满意";
                    } else if (num.equals("5")) {
                        num = "非常满意";
                    }
                    list.add(num);
                }
                me.setAppraise(CollUtil.join(list, ","));
            }
        }

        // The copy runs after the loop, so the export rows carry the flattened strings rather than
        // the raw JSON.
        return BeanUtil.copyToList(page.getRecords(), ClassExcelVo.class);
    }

    public Page<ClassRecordVo> classRecord(PageDTO dto, Integer status, String articleId) {
        // Raw column names carry the ec. prefix, so they must match the alias used in the mapper's
        // classRecord query.
        QueryWrapper<EjUserClass> queryWrapper = new QueryWrapper<EjUserClass>()
                .eq("ec.is_deleted", 0)
                .eq(StrUtil.isNotEmpty(articleId), "ec.article_id", articleId)
                .eq(ObjectUtil.isNotEmpty(status), "ec.status", status)
                .orderByDesc("ec.create_time");
        // Adds the DTO's keyword search on ec.name to the same wrapper before the mapper runs it
        // with the page.
        dto.likeColumns(queryWrapper, "ec.name");
        return this.baseMapper.classRecord(dto.pageObj(), queryWrapper);
    }

    public List<EiArticle> classArticle() {
        // The mapper returns article ids, which are then fetched as full articles in one batch.
        List<String> list = this.baseMapper.classArticle();
        return eiArticleService.listByIds(list);
    }
}
