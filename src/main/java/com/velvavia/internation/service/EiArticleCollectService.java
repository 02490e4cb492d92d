/*
 * Spring service that gives plain MyBatis-Plus CRUD for EiArticleCollect rows through
 * EiArticleCollectMapper, extending ServiceImpl directly and adding no methods.
 */
package com.velvavia.internation.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.internation.mapper.EiArticleCollectMapper;
import com.velvavia.internation.pojos.dao.EiArticleCollect;

import org.springframework.stereotype.Service;

@Service
public class EiArticleCollectService extends ServiceImpl<EiArticleCollectMapper, EiArticleCollect> {
}
