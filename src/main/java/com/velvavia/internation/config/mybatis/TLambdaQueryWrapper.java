/*
 * Extends the MyBatis-Plus lambda query wrapper with builders that add a condition only when the
 * input is non-empty. Each builder returns the same wrapper so calls can chain, and a filter whose
 * value is blank simply drops out. Overloads are picked by argument type: a String uses the string
 * check, a Collection produces IN rather than =, and anything else uses the general object check.
 * likeColumns groups one keyword LIKE over several columns, joined by OR, inside a single AND.
 */
package com.velvavia.internation.config.mybatis;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.velvavia.core.pojos.dto.PageDTO;

import java.util.Collection;

public class TLambdaQueryWrapper<T> extends LambdaQueryWrapper<T> {

    //根据值是否为空判断，是否拼接SQL
    public TLambdaQueryWrapper<T> eqNotEmpty(SFunction<T, ?> column, Object val) {
        // ObjectUtil treats null, empty strings, collections, maps and arrays as empty, so a
        // numeric 0 still adds a condition.
        if (!ObjectUtil.isNotEmpty(val)) {
            return this;
        }
        eq(column, val);
        return this;
    }

    /**
     * A non-empty collection becomes IN (...). A null or empty collection adds nothing, so the
     * query is not narrowed at all.
     */
    public TLambdaQueryWrapper<T> eqNotEmpty(SFunction<T, ?> column, Collection<?> val) {
        if (!CollUtil.isNotEmpty(val)) {
            return this;
        }
        in(column, val);
        return this;
    }

    public TLambdaQueryWrapper<T> eqNotEmpty(SFunction<T, ?> column, String val) {
        if (!CharSequenceUtil.isNotEmpty(val)) {
            return this;
        }
        eq(column, val);
        return this;
    }

    public TLambdaQueryWrapper<T> eqNotEmptyLike(SFunction<T, ?> column, String val) {
        if (!CharSequenceUtil.isNotEmpty(val)) {
            return this;
        }
        like(column, val);
        return this;
    }

    /**
     * The test is on dto, but val is what gets appended, as raw HAVING SQL. For example, dto "x"
     * with val "count(*) > 1" adds HAVING count(*) > 1.
     */
    public TLambdaQueryWrapper<T> eqNotEmptyHaving(String dto, String val) {
        if (!CharSequenceUtil.isNotEmpty(dto)) {
            return this;
        }
        having(val);
        return this;
    }

    public TLambdaQueryWrapper<T> gtNotEmpty(SFunction<T, ?> column, String val) {
        if (!CharSequenceUtil.isNotEmpty(val)) {
            return this;
        }
        // The string is passed as the bound value for the comparison.
        gt(column, val);
        return this;
    }

    public TLambdaQueryWrapper<T> inNotEmpty(SFunction<T, ?> column, Collection<?> val) {
        // Under the object check, a null or empty collection adds nothing here.
        if (!ObjectUtil.isNotEmpty(val)) {
            return this;
        }
        in(column, val);
        return this;
    }

    @SafeVarargs
    public final LambdaQueryWrapper<T> likeColumns(PageDTO pageDTO, SFunction<T, ?>... columns) {
        // The keyword is trimmed first, so one made only of spaces adds no condition.
        String keyword = StrUtil.trim(pageDTO.getKeyword());

        if (StrUtil.isEmpty(keyword) || columns == null || columns.length <= 0) {
            return this;
        }
        // For columns a and b with keyword "k", this adds AND (a LIKE '%k%' OR b LIKE '%k%').
        return and(s -> {
            for (SFunction<T, ?> column : columns) {
                s.like(column, keyword).or();
            }
        });
    }
}
