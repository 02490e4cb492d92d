/*
 * Manages approval condition definitions: paged search, create or edit, soft delete, status
 * toggling, and the lists of usable conditions and condition types. Types come from
 * ApprovalConditionTypeEnum. Options for the enum type are stored as a JSON string on save and
 * parsed back into sorted label and value pairs when listing. Field names must be unique, and that
 * rule is checked before every save.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.OgApprovalConditionDefMapper;
import com.velvavia.internation.pojos.dao.OgApprovalConditionDef;
import com.velvavia.internation.pojos.dto.approval.ConditionDefEditDTO;
import com.velvavia.internation.pojos.dto.approval.ConditionDefPageDTO;
import com.velvavia.internation.pojos.enums.ApprovalConditionTypeEnum;
import com.velvavia.internation.pojos.vo.approval.ConditionDefListVo;
import com.velvavia.internation.pojos.vo.approval.ConditionDefPageVo;
import com.velvavia.internation.pojos.vo.approval.ConditionTypeVo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OgApprovalConditionDefService extends ServiceImpl<OgApprovalConditionDefMapper, OgApprovalConditionDef> {

    /**
     * A direct mapper reference used for the custom lookups selectByFieldName and
     * selectEnabledList.
     */
    @Resource
    private OgApprovalConditionDefMapper conditionDefMapper;

    /**
     * 获取类型名称
     */
    private String getTypeName(String type) {
        return ApprovalConditionTypeEnum.getNameByValue(type);
    }

    /**
     * 分页查询条件定义
     */
    public Page<ConditionDefPageVo> conditionDefPage(ConditionDefPageDTO dto) {
        // Name is matched with a like search, and the other filters apply only when set. Rows are
        // sorted by sort ascending, then by newest creation time within the same sort.
        LambdaQueryWrapper<OgApprovalConditionDef> wrapper = new TLambdaQueryWrapper<OgApprovalConditionDef>()
                .eqNotEmptyLike(OgApprovalConditionDef::getName, dto.getName())
                .eqNotEmpty(OgApprovalConditionDef::getFieldName, dto.getFieldName())
                .eqNotEmpty(OgApprovalConditionDef::getType, dto.getType())
                .eqNotEmpty(OgApprovalConditionDef::getStatus, dto.getStatus())
                .eq(OgApprovalConditionDef::getIsDeleted, 0)
                .orderByAsc(OgApprovalConditionDef::getSort)
                .orderByDesc(OgApprovalConditionDef::getCreateTime);

        Page<OgApprovalConditionDef> page = this.page(dto.pageObj(), wrapper);

        List<OgApprovalConditionDef> records = page.getRecords();
        List<ConditionDefPageVo> voList = records.stream().map(item -> {
            ConditionDefPageVo vo = BeanUtil.copyProperties(item, ConditionDefPageVo.class);
            // Adds the display name of the type, looked up from the enum by its stored value.
            vo.setTypeName(getTypeName(item.getType()));
            return vo;
        }).collect(Collectors.toList());

        // A new page is built because the record type changes from the entity to the view object.
        // The paging numbers are copied so the client still sees the original current page, page
        // size and total.
        Page<ConditionDefPageVo> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        resultPage.setRecords(voList);
        return resultPage;
    }

    /**
     * 编辑保存条件定义
     */
    @Transactional(rollbackFor = Exception.class)
    public void conditionDefEdit(ConditionDefEditDTO dto) {
        // Looks up a definition with the same field name, passing the edited record's id, or an
        // empty string when creating. Any hit aborts the save with the validation error.
        OgApprovalConditionDef exist = conditionDefMapper.selectByFieldName(dto.getFieldName(), StrUtil.emptyToDefault(dto.getId(), ""));
        Validator.validateNull(exist, "字段名称已存在");

        // Only the enum type requires options. Other types may be saved without any.
        if (ApprovalConditionTypeEnum.ENUM.getValue().equals(dto.getType())) {
            Validator.validateTrue(CollUtil.isNotEmpty(dto.getEnumOptions()), "枚举类型必须配置选项");
        }

        OgApprovalConditionDef entity = BeanUtil.copyProperties(dto, OgApprovalConditionDef.class);
        // Options are serialized to JSON for storage. When none are given, this step is skipped.
        if (CollUtil.isNotEmpty(dto.getEnumOptions())) {
            entity.setEnumOptions(JSON.toJSONString(dto.getEnumOptions()));
        }
        // A missing sort becomes 0, so the record still takes part in the ascending sort order of
        // the paged query.
        if (entity.getSort() == null) {
            entity.setSort(0);
        }
        // Only new records are forced to status 1. Edits keep whatever status the DTO carries.
        if (StrUtil.isEmpty(dto.getId())) {
            entity.setStatus(1);
        }

        // Inserts when the id is empty. Otherwise it updates the row with that id.
        this.saveOrUpdate(entity);
    }

    /**
     * 删除条件定义
     */
    @Transactional(rollbackFor = Exception.class)
    public void conditionDefDel(List<String> ids) {
        // A null or empty list is a no-op.
        if (CollUtil.isEmpty(ids)) {
            return;
        }
        // Each id is soft deleted by setting is_deleted to 1. Because of the transaction, an
        // exception on any id rolls back the earlier ones too.
        for (String id : ids) {
            this.update(new LambdaUpdateWrapper<OgApprovalConditionDef>()
                    .eq(OgApprovalConditionDef::getId, id)
                    .set(OgApprovalConditionDef::getIsDeleted, 1));
        }
    }

    /**
     * 修改状态
     */
    public void conditionDefStatus(String id, Integer status) {
        // Only 0 or 1 is accepted. Any other value fails before the update runs.
        Validator.validateTrue(status == 0 || status == 1, "状态值不正确");
        this.update(new LambdaUpdateWrapper<OgApprovalConditionDef>()
                .eq(OgApprovalConditionDef::getId, id)
                .set(OgApprovalConditionDef::getStatus, status));
    }

    /**
     * 获取条件定义列表
     */
    public List<ConditionDefListVo> conditionDefList(ConditionDefPageDTO dto) {
        List<OgApprovalConditionDef> list = conditionDefMapper.selectEnabledList(dto.getUseType());
        return list.stream().map(item -> {
            ConditionDefListVo vo = new ConditionDefListVo();
            vo.setId(item.getId());
            vo.setName(item.getName());
            vo.setFieldName(item.getFieldName());
            vo.setType(item.getType());
            vo.setUseType(item.getUseType());

            // Options are attached only to enum-type definitions that have stored JSON. For other
            // definitions, enumOptions is left unset.
            if (ApprovalConditionTypeEnum.ENUM.getValue().equals(item.getType()) && StrUtil.isNotEmpty(item.getEnumOptions())) {
                try {
                    List<ConditionDefEditDTO.EnumOptionDTO> options = JSON.parseObject(
                        item.getEnumOptions(),
                        new com.alibaba.fastjson.TypeReference<List<ConditionDefEditDTO.EnumOptionDTO>>() {}
                    );
                    if (CollUtil.isNotEmpty(options)) {
                        List<ConditionDefListVo.EnumOptionVo> optionVos = options.stream()
                            .sorted((a, b) -> {
                                int sortA = a.getSort() != null ? a.getSort() : 0;
                                int sortB = b.getSort() != null ? b.getSort() : 0;
                                return Integer.compare(sortA, sortB);
                            })
                            .map(opt -> {
                                ConditionDefListVo.EnumOptionVo optionVo = new ConditionDefListVo.EnumOptionVo();
                                optionVo.setLabel(opt.getLabel());
                                optionVo.setValue(opt.getValue());
                                return optionVo;
                            }).collect(Collectors.toList());
                        vo.setEnumOptions(optionVos);
                    }
                } catch (Exception e) {
                    // Unparseable option JSON yields an empty list for that definition instead of
                    // failing the whole list.
                    vo.setEnumOptions(new ArrayList<>());
                }
            }
            return vo;
        }).collect(Collectors.toList());
    }

    /**
     * 获取条件类型列表
     */
    public List<ConditionTypeVo> conditionTypeList() {
        List<ConditionTypeVo> list = new ArrayList<>();
        // Builds one entry per enum constant, in declaration order.
        for (ApprovalConditionTypeEnum typeEnum : ApprovalConditionTypeEnum.values()) {
            ConditionTypeVo vo = new ConditionTypeVo();
            vo.setValue(typeEnum.getValue());
            vo.setName(typeEnum.getName());
            list.add(vo);
        }
        return list;
    }
}
