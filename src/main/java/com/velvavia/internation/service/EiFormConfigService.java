/*
 * Maintains form configuration rows through paged search, create-or-edit and delete. Deletion sets
 * isDeleted to 1 instead of removing the row, and the page query leaves those rows out. Edits load
 * the stored row when an id is given and fail with ApiException if it does not exist.
 */
package com.velvavia.internation.service;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EiFormConfigMapper;
import com.velvavia.internation.pojos.dao.EiFormConfig;
import com.velvavia.internation.pojos.dto.form.FormEditDTO;
import com.velvavia.internation.pojos.dto.form.FormPageDTO;
import com.velvavia.util.exception.ApiException;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName EiFormConfigService
 * @Description 表单配置
 */
@Service
public class EiFormConfigService extends ServiceImpl<EiFormConfigMapper, EiFormConfig> {

    /**
     * @return com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.velvavia.internation.pojos.dao.EiFormConfig>
     * @Description 表单配置分页
     */
    public Page<EiFormConfig> formPage(FormPageDTO dto) {
        // Filters on title, field type and category from the DTO, limited to rows that are not
        // deleted.
        LambdaQueryWrapper<EiFormConfig> wrapper = new TLambdaQueryWrapper<EiFormConfig>()
                .eqNotEmptyLike(EiFormConfig::getTitle, dto.getTitle())
                .eqNotEmpty(EiFormConfig::getFieldType, dto.getFieldType())
                .eqNotEmpty(EiFormConfig::getFormCategory, dto.getFormCategory())
                .eq(DaoBase::getIsDeleted, 0);
        // dto.pageObj() provides the page request passed to MyBatis-Plus paging.
        return page(dto.pageObj(), wrapper);
    }

    /**
     * @return void
     * @Description 表单配置修改编辑
     */
    @Transactional(rollbackFor = Exception.class)
    public void formEdit(FormEditDTO dto) {
        EiFormConfig formConfig;
        // An empty id means a new row, which starts with isDeleted 0.
        if (StrUtil.isEmpty(dto.getId())) {
            formConfig = new EiFormConfig();
            formConfig.setIsDeleted(0);
        } else {
            formConfig = getById(dto.getId());
            // An unknown id stops the edit before anything is written.
            if (formConfig == null) {
                throw new ApiException("表单配置不存在");
            }
        }
        // Each editable field is copied from the DTO, so an edit replaces the stored values rather
        // than merging with them.
        formConfig.setSort(dto.getSort());
        formConfig.setTitle(dto.getTitle());
        formConfig.setFieldType(dto.getFieldType());
        formConfig.setFormCategory(dto.getFormCategory());
        formConfig.setContent(dto.getContent());
        formConfig.setExt1(dto.getExt1());
        formConfig.setExt2(dto.getExt2());
        formConfig.setExt3(dto.getExt3());

        // Inserts when the entity has no id and updates otherwise.
        saveOrUpdate(formConfig);
    }

    /**
     * @return void
     * @Description 表单配置删除
     */
    public void formDelete(String[] ids) {
        // Each id is loaded and flagged on its own; ids with no row are skipped without error, and
        // a repeated id just sets the flag again.
        for (String id : ids) {
            EiFormConfig formConfig = getById(id);
            if (formConfig != null) {
                formConfig.setIsDeleted(1);
                updateById(formConfig);
            }
        }
    }
}
