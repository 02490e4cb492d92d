/*
 * Serves admin endpoints for rules records and for the links that tie a rules id to school ids.
 * Rules are paged, saved and soft-deleted through eiSchoolRulesService. Links are paged through a
 * custom joined query on the link mapper, added in bulk and soft-deleted through
 * eiRulesSchoolService. Deletes in both tables set is_deleted to 1 rather than removing rows, and
 * every listing and lookup here filters on is_deleted = 0.
 */
package com.velvavia.internation.controller.manager;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.config.mybatis.TQueryWrapper;
import com.velvavia.internation.mapper.EiRulesSchoolMapper;
import com.velvavia.internation.pojos.dao.EiRulesSchool;
import com.velvavia.internation.pojos.dao.EiSchoolRules;
import com.velvavia.internation.pojos.dto.RulesSchoolEditDTO;
import com.velvavia.internation.pojos.dto.SchoolRulesEditDTO;
import com.velvavia.internation.pojos.vo.RulesSchoolPageVo;
import com.velvavia.internation.service.EiRulesSchoolService;
import com.velvavia.internation.service.EiSchoolRulesService;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 保研规则管理
 **/
@RestController
@RequestMapping("/manage/rules")
public class ManagerEiSchoolRulesController {

    @Resource
    EiSchoolRulesService eiSchoolRulesService;


    @Resource
    EiRulesSchoolService eiRulesSchoolService;

    /**
     * 分页
     *
     * @param dto 分页基础类
     * @return 列表
     */
    @GetMapping("/page")
    public ApiResp<List<EiSchoolRules>> page(PageDTO dto) {
        // Only live rows are listed, ordered by major converted to GBK in MySQL rather than by the
        // column's own collation; the raw SQL text is passed as the column name as it stands.
        QueryWrapper<EiSchoolRules> queryWrapper = new TQueryWrapper<EiSchoolRules>()
                .eq("is_deleted", 0)
                .orderByAsc("CONVERT(major USING gbk)");
        dto.likeColumns(queryWrapper, "major");
        // The DTO builds the Page object, and the service fills it with this page's records and
        // the total row count that goes back beside them.
        Page<EiSchoolRules> page = eiSchoolRulesService.page(dto.pageObj(), queryWrapper);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 编辑或添加保研规则
     *
     * @param dto 保研规则编辑dto
     * @return string
     */
    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid SchoolRulesEditDTO dto) {
        // Equal values pass: start 3.0 with end 2.5 is rejected, while start 3.0 with end 3.0 is
        // saved.
        if (dto.getEndScores() < dto.getStartScores()) {
            throw new ApiException("绩点不规范,结束绩点不能小于开始绩点");
        }
        EiSchoolRules schoolRules = BeanUtil.copyProperties(dto, EiSchoolRules.class);
        // MyBatis-Plus inserts when the copied id is empty or matches no row, and updates the
        // existing row otherwise.
        eiSchoolRulesService.saveOrUpdate(schoolRules);
        return ApiResp.respOK("");
    }

    /**
     * 删除保研规则
     *
     * @param dto id
     * @return string
     */
    @PostMapping("/del")
    public ApiResp<String> del(@RequestBody @Valid IdDTO dto) {
        EiSchoolRules byId = eiSchoolRulesService.getById(dto.getId());
        // Soft delete: the row stays in the table, but the is_deleted = 0 filter in page hides it
        // from then on.
        byId.setIsDeleted(1);
        eiSchoolRulesService.saveOrUpdate(byId);
        return ApiResp.respOK("");
    }

    /**
     * 规则关联院校分页
     *
     * @param dto pageDto
     * @return vo
     */
    @GetMapping("/school/page")
    public ApiResp<List<RulesSchoolPageVo>> schoolPage(PageDTO dto, String id) {
        // The ers and es prefixes must match the table aliases in the mapper's schoolPage SQL;
        // only live links of the given rules id are returned.
        QueryWrapper<EiRulesSchool> queryWrapper = new TQueryWrapper<EiRulesSchool>()
                .eq("ers.is_deleted", 0)
                .eq("ers.rules_id", id);
        dto.likeColumns(queryWrapper, "es.title", "es.content");

        // getBaseMapper is typed as the generic base mapper, so the cast is needed to reach the
        // custom schoolPage query.
        Page<RulesSchoolPageVo> page = ((EiRulesSchoolMapper) eiRulesSchoolService.getBaseMapper()).schoolPage(dto.pageObj(), queryWrapper);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 规则管理院校
     *
     * @param dto id
     * @return vo
     */
    @PostMapping("/school/edit")
    public ApiResp<String> schoolEdit(@RequestBody @Valid RulesSchoolEditDTO dto) {
        ArrayList<EiRulesSchool> eiRulesSchools = new ArrayList<>();
        // A school gets a new link only when no live link for this rules id and school exists;
        // links not named in the request are left untouched.
        for (String schoolId : dto.getSchoolId()) {
            EiRulesSchool one = eiRulesSchoolService.getOne(
                    new TLambdaQueryWrapper<EiRulesSchool>()
                            .eq(DaoBase::getIsDeleted, 0)
                            .eq(EiRulesSchool::getRulesId, dto.getId())
                            .eq(EiRulesSchool::getSchoolId, schoolId));
            if (ObjectUtil.isEmpty(one)) {
                EiRulesSchool eiRulesSchool = new EiRulesSchool();
                eiRulesSchool.setRulesId(dto.getId());
                eiRulesSchool.setSchoolId(schoolId);
                eiRulesSchools.add(eiRulesSchool);
            }
        }
        // Only the new links are saved, in one batch: sending schools A and B when A is already
        // linked inserts just B.
        eiRulesSchoolService.saveBatch(eiRulesSchools);
        return ApiResp.respOK("");
    }

    /**
     * 解除绑定
     *
     * @param dto id
     * @return str
     */
    @PostMapping("/school/del")
    public ApiResp<String> schoolDel(@RequestBody @Valid IdDTO dto) {
        EiRulesSchool byId = eiRulesSchoolService.getById(dto.getId());
        // The link is marked deleted and written back by id, so schoolPage and the existence check
        // in schoolEdit stop seeing it.
        byId.setIsDeleted(1);
        eiRulesSchoolService.updateById(byId);
        return ApiResp.respOK("");
    }

}
