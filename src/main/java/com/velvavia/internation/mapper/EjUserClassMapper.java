package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.EjUserClass;
import com.velvavia.internation.pojos.vo.ClassRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 优学用户班级表 Mapper 接口
 * </p>
 *
 */
public interface EjUserClassMapper extends BaseMapper<EjUserClass> {
    /**
     * 就来帮记录
     */
    Page<ClassRecordVo> classRecord(Page<ClassRecordVo> page, @Param(Constants.WRAPPER) QueryWrapper<EjUserClass> wrapper);

    /**
     * 就来帮最新资讯消息
     */
    List<String> classArticle();
}
