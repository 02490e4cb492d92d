/*
 * Reads approval condition definitions: a duplicate check on field names, and the ordered list of
 * enabled definitions for one use type.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.OgApprovalConditionDef;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批条件定义表 Mapper
 */
public interface OgApprovalConditionDefMapper extends BaseMapper<OgApprovalConditionDef> {

    /**
     * Finds another undeleted definition that uses fieldName, skipping the row named by excludeId
     * so an edit does not clash with itself. A fieldName of 'list' never matches, so it is never
     * reported as taken.
     */
    @Select("SELECT * FROM og_approval_condition_def WHERE field_name = #{fieldName} AND field_name != 'list' AND is_deleted = 0 AND id != #{excludeId} LIMIT 1")
    OgApprovalConditionDef selectByFieldName(@Param("fieldName") String fieldName, @Param("excludeId") String excludeId);

    /**
     * Returns only undeleted rows with status 1 and this use_type, in ascending sort order.
     */
    @Select("SELECT * FROM og_approval_condition_def WHERE is_deleted = 0 AND status = 1 AND use_type = #{useType} ORDER BY sort ASC")
    List<OgApprovalConditionDef> selectEnabledList(@Param("useType") String useType);
}
