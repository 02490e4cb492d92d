/*
 * Links approval nodes to roles: reads links for one node or a list of nodes, and deletes them by
 * node or by whole process.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.OgApprovalNodeRole;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批节点角色关联表 Mapper
 */
public interface OgApprovalNodeRoleMapper extends BaseMapper<OgApprovalNodeRole> {

    /**
     * Returns the node's undeleted role links in ascending sort order; an unknown nodeId gives an
     * empty list.
     */
    @Select("SELECT * FROM og_approval_node_role WHERE node_id = #{nodeId} AND is_deleted = 0 ORDER BY sort ASC")
    List<OgApprovalNodeRole> selectByNodeId(@Param("nodeId") String nodeId);

    /**
     * The SQL comes from a mapped statement with this id, and nodeIds is bound under that name.
     */
    List<OgApprovalNodeRole> selectByNodeIds(@Param("nodeIds") java.util.List<String> nodeIds);

    int deleteByNodeId(@Param("nodeId") String nodeId);

    int deleteByProcessId(@Param("processId") String processId);
}
