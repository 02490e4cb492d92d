/*
 * Service for EiDutyPoint records, built directly on MyBatis-Plus ServiceImpl with
 * EiDutyPointMapper, adding no methods of its own.
 */
package com.velvavia.internation.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.mapper.EiDutyPointMapper;
import com.velvavia.internation.pojos.dao.EiDutyPoint;

import org.springframework.stereotype.Service;

@Service
public class EiDutyPointService extends ServiceImpl<EiDutyPointMapper, EiDutyPoint> {
}
