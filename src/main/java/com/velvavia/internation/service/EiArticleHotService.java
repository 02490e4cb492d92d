/*
 * Spring service for EiArticleHot rows through EiArticleHotMapper; it inherits everything from
 * TsServiceBase and adds nothing.
 */
package com.velvavia.internation.service;

import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.mapper.EiArticleHotMapper;
import com.velvavia.internation.pojos.dao.EiArticleHot;

import org.springframework.stereotype.Service;

@Service
public class EiArticleHotService extends TsServiceBase<EiArticleHotMapper, EiArticleHot> {

}
