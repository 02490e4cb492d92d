/*
 * Sends an approval event to an external callback URL as a JSON POST. sendCallback is marked
 * @Async, so through the Spring proxy it runs off the caller's thread and returns nothing to
 * check. It first skips blank URLs. It then has buildCallbackData flatten the instance and its
 * records into an ApprovalCallbackVo, serializes that with fastjson and posts it with hutool's
 * HttpUtil. Every failure is logged and swallowed, so a failed callback never reaches the caller.
 */
package com.velvavia.internation.service;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.velvavia.internation.pojos.dao.OgApprovalInstance;
import com.velvavia.internation.pojos.dao.OgApprovalRecord;
import com.velvavia.internation.pojos.vo.approval.ApprovalCallbackVo;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 审批回调服务
 * 异步发送审批状态变化回调
 *
 */
@Service
public class ApprovalCallbackService {

    /**
     * Each send attempt logs its URL, business name, body and response, and a failure logs its
     * error message.
     */
    private static final Logger log = LoggerFactory.getLogger(ApprovalCallbackService.class);

    /**
     * 异步发送审批回调
     *
     * @param callbackUrl 回调地址
     * @param event 事件类型
     * @param instance 审批实例
     * @param records 审批记录列表
     */
    @Async
    public void sendCallback(String callbackUrl, String event, OgApprovalInstance instance, List<OgApprovalRecord> records) {
        // A null, empty or whitespace-only URL means there is nothing to notify, so the method
        // returns before it touches instance or records.
        if (callbackUrl == null || callbackUrl.trim().isEmpty()) {
            return;
        }

        // The catch covers payload building too, so a null instance or records list ends up here
        // as a logged error rather than an exception for the caller; nothing retries.
        try {
            // 构建回调数据
            ApprovalCallbackVo callbackData = buildCallbackData(event, instance, records);

            // 序列化为JSON
            String jsonBody = JSON.toJSONString(callbackData);

            // 发送POST请求
            log.info("发送审批回调，event={}，url={}", event, callbackUrl);
            log.info("业务名称={}",instance.getBusinessName());
            // The post blocks this worker thread until the remote side answers, and the response
            // body comes back as a string for the log.
            String response = HttpUtil.post(callbackUrl, jsonBody);

            log.info("jsonBody{={}",jsonBody);
            log.info("审批回调发送成功，event={}，response={}", event, response);

        } catch (Exception e) {
            // Only the exception message is logged, with no stack trace, so the cause has to be
            // worked out from the message alone.
            log.error("审批回调发送失败，event={}，url={}，error={}", event, callbackUrl, e.getMessage());
        }
    }

    /**
     * 构建回调数据
     */
    private ApprovalCallbackVo buildCallbackData(String event, OgApprovalInstance instance, List<OgApprovalRecord> records) {
        // The payload has four parts: event name, build timestamp, instance summary and node list.
        ApprovalCallbackVo vo = new ApprovalCallbackVo();
        vo.setEvent(event);
        // The timestamp is taken when the payload is built, in the server's local time. It is not
        // the time the status changed.
        vo.setTimestamp(java.time.LocalDateTime.now());

        // 构建实例信息
        ApprovalCallbackVo.InstanceInfo instanceInfo = new ApprovalCallbackVo.InstanceInfo();
        instanceInfo.setId(instance.getId());
        instanceInfo.setNo(instance.getNo());
        instanceInfo.setProcessId(instance.getProcessId());
        instanceInfo.setProcessName(instance.getProcessName());
        instanceInfo.setProcessType(instance.getProcessType());
        instanceInfo.setBusinessId(instance.getBusinessId());
        instanceInfo.setBusinessName(instance.getBusinessName());
        instanceInfo.setApplicantId(instance.getApplicantId());
        instanceInfo.setApplicantName(instance.getApplicantName());
        instanceInfo.setStatus(instance.getStatus());
        // The numeric status is sent together with a readable name resolved from the
        // instance-status enum.
        instanceInfo.setStatusName(com.velvavia.internation.pojos.enums.ApprovalInstanceStatusEnum.getNameByValue(instance.getStatus()));
        instanceInfo.setCurrentNodeId(instance.getCurrentNodeId());
        instanceInfo.setCurrentNodeName(instance.getCurrentNodeName());
        // The time goes through its Instant into a LocalDateTime in the JVM default zone, so the
        // payload carries no offset. A null time stays null.
        instanceInfo.setCreateTime(instance.getCreateTime() != null ? instance.getCreateTime().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDateTime() : null);
        instanceInfo.setUpdateTime(instance.getUpdateTime() != null ? instance.getUpdateTime().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDateTime() : null);
        vo.setInstance(instanceInfo);

        // 构建节点记录
        List<ApprovalCallbackVo.NodeRecord> nodeRecords = records.stream()
                .map(record -> {
                    ApprovalCallbackVo.NodeRecord nodeRecord = new ApprovalCallbackVo.NodeRecord();
                    nodeRecord.setNodeId(record.getNodeId());
                    nodeRecord.setNodeName(record.getNodeName());
                    nodeRecord.setStatus(record.getStatus());
                    // Record statuses are named by a separate record-status enum, not the instance
                    // one.
                    nodeRecord.setStatusName(com.velvavia.internation.pojos.enums.ApprovalRecordStatusEnum.getNameByValue(record.getStatus()));
                    nodeRecord.setAction(record.getAction());
                    nodeRecord.setApproverId(record.getApproverId());
                    nodeRecord.setApproverName(record.getApproverName());
                    nodeRecord.setApproverRoleId(record.getApproverRoleId());
                    nodeRecord.setComment(record.getComment());
                    nodeRecord.setFormData(record.getFormData());
                    nodeRecord.setSort(record.getSort());
                    nodeRecord.setCreateTime(record.getCreateTime() != null ? record.getCreateTime().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDateTime() : null);
                    nodeRecord.setUpdateTime(record.getUpdateTime() != null ? record.getUpdateTime().toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDateTime() : null);
                    return nodeRecord;
                })
                .collect(Collectors.toList());
        vo.setNodes(nodeRecords);

        return vo;
    }
}
