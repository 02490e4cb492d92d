package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.internation.pojos.dao.OgApprovalInstance;
import com.velvavia.internation.pojos.vo.approval.ApprovalCenterPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 审批单实例 Mapper
 */
public interface OgApprovalInstanceMapper extends BaseMapper<OgApprovalInstance> {

    /**
     * 获取当前最大审批单编号
     */
    @Select("SELECT IFNULL(MAX(no), 'SP000000') FROM og_approval_instance WHERE is_deleted = 0")
    String maxNo();

    /**
     * 查询我发起的审批单（使用XML）
     *
     * @param page        分页对象
     * @param userId      当前用户ID
     * @param processName 流程名称
     * @param processType 流程类型
     * @param status      审批状态
     * @param keyword     关键词
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param articleId   文章 ID
     * @return 查询结果列表
     */
    List<ApprovalCenterPageVo> selectMyApplyPage(
            @Param("page") Page<OgApprovalInstance> page,
            @Param("userId") String userId,
            @Param("processName") String processName,
            @Param("processType") String processType,
            @Param("status") Integer status,
            @Param("keyword") String keyword,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("articleId") String articleId);

    /**
     * 查询我的待办审批单（使用XML）
     */
    List<ApprovalCenterPageVo> selectMyPendingPage(
            @Param("page") Page<OgApprovalInstance> page,
            @Param("userId") String userId,
            @Param("processName") String processName,
            @Param("processType") String processType,
            @Param("keyword") String keyword,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("articleId") String articleId,
            @Param("tableName") String tableName,
            @Param("employeeNo") String employeeNo);

    /**
     * 查询我的已办审批单（使用XML）
     */
    List<ApprovalCenterPageVo> selectMyApprovedPage(
            @Param("page") Page<OgApprovalInstance> page,
            @Param("userId") String userId,
            @Param("processName") String processName,
            @Param("processType") String processType,
            @Param("status") Integer status,
            @Param("keyword") String keyword,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("articleId") String articleId,
            @Param("tableName") String tableName);

    /**
     * 查询全部审批单（使用XML）
     */
    List<ApprovalCenterPageVo> selectAllPage(
            @Param("page") Page<OgApprovalInstance> page,
            @Param("userId") String userId,
            @Param("processName") String processName,
            @Param("processType") String processType,
            @Param("status") Integer status,
            @Param("keyword") String keyword,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime,
            @Param("articleId") String articleId);
}
