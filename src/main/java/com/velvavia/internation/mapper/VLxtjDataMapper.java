/*
 * Looks up a single v_lxtj_data row by its no column, alongside the inherited BaseMapper methods.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.VLxtjData;

import org.apache.ibatis.annotations.Select;
import org.springframework.data.repository.query.Param;

public interface VLxtjDataMapper extends BaseMapper<VLxtjData> {

    /**
     * Returns null when nothing matches; LIMIT 1 keeps only one row if no repeats.
     */
    @Select("SELECT * FROM v_lxtj_data WHERE no = #{no} LIMIT 1")
    VLxtjData selectByNo(@Param("no") String no);

}
