/*
 * Matches schools to an applicant, and fetches a single school by id. Matching works in three
 * stages. It selects live admission rules that fit the applicant's major, score and language
 * results. It then follows each rule through the rule-to-school link table and loads each linked
 * school. Duplicates are removed before the list is returned. The lookup endpoint returns whatever
 * the school service finds for the given id.
 */
package com.velvavia.internation.controller.app;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiRulesSchool;
import com.velvavia.internation.pojos.dao.EiSchool;
import com.velvavia.internation.pojos.dao.EiSchoolRules;
import com.velvavia.internation.pojos.dto.MatchingDTO;
import com.velvavia.internation.service.EiRulesSchoolService;
import com.velvavia.internation.service.EiSchoolRulesService;
import com.velvavia.internation.service.EiSchoolService;
import com.velvavia.util.pojos.ApiResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/app/school")
public class AppSchoolController {



    @Resource
    EiSchoolService  eiSchoolService;

    @Resource
    EiSchoolRulesService eiSchoolRulesService;

    @Resource
    EiRulesSchoolService eiRulesSchoolService;


    @PostMapping("/matching")
    public ApiResp<List<EiSchool>> matching(@RequestBody @Valid MatchingDTO dto){
        ArrayList<EiSchool> eiSchools = new ArrayList<>();
        // A rule fits when its major equals the request's major and the score lies in its
        // inclusive range, start <= score <= end. A rule spanning 80..90 takes a score of 85 but
        // not 95. Language values act as minimums: a rule with TOEFL 90 passes an applicant with
        // 100. The language group as a whole is added only when the request carries TOEFL or
        // IELTS.
        LambdaQueryWrapper<EiSchoolRules> queryWrapper = new TLambdaQueryWrapper<EiSchoolRules>()
                .eq(EiSchoolRules::getMajor, dto.getMajor())
                .le(EiSchoolRules::getStartScores, dto.getScores())
                .ge(EiSchoolRules::getEndScores, dto.getScores())
                .and(ObjectUtil.isNotEmpty(dto.getToefl()) || ObjectUtil.isNotEmpty(dto.getIelts()), q -> {
                    // Each test is added only when the request carries that value, so a request
                    // with just one of TOEFL or IELTS is judged on that one alone, and one with
                    // neither on its major and score.
                    q.le(ObjectUtil.isNotEmpty(dto.getToefl()), EiSchoolRules::getToefl, dto.getToefl())
                            .or()
                            .le(ObjectUtil.isNotEmpty(dto.getIelts()), EiSchoolRules::getIelts, dto.getIelts());
                })
                .eq(EiSchoolRules::getIsDeleted, 0);
        List<EiSchoolRules> list = eiSchoolRulesService.list(queryWrapper);
        if(CollUtil.isNotEmpty(list)){
            for (EiSchoolRules esr : list) {
                // Only links that are not soft-deleted count. One rule can lead to several
                // schools, and one school can come back from several rules.
                LambdaQueryWrapper<EiRulesSchool> wrapper = new TLambdaQueryWrapper<EiRulesSchool>()
                        .eq(EiRulesSchool::getRulesId, esr.getId())
                        .eq(EiRulesSchool::getIsDeleted, 0);
                List<EiRulesSchool> rulesSchools = eiRulesSchoolService.list(wrapper);
                if(CollUtil.isNotEmpty(rulesSchools)){
                    for (EiRulesSchool ers : rulesSchools) {
                        EiSchool byId = eiSchoolService.getById(ers.getSchoolId());
                        // A link whose school id finds no row is skipped rather than added as
                        // null.
                        if(ObjectUtil.isNotEmpty(byId)){
                            eiSchools.add(byId);
                        }
                    }
                }
            }

        }
        // An empty result skips the set copy below and is returned as an empty list.
        if(CollUtil.isEmpty(eiSchools)) return ApiResp.respOK(eiSchools);
        // Duplicates collapse by EiSchool's equals and hashCode. HashSet iteration order is
        // unspecified, so the returned list does not keep the order in which rules matched.
        Set<EiSchool> set = new HashSet<>(eiSchools) ;
        List<EiSchool> deduplicatedList = new ArrayList<>(set);
        return ApiResp.respOK(deduplicatedList);
    }


    @PostMapping("/one")
    public ApiResp<EiSchool> one(@RequestBody @Valid IdDTO dto){
        EiSchool byId = eiSchoolService.getById(dto.getId());
        return ApiResp.respOK(byId);
    }
}
