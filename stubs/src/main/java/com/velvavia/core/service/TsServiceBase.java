package com.velvavia.core.service;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

/**
 * Stand-in for the platform framework's service base (the framework is not available).
 */
public class TsServiceBase<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> {

    /**
     * The first row that is not deleted and whose column has the value, or null.
     */
    public T getOneByColumn(String column, Object value) {
        return getOne(new QueryWrapper<T>().eq("`" + column + "`", value).eq("is_deleted", 0).last("LIMIT 1"), false);
    }
}
