/*
 * Maintains a tree of tags linked by parentId. tagEdit rejects a name already held by another
 * non-deleted tag and then saves or updates. tagDel only sets isDeleted. tagList builds the tree
 * below a parent recursively, and allTagList returns every live tag in a flat list, newest first.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.mapper.EiTagMapper;
import com.velvavia.internation.pojos.dao.EiTag;
import com.velvavia.internation.pojos.dto.tag.TagEditDTO;
import com.velvavia.internation.pojos.vo.tag.TagListVo;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 标签的逻辑层
 *
 */
@Service
public class EiTagService extends TsServiceBase<EiTagMapper, EiTag> {

    /**
     * @Description: 新增或者修改标签
     */
    public void tagEdit(TagEditDTO dto){
        // Looks for a non-deleted tag with the same name, excluding the tag's own id when editing.
        // For example, saving tag 5 under its current name finds nothing and passes; limit 1 is
        // used because only existence matters.
        EiTag eiTag = this.getOne(new LambdaQueryWrapper<EiTag>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(EiTag::getName,dto.getName())
                .ne(StrUtil.isNotEmpty(dto.getId()), DaoBase::getId, dto.getId())
                .last("limit 1"));
        // Throws when a clash was found, so nothing is saved.
        Validator.validateNull(eiTag,"名称重复");
        eiTag = BeanUtil.copyProperties(dto,EiTag.class);
        this.saveOrUpdate(eiTag);
    }


    /**
     * @Description: 删除标签
     */
    public void tagDel(String id) {
        // Children of a deleted tag are not touched; they drop out of tagList because their parent
        // is no longer listed.
        this.update(new LambdaUpdateWrapper<EiTag>()
                .set(DaoBase::getIsDeleted,1)
                .eq(DaoBase::getId,id));
    }


    /**
     * @Description: 查询标签树
     */
    public List<TagListVo> tagList(String parentId){
        // One query per node, with each level's children sorted by id.
        List<EiTag> list = this.list(new LambdaQueryWrapper<EiTag>()
                .eq(EiTag::getParentId,parentId)
                .eq(DaoBase::getIsDeleted,0)
                .orderByAsc(DaoBase::getId));
        if (CollUtil.isEmpty(list)) {
            // Returns null rather than an empty list, so leaf nodes end up with null tagListVos.
            return null;
        }
        List<TagListVo> voList = CollUtil.newArrayList();

        for (EiTag tag : list) {
            TagListVo vo = BeanUtil.copyProperties(tag,TagListVo.class);
            // Recursion goes as deep as the tree; a cycle in parentId links would recurse without
            // end.
            vo.setTagListVos(this.tagList(vo.getId()));
            voList.add(vo);
        }
        return voList;
    }


    /**
     * @Description: 查询所有标签列表
     */
    public List<EiTag> allTagList() {
        // Includes tags from every level of the tree in one flat list.
        return this.list(new LambdaQueryWrapper<EiTag>()
                .eq(DaoBase::getIsDeleted,0)
                .orderByDesc(DaoBase::getCreateTime));

    }
}
