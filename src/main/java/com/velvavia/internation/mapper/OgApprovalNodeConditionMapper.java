/*
 * Maps approval node conditions: reads them for one node or several, and deletes them by node or
 * by process, each delete returning an int.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.OgApprovalNodeCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批节点条件 Mapper
 */
public interface OgApprovalNodeConditionMapper extends BaseMapper<OgApprovalNodeCondition> {

    /**
     * Orders by group_no, then sort, so conditions of one group arrive together and in their set
     * order, e.g. group 1 sort 1, group 1 sort 2, group 2 sort 1.
     */
    @Select("SELECT * FROM og_approval_node_condition WHERE node_id = #{nodeId} AND is_deleted = 0 ORDER BY group_no ASC, sort ASC")
    List<OgApprovalNodeCondition> selectByNodeId(@Param("nodeId") String nodeId);

    List<OgApprovalNodeCondition> selectByNodeIds(@Param("nodeIds") java.util.List<String> nodeIds);

    int deleteByNodeId(@Param("nodeId") String nodeId);

    int deleteByProcessId(@Param("processId") String processId);
}
