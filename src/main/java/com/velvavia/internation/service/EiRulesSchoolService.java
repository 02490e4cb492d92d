/*
 * Data-access service for EiRulesSchool rows; all behaviour comes from ServiceImpl, which already
 * implements IService.
 */
package com.velvavia.internation.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.mapper.EiRulesSchoolMapper;
import com.velvavia.internation.pojos.dao.EiRulesSchool;

import org.springframework.stereotype.Service;

@Service
public class EiRulesSchoolService extends ServiceImpl<EiRulesSchoolMapper, EiRulesSchool> implements IService<EiRulesSchool> {

}
