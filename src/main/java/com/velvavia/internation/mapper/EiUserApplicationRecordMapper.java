/*
 * Query surface for application records. Besides BaseMapper's CRUD, three paged reads each take a
 * Page holding the current page and size, plus a QueryWrapper carrying the filters, and return the
 * page typed to a view object. A fourth read takes no arguments and returns a list of strings. The
 * class-record page is filtered through an EjUserClass wrapper, although this mapper's entity is
 * EiUserApplicationRecord.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.EiUserApplicationRecord;
import com.velvavia.internation.pojos.dao.EjUserClass;
import com.velvavia.internation.pojos.vo.ClassRecordUpVo;
import com.velvavia.internation.pojos.vo.user.ApplicationRecordPageVo;
import com.velvavia.internation.pojos.vo.user.StudyAbroadListVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 申请记录表 Mapper 接口
 * </p>
 *
 */
public interface EiUserApplicationRecordMapper extends BaseMapper<EiUserApplicationRecord> {
    /**
     * With no SQL annotation, MyBatis matches this id to a mapped statement. That statement
     * receives the wrapper under the reserved wrapper name and applies its conditions, so filters
     * on EiUserApplicationRecord columns narrow the returned page.
     */
    Page<ApplicationRecordPageVo> applicationRecordPage(Page<ApplicationRecordPageVo> page, @Param(Constants.WRAPPER) QueryWrapper<EiUserApplicationRecord> wrapper);

    /**
     * app留学记录分页
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<StudyAbroadListVo> studyAbroadList(Page<StudyAbroadListVo> page, @Param(Constants.WRAPPER) QueryWrapper<EiUserApplicationRecord> wrapper);

    /**
     * 班级记录分页
     *
     * @param page    分页参数
     * @param wrapper 条件
     * @return 分页后的数据
     */
    Page<ClassRecordUpVo> classRecordUp(Page<ClassRecordUpVo> page, @Param(Constants.WRAPPER) QueryWrapper<EjUserClass> wrapper);

    /**
     * 优享留学最新资讯消息
     */
    List<String> applicationArticle();

}
