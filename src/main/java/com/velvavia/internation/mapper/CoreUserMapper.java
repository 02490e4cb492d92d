/*
 * Maps core_user rows, adding to BaseMapper's CRUD one lookup by the no column.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.CoreUser;

import org.apache.ibatis.annotations.Select;
import org.springframework.data.repository.query.Param;

/**
 * Mapper
 *
 */
public interface CoreUserMapper extends BaseMapper<CoreUser> {

    /**
     * Returns the first row with this no, or null when none exists.
     */
    @Select("SELECT * FROM core_user WHERE no = #{no} LIMIT 1")
    CoreUser selectByNo(@Param("no") String no);
}
