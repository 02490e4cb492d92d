package com.velvavia.internation.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.mapper.EiSchoolMapper;
import com.velvavia.internation.pojos.dao.EiSchool;

import org.springframework.stereotype.Service;

/**
 * 院校信息逻辑层
 *
 */
@Service
public class EiSchoolService extends ServiceImpl<EiSchoolMapper, EiSchool> {

}
