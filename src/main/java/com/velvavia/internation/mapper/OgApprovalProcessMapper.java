package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.OgApprovalProcess;
import com.velvavia.internation.pojos.vo.approval.ProcessPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批流程表 Mapper
 */
public interface OgApprovalProcessMapper extends BaseMapper<OgApprovalProcess> {

    /**
     * 获取当前最大流程编号
     *
     * @return 最大流程编号
     */
    @Select("SELECT IFNULL(MAX(no), 'LC000') FROM og_approval_process WHERE is_deleted = 0")
    String maxNo();

    /**
     * 流程分页查询
     *
     * @param page   分页参数
     * @param name   流程名称
     * @param type   审批类型
     * @param status 状态
     * @return 分页结果
     */
    List<ProcessPageVo> processPage(@Param("page") Page<OgApprovalProcess> page,
                                    @Param("name") String name,
                                    @Param("type") String type,
                                    @Param("status") Integer status);

    /**
     * 查询流程详情
     *
     * @param id 流程ID
     * @return 流程详情VO
     */
    ProcessPageVo selectProcessById(@Param("id") String id);
}
