/*
 * Generic data-access service for EiMedalUserRx rows, built on TsServiceBase with no methods of
 * its own.
 */
package com.velvavia.internation.service;

import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.mapper.EiMedalUserRxMapper;
import com.velvavia.internation.pojos.dao.EiMedalUserRx;

import org.springframework.stereotype.Service;

@Service
public class EiMedalUserRxService extends TsServiceBase<EiMedalUserRxMapper, EiMedalUserRx>{
}
