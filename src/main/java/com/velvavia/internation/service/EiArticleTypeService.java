/*
 * Service for article categories; its query and save methods all come from TsServiceBase over
 * EiArticleTypeMapper, and EiArticleService uses it for category lookups and soft deletes.
 */
package com.velvavia.internation.service;

import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.mapper.EiArticleTypeMapper;
import com.velvavia.internation.pojos.dao.EiArticleType;

import org.springframework.stereotype.Service;

@Service
public class EiArticleTypeService extends TsServiceBase<EiArticleTypeMapper, EiArticleType> {
}
