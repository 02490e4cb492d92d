package com.velvavia.core.pojos.dto;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;

/**
 * Stand-in for the platform framework's page request (the framework is not available):
 * page number from 1 (a negative one asks for every row), page size and a search keyword.
 */
@Data
public class PageDTO {
    private Long pageNum;
    private Long pageSize;
    private String keyword;

    public <T> Page<T> pageObj() {
        long num = ObjectUtil.defaultIfNull(pageNum, 1L);
        return num < 0 ? new Page<>(1, -1) : new Page<>(num, ObjectUtil.defaultIfNull(pageSize, 10L));
    }

    /**
     * Matches the keyword against any of the columns.
     */
    public <T> void likeColumns(QueryWrapper<T> wrapper, String... columns) {
        String word = StrUtil.trim(keyword);
        if (StrUtil.isEmpty(word) || columns.length == 0) {
            return;
        }
        wrapper.and(w -> {
            for (String column : columns) {
                w.like(column, word).or();
            }
        });
    }
}
