/*
 * Reads and deletes the approval nodes that belong to one process, on top of BaseMapper's CRUD.
 */
package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.OgApprovalNode;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批节点表 Mapper
 */
public interface OgApprovalNodeMapper extends BaseMapper<OgApprovalNode> {

    /**
     * Leaves out rows with is_deleted set and returns the process's nodes in ascending sort order;
     * an unknown processId yields an empty list.
     */
    @Select("SELECT * FROM og_approval_node WHERE process_id = #{processId} AND is_deleted = 0 ORDER BY sort ASC")
    List<OgApprovalNode> selectByProcessId(@Param("processId") String processId);

    /**
     * 根据流程ID删除节点
     */
    int deleteByProcessId(@Param("processId") String processId);
}
