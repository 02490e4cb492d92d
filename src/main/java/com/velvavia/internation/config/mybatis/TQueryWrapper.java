/*
 * The string-column counterpart of the lambda wrapper: column names are passed as raw text instead
 * of getter references. Each builder adds its condition only when the input is non-empty and
 * returns the same wrapper for chaining. It also adds not-equal, less-than, prefix-like and
 * between variants. Collection inputs produce IN clauses.
 */
package com.velvavia.internation.config.mybatis;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Collection;
import java.util.List;

public class TQueryWrapper<T> extends QueryWrapper<T> {

	//根据值是否为空判断，是否拼接SQL
	public TQueryWrapper<T> eqNotEmpty(String column, Object val) {
		// Null and empty values are skipped, but a 0 or false value is kept.
		if (!ObjectUtil.isNotEmpty(val)) {
			return this;
		}
		eq(column, val);
		return this;
	}

	public TQueryWrapper<T> eqNotEmpty(String column, String val) {
		if (!CharSequenceUtil.isNotEmpty(val)) {
			return this;
		}
		eq(column, val);
		return this;
	}

	public TQueryWrapper<T> neNotEmpty(String column, String val) {
		if (!CharSequenceUtil.isNotEmpty(val)) {
			return this;
		}
		ne(column, val);
		return this;
	}

	public TQueryWrapper<T> ltNotEmpty(String column, String val) {
		if (!CharSequenceUtil.isNotEmpty(val)) {
			return this;
		}
		lt(column, val);
		return this;
	}

	public TQueryWrapper<T> inNotEmpty(String column, List<String> val) {
		// A null or empty list adds nothing.
		if (!CollUtil.isNotEmpty(val)) {
			return this;
		}
		in(column, val);
		return this;
	}

	/**
	 * For a List argument, this Collection overload is chosen over the Object one, so the result
	 * is IN rather than =.
	 */
	public TQueryWrapper<T> eqNotEmpty(String column, Collection<?> val) {
		if (!CollUtil.isNotEmpty(val)) {
			return this;
		}
		in(column, val);
		return this;
	}

	public TQueryWrapper<T> eqNotEmptyLike(String column, String val) {
		if (!CharSequenceUtil.isNotEmpty(val)) {
			return this;
		}
		like(column, val);
		return this;
	}

	public TQueryWrapper<T> eqNotEmptyLikeRight(String column, String val) {
		if (!CharSequenceUtil.isNotEmpty(val)) {
			return this;
		}
		// This is a prefix match: "ab" becomes LIKE 'ab%'.
		likeRight(column, val);
		return this;
	}

	public TQueryWrapper<T> eqNotEmptyHaving(String dto, String val) {
		// As in the lambda wrapper, dto decides whether the raw HAVING text val is appended.
		if (!CharSequenceUtil.isNotEmpty(dto)) {
			return this;
		}
		having(val);
		return this;
	}

	public TQueryWrapper<T> gtNotEmpty(String column, String val) {
		if (!CharSequenceUtil.isNotEmpty(val)) {
			return this;
		}
		gt(column, val);
		return this;
	}

	public TQueryWrapper<T> gtNotEmpty(String column, Integer val) {
		// Only null is skipped here, so 0 still adds "column > 0".
		if (!ObjectUtil.isNotEmpty(val)) {
			return this;
		}
		gt(column, val);
		return this;
	}

	public TQueryWrapper<T> betweenNotEmpty(String column, String val, String val2) {
		// Both bounds must be non-empty. For example, "a" with "" adds no condition at all rather
		// than a one-sided range.
		if (!StrUtil.isNotEmpty(val) || !StrUtil.isNotEmpty(val2)) {
			return this;
		}
		between(column, val, val2);
		return this;
	}
}
