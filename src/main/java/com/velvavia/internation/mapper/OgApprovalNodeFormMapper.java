package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.OgApprovalNodeForm;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批节点表单字段 Mapper
 */
public interface OgApprovalNodeFormMapper extends BaseMapper<OgApprovalNodeForm> {

    /**
     * 根据节点ID查询表单字段列表
     */
    @Select("SELECT * FROM og_approval_node_form WHERE node_id = #{nodeId} ORDER BY sort")
    List<OgApprovalNodeForm> selectByNodeId(@Param("nodeId") String nodeId);

    /**
     * 根据节点ID列表查询表单字段
     */
    @Select("<script>SELECT * FROM og_approval_node_form WHERE node_id IN " +
            "<foreach collection='nodeIds' item='id' open='(' separator=',' close=')'>#{id}</foreach> ORDER BY sort</script>")
    List<OgApprovalNodeForm> selectByNodeIds(@Param("nodeIds") List<String> nodeIds);

    /**
     * 根据节点ID删除表单字段
     */
    @Delete("DELETE FROM og_approval_node_form WHERE node_id = #{nodeId}")
    void deleteByNodeId(@Param("nodeId") String nodeId);

    /**
     * 根据流程ID删除所有节点的表单字段
     */
    @Delete("DELETE f FROM og_approval_node_form f INNER JOIN og_approval_node n ON f.node_id = n.id WHERE n.process_id = #{processId}")
    void deleteByProcessId(@Param("processId") String processId);
}
