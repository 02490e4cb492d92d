/*
 * Reads core_mode_organ rows: one query fetches a row by its no. Another lists undeleted, in-use
 * rows with type 2 and level 1. A null or empty keyword drops that list's name filter, and any
 * other keyword matches as a substring.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.CoreModeOrgan;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.springframework.data.repository.query.Param;

/**
 * Mapper
 *
 */
public interface CoreModeOrganMapper extends BaseMapper<CoreModeOrgan> {
    /**
     * LIMIT 1 keeps duplicate no values from breaking the single-object return: the first row
     * found comes back, or null when none matches.
     */
    @Select("SELECT * FROM core_mode_organ WHERE no = #{no} LIMIT 1")
    CoreModeOrgan selectByNo(@Param("no") String no);

    /**
     * 获取院校列表
     * @param keyword
     * @return
     */
    @Select("SELECT * FROM core_mode_organ " +
            "WHERE type = 2 AND level = 1 " +
            "AND is_deleted = 0 AND is_used = 1 " +
            "AND (#{keyword} IS NULL OR #{keyword} = '' OR name LIKE CONCAT('%', #{keyword}, '%')) ")
    List<CoreModeOrgan> selectCollegeList(@Param("keyword") String keyword);
}
