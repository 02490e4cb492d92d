/*
 * Medal administration covering edit, delete and paged listing, built on TsServiceBase. An edit
 * copies the DTO onto a new entity and saves or updates it by id. Deletion only sets isDeleted,
 * and the page query excludes deleted medals and orders the rest by level. It also holds the
 * medal–user relation service and exposes it through a getter.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EiMedalMapper;
import com.velvavia.internation.pojos.dao.EiMedal;
import com.velvavia.internation.pojos.dto.user.MedalEditDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EiMedalService extends TsServiceBase<EiMedalMapper,EiMedal> {

    @Resource
    EiMedalUserRxService eiMedalUserRxService;

    /**
     * @return void
     * 勋章编辑
     */
    public void medalEdit(MedalEditDTO dto) {
        // Copies the fields that match by name; whether the DTO carries an id decides between
        // insert and update.
        EiMedal medal = BeanUtil.copyProperties(dto,EiMedal.class);
        this.saveOrUpdate(medal);
    }

    /**
     * @return void
     * 勋章删除
     */
    public void medalDel(String id) {
        // Sets isDeleted to 1 for this id; an unknown id updates no rows and raises no error.
        this.update(new LambdaUpdateWrapper<EiMedal>()
                        .eq(DaoBase::getId,id)
                        .set(DaoBase::getIsDeleted,1));
    }

    /**
     * @Description: 勋章管理分页查询
     * @return: com.baomidou.mybatisplus.extension.plugins.pagination.Page<com.velvavia.internation.pojos.dao.EiMedal>
     */
    public Page<EiMedal> medalPage(PageDTO dto){
        // The DTO's search applies to the title column, and results run from lowest level to
        // highest.
        LambdaQueryWrapper<EiMedal> wrapper = new TLambdaQueryWrapper<EiMedal>()
                .likeColumns(dto, EiMedal::getTitle)
                .eq(DaoBase::getIsDeleted,0)
                .orderByAsc(EiMedal::getLevel);
        return this.page(dto.pageObj(), wrapper);
    }

    public EiMedalUserRxService getEiMedalUserRxService() {
        return eiMedalUserRxService;
    }
}
