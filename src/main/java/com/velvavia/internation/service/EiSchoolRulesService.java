package com.velvavia.internation.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.mapper.EiSchoolRulesMapper;
import com.velvavia.internation.pojos.dao.EiSchoolRules;

import org.springframework.stereotype.Service;

/**
 * @ClassName EiSchoolRulesService
 */
@Service
public class EiSchoolRulesService extends ServiceImpl<EiSchoolRulesMapper, EiSchoolRules> {
}
