/*
 * MyBatis-Plus mapper for og_approval_record that adds three read-only queries to the inherited
 * CRUD methods, each skipping soft-deleted rows (is_deleted = 0). Rows are grouped by instance_id,
 * and status 0 marks a node still waiting for a decision.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.OgApprovalRecord;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * selectMyPendingRecord matches a user either as the named approver_id or through a core_user_role
 * row whose role_id equals the record's approver_role_id. The role path is closed for the node
 * named '责任辅导员', so only its named approver qualifies. With no ORDER BY, LIMIT 1 returns an
 * unspecified one of several matches, or null when none match.
 */
public interface OgApprovalRecordMapper extends BaseMapper<OgApprovalRecord> {

    /**
     * 查询实例的所有审批节点（按 sort 排序）
     */
    @Select("SELECT * FROM og_approval_record WHERE instance_id = #{instanceId} AND is_deleted = 0 ORDER BY sort ")
    List<OgApprovalRecord> selectByInstanceId(@Param("instanceId") String instanceId);

    /**
     * 查询实例在指定节点上的待审批记录（status=0）
     */
    @Select("SELECT * FROM og_approval_record WHERE instance_id = #{instanceId} AND node_id = #{nodeId} AND status = 0 AND is_deleted = 0 LIMIT 1")
    OgApprovalRecord selectPendingRecord(@Param("instanceId") String instanceId, @Param("nodeId") String nodeId);

    /**
     * 查询“我”在该实例下的待审批节点
     * 条件：
     * 1. 当前处于待办状态 (status=0)
     * 2. 且 (我是指定的审批人 OR (节点不是责任辅导员节点 且 我拥有该节点的审批角色))
     */
    @Select("SELECT * FROM og_approval_record WHERE instance_id = #{instanceId} AND status = 0 AND is_deleted = 0 " +
            "AND (" +
            "  approver_id = #{userId} " + // 情况1：我是该节点指定的审批人
            "  OR (" +
            // 情况2：我拥有该节点的审批角色（责任辅导员节点除外）
            "    node_name != '责任辅导员' " +
            "    AND EXISTS (" +
            "      SELECT 1 FROM core_user_role " +
            "      WHERE user_id = #{userId} " +
            "      AND is_deleted = 0 " +
            "      AND role_id = og_approval_record.approver_role_id" +
            "    )" +
            "  )" +
            ") LIMIT 1")
    OgApprovalRecord selectMyPendingRecord(@Param("instanceId") String instanceId, @Param("userId") String userId);

}
