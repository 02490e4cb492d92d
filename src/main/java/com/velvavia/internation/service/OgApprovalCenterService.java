/*
 * Runs the approval workflow for outbound visit applications. It creates an instance with one
 * record per process node, routes approve, reject and transfer actions through those records, and
 * produces list, detail, zipped Excel-plus-attachments and printable HTML exports. An instance
 * points at its application row (EiApplication) through businessId and at its active step through
 * currentNodeId and currentNodeName. Its records are ordered by sort and move from pending to
 * approved or skipped. createInstance must run before approvalAction, which finds the caller's
 * pending record, updates it, then rejects, reassigns or advances, and finally syncs the
 * application status, posts a message and fires the callback. The export methods reuse
 * approvalDetail and read files from the working directory's static/upload tree or download them
 * from the configured host.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.log.LogFactory;

import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.mapper.CoreConfigSystemMapper;
import com.velvavia.core.pojos.dao.CoreConfigSystem;
import com.velvavia.internation.config.VelvaviaBaseConfig;
import com.velvavia.internation.mapper.CoreModeRolesMapper;
import com.velvavia.internation.mapper.CoreUserMapper;
import com.velvavia.internation.mapper.CoreUserRoleMapper;
import com.velvavia.internation.mapper.EiApplicationMapper;
import com.velvavia.internation.mapper.EiUserMapper;
import com.velvavia.internation.mapper.OgApprovalConditionDefMapper;
import com.velvavia.internation.mapper.OgApprovalInstanceMapper;
import com.velvavia.internation.mapper.OgApprovalNodeConditionMapper;
import com.velvavia.internation.mapper.OgApprovalNodeFormMapper;
import com.velvavia.internation.mapper.OgApprovalNodeMapper;
import com.velvavia.internation.mapper.OgApprovalNodeRoleMapper;
import com.velvavia.internation.mapper.OgApprovalProcessMapper;
import com.velvavia.internation.mapper.OgApprovalRecordMapper;
import com.velvavia.internation.mapper.VLxtjDataMapper;
import com.velvavia.internation.pojos.dao.CoreModeRoles;
import com.velvavia.internation.pojos.dao.CoreUser;
import com.velvavia.internation.pojos.dao.CoreUserRole;
import com.velvavia.internation.pojos.dao.EiApplication;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dao.OgApprovalConditionDef;
import com.velvavia.internation.pojos.dao.OgApprovalInstance;
import com.velvavia.internation.pojos.dao.OgApprovalNode;
import com.velvavia.internation.pojos.dao.OgApprovalNodeCondition;
import com.velvavia.internation.pojos.dao.OgApprovalNodeForm;
import com.velvavia.internation.pojos.dao.OgApprovalNodeRole;
import com.velvavia.internation.pojos.dao.OgApprovalProcess;
import com.velvavia.internation.pojos.dao.OgApprovalRecord;
import com.velvavia.internation.pojos.dao.VLxtjData;
import com.velvavia.internation.pojos.dto.application.ApplicationDTO;
import com.velvavia.internation.pojos.dto.approval.ApprovalActionDTO;
import com.velvavia.internation.pojos.dto.approval.ApprovalCenterPageDTO;
import com.velvavia.internation.pojos.dto.approval.BusinessDataItemDTO;
import com.velvavia.internation.pojos.enums.ApplicationTypeEnum;
import com.velvavia.internation.pojos.enums.ApprovalActionEnum;
import com.velvavia.internation.pojos.enums.ApprovalInstanceStatusEnum;
import com.velvavia.internation.pojos.enums.ApprovalOperatorEnum;
import com.velvavia.internation.pojos.enums.ApprovalRecordStatusEnum;
import com.velvavia.internation.pojos.vo.approval.ApprovalCenterPageVo;
import com.velvavia.internation.pojos.vo.approval.ApprovalDetailVo;
import com.velvavia.internation.pojos.vo.approval.ApprovalExportVo;
import com.velvavia.internation.pojos.vo.approval.ApprovalTableExportVo;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.FileUploadPath;
import com.velvavia.zhxg.extension.pojos.redis.RedisUser;
import com.velvavia.zhxg.extension.service.RedisDataService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends ServiceImpl over the instance mapper, so this.getById, this.update and baseMapper all
 * act on OgApprovalInstance rows; every other table is reached through the injected mappers below.
 */
@Service
public class OgApprovalCenterService extends ServiceImpl<OgApprovalInstanceMapper, OgApprovalInstance> {
    private static final Logger log = LoggerFactory.getLogger(OgApprovalCenterService.class);
    @Resource
    private OgApprovalInstanceMapper instanceMapper;

    @Resource
    private OgApprovalRecordMapper recordMapper;

    @Resource
    private OgApprovalProcessMapper processMapper;

    @Resource
    private OgApprovalNodeMapper nodeMapper;

    @Resource
    private OgApprovalNodeRoleMapper nodeRoleMapper;

    @Resource
    private OgApprovalNodeConditionMapper nodeConditionMapper;

    @Resource
    private OgApprovalNodeFormMapper nodeFormMapper;

    @Resource
    private OgApprovalConditionDefMapper conditionDefMapper;

    @Resource
    private EiUserMapper eiUserMapper;

    /**
     * Receives the event name, the reloaded instance and all of its records after each action, but
     * only for instances that were created with a callback URL.
     */
    @Resource
    private ApprovalCallbackService callbackService;

    @Resource
    private EiApplicationMapper eiApplicationMapper;

    @Resource
    private VLxtjDataMapper vLxtjDataMapper;

    @Resource
    private CoreUserMapper coreUserMapper;

    @Resource
    private CoreUserRoleMapper coreUserRoleMapper;

    @Resource
    private CoreModeRolesMapper coreModeRolesMapper; // 获取项目联系老师角色ID

    @Resource
    private CoreConfigSystemMapper coreConfigSystemMapper;

    @Resource
    private EiUserService eiUserService;

    /**
     * Supplies host, which prefixes file URLs, remote downloads and the message endpoint, and
     * service, which is added as a query parameter to message links.
     */
    @Resource
    private GlobalConfig globalConfig;

    /**
     * Resolves user ids to cached RedisUser objects (name, departmentNo); every call in this class
     * passes false as the second argument.
     */
    @Resource
    RedisDataService redisDataService;

    /**
     * Supplies the table prefix, which is handed only to the pending and approved list queries.
     */
    @Resource
    VelvaviaBaseConfig velvaviaBaseConfig;

    /**
     * 生成审批单号
     */
    public String generateNo() {
        // Derives the next number from the current maximum. Example: maxNo 'SP000041' keeps the
        // digits '000041', which parse to 41, so the result is 'SP000042'.
        String lastNo = instanceMapper.maxNo();
        // Every non-digit is removed, so any letter prefix, not only SP, is ignored when parsing.
        String numPart = lastNo.replaceAll("[^0-9]", "");
        long next = NumberUtil.parseLong(numPart) + 1;
        // fillBefore pads to six digits but never truncates, so 999999 + 1 yields a seven-digit
        // 'SP1000000'.
        return "SP" + StrUtil.fillBefore(String.valueOf(next),'0',6);
    }

    /**
     * 审批中心分页查询
     */
    public Page<ApprovalCenterPageVo> approvalCenterPage(ApprovalCenterPageDTO dto, String userId) {
        // dto.pageObj() supplies the current page and the size. The chosen mapper query receives
        // this page object, and its total is read back from it when the result page is built.
        Page<OgApprovalInstance> page = dto.pageObj();

        // A null query type falls back to 1 (my applications); any value outside 1 to 4 also lands
        // in the default branch below.
        Integer queryType = dto.getQueryType() != null ? dto.getQueryType() : 1;

        // 根据当前用户ID获取工号
        String employeeNo = null;
        // The employee number is looked up only for the pending view, the one query that takes it;
        // it stays null when the user row is missing.
        if (queryType == 2) {
            EiUser currentUser = eiUserService.getById(userId);
            if (currentUser != null) {
                employeeNo = currentUser.getNo();
            }
        }
        // 获取 articleId
        String articleId = dto.getArticleId();
        List<ApprovalCenterPageVo> list;
        // Each view has its own mapper query. Only the pending view ignores dto.getStatus, and
        // only the pending and approved views receive the configured table prefix.
        switch (queryType) {
            case 2: // 我的审批
                list = instanceMapper.selectMyPendingPage(page, userId,dto.getProcessName(), dto.getProcessType(), dto.getKeyword(), dto.getStartTime(), dto.getEndTime(),articleId, velvaviaBaseConfig.getTablePrefix(), employeeNo);
                break;
            case 3: // 已审批
                list = instanceMapper.selectMyApprovedPage(page, userId,dto.getProcessName(), dto.getProcessType(), dto.getStatus(), dto.getKeyword(), dto.getStartTime(), dto.getEndTime(),articleId, velvaviaBaseConfig.getTablePrefix());
                break;
            case 4: // 审批中心
                list = instanceMapper.selectAllPage(page, userId,dto.getProcessName(), dto.getProcessType(), dto.getStatus(), dto.getKeyword(), dto.getStartTime(), dto.getEndTime(),articleId);
                break;
            case 1: // 我的申请
            default:
                list = instanceMapper.selectMyApplyPage(page, userId,dto.getProcessName(), dto.getProcessType(), dto.getStatus(), dto.getKeyword(), dto.getStartTime(), dto.getEndTime(),articleId);
                break;
        }

        // 转换状态名称
        for (ApprovalCenterPageVo vo : list) {
            // checkCanApprove re-reads the instance and the pending record for every row, so each
            // page row costs several extra queries.
            vo.setStatusName(ApprovalInstanceStatusEnum.getNameByValue(vo.getStatus()));
            vo.setCanApprove(checkCanApprove(vo.getId(), userId));
        }

        // Rebuilds the page with the same current, size and total because the record type differs
        // from the instance page that was queried.
        Page<ApprovalCenterPageVo> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        resultPage.setRecords(list);
        return resultPage;
    }

    /**
     * 审批实例详情
     */
    public ApprovalDetailVo approvalDetail(String instanceId, String userId) {
        // Validator throws when the id matches nothing or the row is flagged deleted, before any
        // other lookup runs.
        OgApprovalInstance instance = this.getById(instanceId);
        Validator.validateNotNull(instance, "审批实例不存在");
        Validator.validateFalse(instance.getIsDeleted() == 1, "审批实例已删除");

        // Copies matching properties from the instance, then sets the status name and canApprove,
        // which the instance does not carry.
        ApprovalDetailVo vo = BeanUtil.copyProperties(instance, ApprovalDetailVo.class);
        vo.setStatusName(ApprovalInstanceStatusEnum.getNameByValue(instance.getStatus()));
        vo.setCanApprove(checkCanApprove(instanceId, userId));

        // 获取当前节点的表单字段配置
        List<ApprovalDetailVo.NodeFormFieldVo> currentNodeFormFields = null;
        // Form fields come from the node the instance is currently on. Finished or rejected
        // instances have a blank current node and therefore get null fields.
        if (StrUtil.isNotBlank(instance.getCurrentNodeId())) {
            currentNodeFormFields = getNodeFormFields(instance.getCurrentNodeId());
        }
        vo.setCurrentNodeFormFields(currentNodeFormFields);

        // The applicant and the application are loaded once, outside the record loop. The
        // applicant's departmentNo filters role holders for the college-scoped nodes below.
        RedisUser apply = redisDataService.getUser(instance.getApplicantId(),false);
        EiApplication eiApplication = eiApplicationMapper.selectById(instance.getBusinessId());

        // 获取审批记录
        List<OgApprovalRecord> records = recordMapper.selectList(
                new LambdaQueryWrapper<OgApprovalRecord>()
                        .eq(OgApprovalRecord::getInstanceId, instanceId)
                        .orderByAsc(OgApprovalRecord::getSort)
        );
        // Maps each record in ascending sort order. Date timestamps become LocalDateTime in the
        // server zone, and waitJudgeName is added, naming the people who hold or held the step.
        List<ApprovalDetailVo.ApprovalNodeRecordVo> nodeRecords = records.stream().map(record -> {
            ApprovalDetailVo.ApprovalNodeRecordVo nodeVo = new ApprovalDetailVo.ApprovalNodeRecordVo();
            nodeVo.setId(record.getId());
            nodeVo.setNodeId(record.getNodeId());
            nodeVo.setNodeName(record.getNodeName());
            nodeVo.setApproverId(record.getApproverId());
            nodeVo.setApproverName(record.getApproverName());
            nodeVo.setApproverRoleId(record.getApproverRoleId());
            nodeVo.setAction(record.getAction());
            nodeVo.setActionName(ApprovalActionEnum.getNameByValue(record.getAction()));
            nodeVo.setComment(record.getComment());
            nodeVo.setStatus(record.getStatus());
            nodeVo.setStatusName(ApprovalRecordStatusEnum.getNameByValue(record.getStatus()));
            nodeVo.setSort(record.getSort());
            nodeVo.setCreateTime(record.getCreateTime() != null ? record.getCreateTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime() : null);
            nodeVo.setUpdateTime(record.getUpdateTime() != null ? record.getUpdateTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime() : null);
            // 设置表单数据
            nodeVo.setFormData(record.getFormData());

            // A record with a concrete approver (the first node, or a transferred step) shows that
            // one user's name; otherwise the names are gathered from every holder of the record's
            // role.
            if (StrUtil.isNotBlank(nodeVo.getApproverId())){
                RedisUser user = redisDataService.getUser(nodeVo.getApproverId(),false);
                if (user != null){
                    nodeVo.setWaitJudgeName(user.getName());
                }
            }else if (StrUtil.isNotBlank(nodeVo.getApproverRoleId())){
                // Only active user-role rows for this role count. Skipped records have an empty
                // role id and no approver, so they end up with no name.
                QueryWrapper<CoreUserRole> objectQueryWrapper = new QueryWrapper<>();
                objectQueryWrapper.eq("is_deleted",0)
                        .eq("role_id",nodeVo.getApproverRoleId());
                // These four node names restrict role holders to the applicant's college number.
                // The match is on the exact node name text, so renaming a node changes the filter.
                if (nodeVo.getNodeName().equals("专项辅导员") || nodeVo.getNodeName().equals("教学副院长") || nodeVo.getNodeName().equals("副书记") || nodeVo.getNodeName().equals("专项辅导员汇总")){
                    objectQueryWrapper.eq("college_no",apply.getDepartmentNo());
                }
                // The project contact node narrows holders to the application's target project id;
                // when there is no project id, all holders of the role are listed.
                if (nodeVo.getNodeName().equals("项目联系老师")) {
                    // 项目联系老师审批节点：增加 articleId 条件
                    if (eiApplication != null && StrUtil.isNotEmpty(eiApplication.getTargetProjectId())) {
                        objectQueryWrapper.eq("article_id", eiApplication.getTargetProjectId());
                    }
                }
                // Names are joined with commas. Users missing from the cache are dropped, and an
                // empty result leaves waitJudgeName null.
                List<String> userIds = coreUserRoleMapper.selectList(objectQueryWrapper).stream().map(CoreUserRole::getUserId).collect(Collectors.toList());
                if (CollUtil.isNotEmpty(userIds)){
                    List<RedisUser> users = redisDataService.getUser(userIds);
                    if (CollUtil.isNotEmpty(users)){
                        nodeVo.setWaitJudgeName(users.stream().map(RedisUser::getName).collect(Collectors.joining(",")));
                    }
                }
            }

            return nodeVo;
        }).collect(Collectors.toList());
        vo.setNodeRecords(nodeRecords);

        // 设置业务数据
        vo.setBusinessData(instance.getBusinessData());
        return vo;
    }

    /**
     * 检查当前用户是否有审批权限
     */
    private Boolean checkCanApprove(String instanceId, String userId) {
        // Returns false early for missing, deleted or non-pending instances, so approved and
        // rejected instances never show as approvable.
        OgApprovalInstance instance = this.getById(instanceId);
        if (instance == null || instance.getIsDeleted() == 1) {
            return false;
        }

        if (!ApprovalInstanceStatusEnum.PENDING.getValue().equals(instance.getStatus())) {
            return false;
        }

        // selectMyPendingRecord decides which record, if any, belongs to this user; without such a
        // record the user cannot act.
        OgApprovalRecord record = recordMapper.selectMyPendingRecord(instanceId, userId);
        if (record == null) {
            return false;
        }

        // The first record carries a fixed approver id, the counselor set at creation. Only that
        // exact user may act on it, whatever roles they hold.
        if(record.getSort() == 1){
            return StrUtil.isNotBlank(record.getApproverId()) && record.getApproverId().equals(userId);
        }

        // For later steps the user must hold one of the current node's roles. A blank current node
        // skips this check and ends in true.
        if (StrUtil.isNotBlank(instance.getCurrentNodeId())) {
            // 查询当前节点允许的所有角色ID
            List<OgApprovalNodeRole> nodeRoles = nodeRoleMapper.selectByNodeId(instance.getCurrentNodeId());
            boolean isCollege = false;
            // Default college number. For a college-scoped node with no matching department row,
            // this unchanged value is what the role query filters by; other nodes never apply it
            // because isCollege stays false.
            String collegeNo = "AP-EC_EO+WJ";

            if (CollUtil.isNotEmpty(nodeRoles)) {
                List<String> requiredRoleIds = nodeRoles.stream()
                        .map(OgApprovalNodeRole::getRoleId)
                        .collect(Collectors.toList());

                // 检查是否为按学院过滤的节点（专项辅导员、教学副院长、副书记）
                if (Objects.equals(instance.getCurrentNodeName(), "专项辅导员") || Objects.equals(instance.getCurrentNodeName(), "教学副院长") || Objects.equals(instance.getCurrentNodeName(), "副书记")) {
                    // The application's college name is mapped to a department number through
                    // VLxtjData. The first matching row wins, and the role query then requires
                    // that college number.
                    isCollege = true;
                    String college = eiApplicationMapper.selectByInstanceId(instance.getId()).getCollege();
                    LambdaQueryWrapper<VLxtjData> queryWrapper = new LambdaQueryWrapper<>();
                    queryWrapper.eq(VLxtjData::getDepartmentName, college);
                    List<VLxtjData> dataList = vLxtjDataMapper.selectList(queryWrapper);
                    if (CollUtil.isNotEmpty(dataList)) {
                        collegeNo = dataList.get(0).getDepartmentNo();
                    } else {
                        log.warn("未找到学院 [{}] 对应的部门数据", college);
                    }
                }

                // 检查是否为项目联系老师节点（需要按 articleId 过滤）
                boolean isLeadingTeacher = Objects.equals(instance.getCurrentNodeName(), "项目联系老师");
                // For the project contact node the user's role row must carry the application's
                // target project id; when the application has none, nobody can approve.
                String targetProjectId = null;
                if (isLeadingTeacher) {
                    // 获取申请单的 targetProjectId
                    EiApplication application = eiApplicationMapper.selectByInstanceId(instance.getId());
                    if (application != null) {
                        targetProjectId = application.getTargetProjectId();
                    }
                    if (StrUtil.isBlank(targetProjectId)) {
                        log.warn("项目联系老师节点 [{}] 的申请单无 target_project_id", instance.getCurrentNodeName());
                        return false;
                    }
                }

                // The query below requires an active role row for this user whose role is one of
                // the node's roles. It adds the college filter only when isCollege is true and the
                // article filter only for the project contact node, and anyMatch just asks whether
                // any row came back.
                if (CollUtil.isEmpty(requiredRoleIds)) {
                    log.warn("节点 [{}] 的角色列表为空", instance.getCurrentNodeName());
                    return false;
                }

                // 以 core_user_role 表数据为视角，检查当前用户是否拥有任一所需角色
                return coreUserRoleMapper.selectList(new LambdaQueryWrapper<CoreUserRole>()
                        .eq(CoreUserRole::getUserId, userId)
                        .eq(CoreUserRole::getIsDeleted, 0)
                        .eq(isCollege, CoreUserRole::getCollegeNo, collegeNo)
                        .eq(isLeadingTeacher && StrUtil.isNotBlank(targetProjectId),
                                CoreUserRole::getArticleId, targetProjectId) // 项目联系老师节点增加 articleId 条件
                        .in(CoreUserRole::getRoleId, requiredRoleIds)
                ).stream().anyMatch(role -> requiredRoleIds.contains(role.getRoleId()));
            } else {
                // A current node with no configured roles blocks every user.
                log.warn("节点 [{}] 未配置审批岗位", instance.getCurrentNodeName());
                return false;
            }
        }
        // Reached when the current node id is blank but a pending record still matched the user.
        return true;
    }

    /**
     * 执行审批操作
     */
    @Transactional(rollbackFor = Exception.class)
    public void approvalAction(ApprovalActionDTO dto, String userId, String userName) {
        // Runs in one transaction, so any thrown exception, including ApiException, rolls back the
        // record and instance updates. updateBusinessStatus and the HTTP sends catch their own
        // errors.
        OgApprovalInstance instance = this.getById(dto.getInstanceId());
        Validator.validateNotNull(instance, "审批实例不存在");
        Validator.validateFalse(instance.getIsDeleted() == 1, "审批实例已删除");
        // Only pending instances accept actions; approved or rejected ones fail here.
        Validator.validateTrue(ApprovalInstanceStatusEnum.PENDING.getValue().equals(instance.getStatus()), "当前审批状态不允许操作");

        // The caller must own a pending record on this instance; otherwise the action is refused
        // with a validation error.
        OgApprovalRecord record = recordMapper.selectMyPendingRecord(dto.getInstanceId(), userId);
        Validator.validateNotNull(record, "您没有该审批的操作权限");

        // 更新审批记录
        record.setAction(dto.getAction());
        record.setComment(dto.getComment());
        // Every action first marks the record as handled with the given action and comment; a
        // transfer later turns it back to pending.
        record.setStatus(ApprovalRecordStatusEnum.APPROVED.getValue());

        // 如果有表单数据，保存到审批记录中
        if (dto.getFormData() != null) {
            // Form data is overwritten only when it is sent, so a null keeps whatever the record
            // already held.
            record.setFormData(dto.getFormData());
        }

        // Written before branching so that the reads in processNextNode see this record as
        // approved; isFirstApprovedNode depends on that.
        recordMapper.updateById(record);

        // 如果是驳回操作
        if (ApprovalActionEnum.REJECT.getValue().equals(dto.getAction())) {
            // Rejection ends the instance at once: status rejected and current node cleared. Later
            // pending records become unreachable because checkCanApprove demands a pending
            // instance.
            this.update(new LambdaUpdateWrapper<OgApprovalInstance>()
                    .eq(OgApprovalInstance::getId, dto.getInstanceId())
                    .set(OgApprovalInstance::getStatus, ApprovalInstanceStatusEnum.REJECTED.getValue())
                    .set(OgApprovalInstance::getCurrentNodeId, "")
                    .set(OgApprovalInstance::getCurrentNodeName, ""));

            // 更新业务表状态为驳回
            updateBusinessStatus(instance.getBusinessId(), ApprovalInstanceStatusEnum.REJECTED.getValue());
            // Type 1 with rejected status sends the rejection notice to the applicant, so no next
            // record id is needed.
            sendAbroadMessage(dto.getInstanceId(),1,ApprovalInstanceStatusEnum.REJECTED.getValue(),"");
        } else if (ApprovalActionEnum.TRANSFER.getValue().equals(dto.getAction())) {
            // 转办操作
            if (StrUtil.isBlank(dto.getTransferUserId())) {
                // A transfer needs a target user. The exception rolls back the record update made
                // above.
                throw new ApiException("转办人ID不能为空");
            }
            // 更新当前审批记录
            record.setApproverId(dto.getTransferUserId());
            // The same record is handed to the new user and reset to pending with action and
            // comment cleared, so the instance keeps its current node and its sort position.
            record.setApproverName(dto.getTransferUserName());
            record.setAction(null);
            record.setComment(null);
            record.setStatus(ApprovalRecordStatusEnum.PENDING.getValue());
            recordMapper.updateById(record);
        } else {
            // 同意操作，处理下一节点
            processNextNode(instance, record);
        }

        // 发送回调通知外部系统
        sendApprovalCallback(instance, record, dto.getAction());
    }

    /**
     * 处理下一审批节点
     */
    private void processNextNode(OgApprovalInstance instance, OgApprovalRecord currentRecord) {
        // 获取所有审批记录，按sort排序
        List<OgApprovalRecord> records = recordMapper.selectByInstanceId(instance.getId());

        // 找到当前节点之后待审批的节点
        OgApprovalRecord nextRecord = null;
        // Takes the first record with a higher sort that is still pending, which relies on the
        // list being in ascending sort order. Skipped records are passed over. Example: sorts 1
        // approved, 2 skipped, 3 pending; leaving sort 1 moves the instance to sort 3.
        for (OgApprovalRecord r : records) {
            if (r.getSort() > currentRecord.getSort() &&
                    ApprovalRecordStatusEnum.PENDING.getValue().equals(r.getStatus())) {
                nextRecord = r;
                break;
            }
        }

        // A pending successor becomes the current node; the instance status itself stays pending.
        if (nextRecord != null) {
            // 有下一个节点，更新实例当前节点
            this.update(new LambdaUpdateWrapper<OgApprovalInstance>()
                    .eq(OgApprovalInstance::getId, instance.getId())
                    .set(OgApprovalInstance::getCurrentNodeId, nextRecord.getNodeId())
                    .set(OgApprovalInstance::getCurrentNodeName, nextRecord.getNodeName()));
            // 检查是否为第一个待审批节点且状态为已通过
            // 更新业务表状态为审批中（当完成第一个节点审批时）
            if (isFirstApprovedNode(instance.getId(), currentRecord)) {
                // The application is set to pending only when this record is the lowest-sort
                // approved record, meaning the first real approval just happened.
                updateBusinessStatus(instance.getBusinessId(), ApprovalInstanceStatusEnum.PENDING.getValue());
            }
            // Type 0 notifies the holders of the next record's role in the applicant's college.
            sendAbroadMessage(instance.getId(),0,ApprovalInstanceStatusEnum.PENDING.getValue(),nextRecord.getId());
        } else {
            // 没有下一个节点，审批完成
            this.update(new LambdaUpdateWrapper<OgApprovalInstance>()
                    .eq(OgApprovalInstance::getId, instance.getId())
                    .set(OgApprovalInstance::getStatus, ApprovalInstanceStatusEnum.APPROVED.getValue())
                    .set(OgApprovalInstance::getCurrentNodeId, "")
                    .set(OgApprovalInstance::getCurrentNodeName, ""));
            // 更新业务表状态为审批通过
            updateBusinessStatus(instance.getBusinessId(), ApprovalInstanceStatusEnum.APPROVED.getValue());
            // No pending successor remains: the instance and the application are approved, and
            // type 1 sends the approval notice to the applicant.
            sendAbroadMessage(instance.getId(),1,ApprovalInstanceStatusEnum.APPROVED.getValue(),"");
        }
    }

    /**
     * 检查是否为第一个已通过的节点
     */
    private boolean isFirstApprovedNode(String instanceId, OgApprovalRecord currentRecord) {
        // 查找同意记录中sort最小的
        List<OgApprovalRecord> approvedRecords = recordMapper.selectList(
                new LambdaQueryWrapper<OgApprovalRecord>()
                        .eq(OgApprovalRecord::getInstanceId, instanceId)
                        .eq(OgApprovalRecord::getStatus, ApprovalRecordStatusEnum.APPROVED.getValue())
                        .orderByAsc(OgApprovalRecord::getSort)
        );

        // Example: after the first approval only sort 1 has approved status, its id matches and
        // the result is true. On the second approval sort 1 comes back first and the result is
        // false. Skipped records are never counted.
        return !approvedRecords.isEmpty() &&
                approvedRecords.get(0).getId().equals(currentRecord.getId());
    }

    /**
     * 更新业务表状态
     *
     * @param businessId 业务ID
     * @param status 新状态
     */
    private void updateBusinessStatus(String businessId, Integer status) {
        log.error("更新业务表状态失败，businessId={}, status={}", businessId, status);
        // A blank business id means there is no application row, so nothing is written.
        if (businessId == null || businessId.isEmpty()) {
            return;
        }

        try {
            // 业务表为 EiApplication
            EiApplication application = eiApplicationMapper.selectById(businessId);
            // A missing application row is only logged. The instance status value is copied as is,
            // so the application status column uses the same numbers as the instance.
            if (application != null) {
                application.setStatus(status);
                eiApplicationMapper.updateById(application);
            } else {
                log.error("更新业务表状态失败，businessId={}, status={}", businessId, status);
            }
        } catch (Exception e) {
            log.error("更新业务表状态失败，businessId={}, status={}, error={}", businessId, status, e.getMessage());
            // 不抛异常，避免影响审批流程的主流程
        }
    }

    /**
     * 发送审批回调
     *
     * @param instance 审批实例
     * @param record   审批记录
     * @param action   审批动作
     */
    private void sendApprovalCallback(OgApprovalInstance instance, OgApprovalRecord record, Integer action) {
        // Instances created without a callback URL get no outbound call.
        if (StrUtil.isBlank(instance.getCallbackUrl())) {
            return;
        }

        // 重新查询实例以获取最新状态
        instance = this.getById(instance.getId());
        // The instance is re-read just above because the in-memory copy from approvalAction
        // predates the status changes; all records are sent along with it.
        List<OgApprovalRecord> records = recordMapper.selectByInstanceId(instance.getId());

        // Event precedence: the action decides REJECT and TRANSFER. Otherwise the reloaded status
        // tells whether the last approval finished the instance (FINISH) or moved it on (APPROVE).
        String event;

        if (ApprovalActionEnum.REJECT.getValue().equals(action)) {
            event = "REJECT";
        } else if (ApprovalActionEnum.TRANSFER.getValue().equals(action)) {
            event = "TRANSFER";
        } else if (instance.getStatus() == ApprovalInstanceStatusEnum.APPROVED.getValue()) {
            event = "FINISH";
        } else {
            event = "APPROVE";
        }
        System.out.println("status:"+instance.getStatus());
        System.out.println("event:"+event);
        callbackService.sendCallback(instance.getCallbackUrl(), event, instance, records);
    }

    /**
     * 创建审批实例
     */
    public String createInstance(
            EiApplication eiApplication,
            String processId,
            String businessNo,
            String businessName,
            List<BusinessDataItemDTO> businessData,
            String callbackUrl,
            String applyUserId,
            String applyUserName,
            String applyRemark
    ) {
        // 查询流程定义
        OgApprovalProcess process = processMapper.selectById(processId);
        // The process must exist, must not be deleted and must have status 1; otherwise creation
        // fails before anything is written.
        if (process == null || process.getIsDeleted() == 1) {
            throw new ApiException("审批流程不存在");
        }
        if (process.getStatus() != 1) {
            throw new ApiException("审批流程未启用");
        }
        // 查询流程节点
        List<OgApprovalNode> nodes = nodeMapper.selectByProcessId(processId);
        // Nodes are used in the order selectByProcessId returns them, and that order becomes the
        // record sort order.
        if (CollUtil.isEmpty(nodes)) {
            throw new ApiException("审批流程未配置节点");
        }
        // 创建审批实例
        OgApprovalInstance instance = new OgApprovalInstance();
        // The number is derived from the current maximum, so it is assigned before the insert.
        instance.setNo(generateNo());
        instance.setProcessId(processId);
        instance.setProcessName(process.getName());
        instance.setProcessType(process.getType());
        // The business id comes from the passed application entity, while businessNo and
        // businessName are stored exactly as passed.
        instance.setBusinessId(eiApplication.getId());
        instance.setBusinessNo(businessNo);
        instance.setBusinessName(businessName);
        instance.setCallbackUrl(callbackUrl);
        instance.setApplicantId(applyUserId);
        instance.setApplicantName(applyUserName);
        instance.setRemark(applyRemark);
        instance.setStatus(ApprovalInstanceStatusEnum.PENDING.getValue());

        // 保存业务数据JSON
        if (CollUtil.isNotEmpty(businessData)) {
            // Business data is stored as the JSON text of the item list; the same items also drive
            // the node conditions below.
            instance.setBusinessData(JSON.toJSONString(businessData));
        }
        // Inserted first so that the generated id exists for the records created next.
        baseMapper.insert(instance);

        // 生成审批记录
        List<OgApprovalRecord> records = generateApprovalRecords(eiApplication, instance.getId(), nodes, businessData,instance.getApplicantId());


        if (CollUtil.isEmpty(records)) {
            // 没有生成审批记录，直接完成审批
            instance.setStatus(ApprovalInstanceStatusEnum.APPROVED.getValue());
            baseMapper.updateById(instance);
            return instance.getId();
        }

        // 检查是否被驳回
        OgApprovalInstance updatedInstance = this.getById(instance.getId());
        // Re-read because generateApprovalRecords may have set the instance to rejected through a
        // separate update when no counselor was found, while the in-memory copy still says
        // pending.
        if (ApprovalInstanceStatusEnum.REJECTED.getValue().equals(updatedInstance.getStatus())) {
            // 已被驳回，不需要更新当前节点
            return instance.getId();
        }

        // 设置当前节点
        OgApprovalRecord firstRecord = records.stream()
                .filter(r -> ApprovalRecordStatusEnum.PENDING.getValue().equals(r.getStatus()))
                .findFirst()
                .orElse(null);

        // The first pending record becomes the current node. When every node was skipped there is
        // none, and the instance is approved at once.
        if (firstRecord != null) {
            instance.setCurrentNodeId(firstRecord.getNodeId());
            instance.setCurrentNodeName(firstRecord.getNodeName());
            baseMapper.updateById(instance);
        } else {
            // 所有节点都被跳过，审批完成
            instance.setStatus(ApprovalInstanceStatusEnum.APPROVED.getValue());
            baseMapper.updateById(instance);
        }
        return instance.getId();
    }

    /**
     * 根据业务数据和条件生成审批记录
     */
    private List<OgApprovalRecord> generateApprovalRecords(
            EiApplication eiApplication,
            String instanceId,
            List<OgApprovalNode> nodes,
            List<BusinessDataItemDTO> businessData,
            String applyId) {
        // Sort starts at 1 and rises by one per node whatever the outcome, so a record's sort
        // equals its node's position in the list.
        List<OgApprovalRecord> records = new ArrayList<>();
        int sort = 1;

        // 将业务数据转为Map，方便条件判断
        Map<String, String> businessDataMap = convertBusinessDataToMap(businessData);

        // 标记是否为第一个有效节点
        boolean isFirstValidNode = true;

        // Each node yields exactly one record: skipped when its conditions fail or it has no
        // roles, pending otherwise. Every record is inserted as soon as it is built.
        for (OgApprovalNode node : nodes) {
            // 查询该节点的条件
            List<OgApprovalNodeCondition> conditions = nodeConditionMapper.selectByNodeId(node.getId());

            // 检查是否符合条件
            boolean needApproval = checkNodeNeedApproval(conditions, businessDataMap);

            // 查询审批角色岗位
            List<OgApprovalNodeRole> roles = nodeRoleMapper.selectByNodeId(node.getId());

            // Conditions are evaluated against the submitted business data map; a node without
            // conditions always needs approval.
            if (!needApproval) {
                // 不符合条件，跳过该节点，生成跳过记录
                OgApprovalRecord record = createSkipRecord(instanceId, node, sort, "筛选条件不满足，自动跳过");

                records.add(record);
                recordMapper.insert(record);
                sort++;
                continue;
            }

            // 如果没有配置审批角色，也跳过
            if (CollUtil.isEmpty(roles)) {
                // A node with no roles cannot be routed to anyone, so it is skipped rather than
                // blocking the flow.
                log.warn("节点 [{}] 未配置审批岗位，自动跳过", node.getName());
                OgApprovalRecord record = createSkipRecord(instanceId, node, sort, "未配置审批岗位，自动跳过");
                records.add(record);
                recordMapper.insert(record);
                sort++;
                continue;
            }

            // 符合条件，生成待审批记录
            String approverId = null;
            // PASS keeps createPendingRecord on its pending branch; only a REJECT action would
            // build an already-decided record.
            Integer action = ApprovalActionEnum.PASS.getValue();



            // 特殊处理：如果是第一个节点，查找辅导员ID
            if (isFirstValidNode && sort == 1) {
                // 查找学生所属的班级
                EiUser stu = eiUserService.getById(applyId);
                // The counselor lookup runs only when the very first node in the list needs
                // approval, because only then is sort still 1; if node 1 was skipped, later nodes
                // get no fixed approver. The applicant's number finds their class row, whose
                // counselor number maps to a CoreUser.
                VLxtjData vLxtjData = vLxtjDataMapper.selectByNo(stu.getNo());
                CoreUser fdy = null;
                if (vLxtjData != null && StrUtil.isNotBlank(vLxtjData.getFdyNo())) {
                    // 根据辅导员工号查找用户ID
                    fdy = coreUserMapper.selectByNo(vLxtjData.getFdyNo());
                }

                // The counselor becomes this record's fixed approverId, which checkCanApprove
                // requires for sort 1.
                if (fdy != null && StrUtil.isNotBlank(fdy.getId())) {
                    // 使用辅导员ID作为审批人
                    approverId = fdy.getId();
                    log.info("第一个节点使用辅导员 ID 作为审批人 ID: {}", approverId);
                } else {
                    log.info("没有找到辅导员，直接驳回到第一个节点");
                    // Without a counselor the instance is rejected during creation. A decided
                    // reject record is written for node 1 using its first role, followed by skip
                    // records for every remaining node.
                    OgApprovalNodeRole firstRole = roles.get(0);
                    // 创建驳回记录（保持原有角色配置）
                    OgApprovalRecord rejectRecord = createRejectRecord(instanceId, node, firstRole, sort);
                    records.add(rejectRecord);
                    recordMapper.insert(rejectRecord);
                    // 驳回实例
                    this.update(new LambdaUpdateWrapper<OgApprovalInstance>()
                            .eq(OgApprovalInstance::getId, instanceId)
                            .set(OgApprovalInstance::getStatus, ApprovalInstanceStatusEnum.REJECTED.getValue()));
                    // Only the in-memory status of the passed application changes here; this
                    // method writes no application row.
                    eiApplication.setStatus(ApprovalInstanceStatusEnum.REJECTED.getValue());
                    // 跳过剩余所有审批节点
                    sort++;
                    // After sort++ sort is 2, so i runs from 1 to the node count and the i > 1
                    // test leaves out 1. Nodes at list positions 2 to n get skip records with sort
                    // 2 to n. Example with three nodes: skip records with sort 2 and 3 for the
                    // second and third nodes.
                    for (int i = sort-1; i <= nodes.size(); i++) {
                        if (i > sort-1) {
                            OgApprovalNode skipNode = nodes.get(i-1);
                            OgApprovalRecord skipRecord = createSkipRecord(instanceId, skipNode, i, "前序节点已驳回，自动跳过");
                            records.add(skipRecord);
                            recordMapper.insert(skipRecord);
                        }
                    }
                    // Returns early, so the instance stays rejected and createInstance sees that
                    // on its re-read.
                    return records;
                }
            }



            // 一个节点一条记录，只取第一个角色
            OgApprovalNodeRole firstRole = roles.get(0);
            // Only the node's first role is recorded even when several are configured;
            // checkCanApprove, however, accepts any role of the node.
            OgApprovalRecord record = createPendingRecord(instanceId, node, firstRole, sort, approverId,action);
            records.add(record);
            recordMapper.insert(record);

            // 标记已经找到第一个有效节点
            if (isFirstValidNode) {
                // Cleared after the first pending record is built, so later nodes never take the
                // counselor path.
                isFirstValidNode = false;
            }

            sort++;
        }
        return records;
    }

    /**
     * 检查节点是否需要审批
     */
    private boolean checkNodeNeedApproval(List<OgApprovalNodeCondition> conditions, Map<String, String> businessData) {
        // A null or empty condition list means the node always applies.
        if (CollUtil.isEmpty(conditions)) {
            // 无条件，需要审批
            return true;
        }

        // 按组号分组检查（组间OR，组内AND）
        Map<Integer, List<OgApprovalNodeCondition>> groupMap = conditions.stream()
                .collect(Collectors.groupingBy(OgApprovalNodeCondition::getGroupNo));

        // 只要有一组条件满足，就需要审批
        for (List<OgApprovalNodeCondition> groupConditions : groupMap.values()) {
            // Groups are OR-ed and conditions inside a group are AND-ed. Example: group 1 {amount
            // > 5000, type = 2}, group 2 {country IN A,B}. Amount 6000 with type 1 fails group 1,
            // but country B satisfies group 2, so approval is needed.
            boolean groupMatch = true;
            for (OgApprovalNodeCondition condition : groupConditions) {
                if (!checkSingleCondition(condition, businessData)) {
                    groupMatch = false;
                    break;
                }
            }
            if (groupMatch) {
                return true;
            }
        }

        // No group matched completely, so the node is skipped.
        return false;
    }

    /**
     * 检查单个条件是否满足
     * 根据 condition_def 的 field_name 对应 business_data 的 key 进行比较
     */
    private boolean checkSingleCondition(OgApprovalNodeCondition condition, Map<String, String> businessData) {
        // Field name, operator and expected value come from the node condition row. A key absent
        // from the business data compares as an empty string.
        String fieldName = condition.getFieldName();
        String operator = condition.getOperator();
        String fieldValue = condition.getFieldValue();

        // 从业务数据中获取实际值
        String actualValueStr = businessData.getOrDefault(fieldName, "");

        // 使用枚举进行比较判断
        ApprovalOperatorEnum opEnum = ApprovalOperatorEnum.getByValue(operator);
        // An unrecognised operator makes this condition false, which fails its whole group.
        if (opEnum == null) {
            log.warn("未知的操作符: {}", operator);
            return false;
        }

        switch (opEnum) {
            case EQ:
                // EQ and NE compare exact strings, including case and spaces.
                return actualValueStr.equals(fieldValue);
            case NE:
                return !actualValueStr.equals(fieldValue);
            case GT:
                // The ordering operators go through compareValue: numeric first, then date, then
                // plain string order.
                return compareValue(actualValueStr, fieldValue) > 0;
            case GE:
                return compareValue(actualValueStr, fieldValue) >= 0;
            case LT:
                return compareValue(actualValueStr, fieldValue) < 0;
            case LE:
                return compareValue(actualValueStr, fieldValue) <= 0;
            case CONTAINS:
                // CONTAINS is a substring test on the actual value. Example: actual 'exchange
                // program' contains 'program', so it is true.
                return actualValueStr.contains(fieldValue);
            case NOT_CONTAINS:
                return !actualValueStr.contains(fieldValue);
            case IN:
                // IN splits the expected value on commas without trimming. Expected 'A,B' with
                // actual 'B' matches, but for 'A, B' the second entry is ' B' with a leading
                // space.
                return Arrays.asList(fieldValue.split(",")).contains(actualValueStr);
            case NOT_IN:
                return !Arrays.asList(fieldValue.split(",")).contains(actualValueStr);
            default:
                return false;
        }
    }

    /**
     * 比较数值或日期
     */
    private int compareValue(Object actualValue, String expectValue) {
        // A null actual value sorts below everything; the callers here always pass a non-null
        // string.
        if (actualValue == null) {
            return -1;
        }

        // 尝试数值比较
        try {
            // Example: '10' against '9' compares numerically as 1, whereas string order would put
            // '10' first. An empty or non-numeric side throws NumberFormatException and falls
            // through to the date comparison.
            BigDecimal actualNum = new BigDecimal(actualValue.toString());
            BigDecimal expectNum = new BigDecimal(expectValue);
            return actualNum.compareTo(expectNum);
        } catch (NumberFormatException e) {
            // 尝试日期比较
            try {
                // Both sides must parse as dates. If either fails, String.compareTo decides, so ''
                // against '5' is negative and GT is false.
                LocalDateTime actualTime = parseDateTime(actualValue.toString());
                LocalDateTime expectTime = parseDateTime(expectValue);
                return actualTime.compareTo(expectTime);
            } catch (Exception ex) {
                // 字符串比较
                return actualValue.toString().compareTo(expectValue);
            }
        }
    }

    /**
     * 解析日期时间
     */
    private LocalDateTime parseDateTime(String value) {
        // The patterns are tried in this order, and the first one that parses wins.
        List<DateTimeFormatter> formatters = Arrays.asList(
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
                DateTimeFormatter.ofPattern("yyyy-MM-dd"),
                DateTimeFormatter.ISO_DATE_TIME
        );

        for (DateTimeFormatter formatter : formatters) {
            try {
                // A date-only pattern cannot produce a LocalDateTime directly, so after each
                // failure the value is also tried as a plain yyyy-MM-dd date at midnight.
                return LocalDateTime.parse(value, formatter);
            } catch (Exception ignored) {
                try {
                    return LocalDate.parse(value, DateTimeFormatter.ofPattern("yyyy-MM-dd")).atStartOfDay();
                } catch (Exception ignored2) {
                }
            }
        }
        // Reached only when every pattern and the date fallback fail; compareValue catches this
        // exception.
        throw new IllegalArgumentException("无法解析日期时间: " + value);
    }

    /**
     * 创建待审批记录
     */
    private OgApprovalRecord createPendingRecord(String instanceId, OgApprovalNode node,
                                                 OgApprovalNodeRole role, int sort,String approverId,Integer action) {
        // Builds an unsaved record, and the caller inserts it. A REJECT action yields a record
        // already closed (action reject, status approved); any other action yields a pending one.
        OgApprovalRecord record = new OgApprovalRecord();
        record.setInstanceId(instanceId);
        record.setNodeId(node.getId());
        record.setNodeName(node.getName());
        // approverId is null for every node except the first, so later steps are matched by role
        // only.
        record.setApproverId(approverId);
        record.setApproverRoleId(role.getRoleId());
        if (!ApprovalActionEnum.REJECT.getValue().equals(action)) {
            record.setStatus(ApprovalRecordStatusEnum.PENDING.getValue());
        } else {
            record.setAction(ApprovalActionEnum.REJECT.getValue());
            record.setStatus(ApprovalRecordStatusEnum.APPROVED.getValue());
        }
        record.setSort(sort);
        return record;
    }

    /**
     * 创建拒绝记录（未找到辅导员时自动拒绝）
     */
    private OgApprovalRecord createRejectRecord(String instanceId, OgApprovalNode node, OgApprovalNodeRole role, int sort) {
        // A decided record: reject action with approved status. It is not pending, so the
        // next-node search passes over it.
        OgApprovalRecord record = new OgApprovalRecord();
        record.setInstanceId(instanceId);
        record.setNodeId(node.getId());
        record.setNodeName(node.getName());
        record.setApproverRoleId(role.getRoleId());
        record.setAction(ApprovalActionEnum.REJECT.getValue());
        record.setStatus(ApprovalRecordStatusEnum.APPROVED.getValue());
        record.setComment("未找到辅导员，自动驳回");
        record.setSort(sort);
        return record;
    }

    /**
     * 创建跳过记录（不符合条件时自动跳过）
     */
    private OgApprovalRecord createSkipRecord(String instanceId, OgApprovalNode node, int sort, String comment) {
        // Skip records have an empty role id and no approver. Their skipped status keeps them out
        // of the next-node search and the first-approval check, while the comment records why the
        // node was skipped.
        OgApprovalRecord record = new OgApprovalRecord();
        record.setInstanceId(instanceId);
        record.setNodeId(node.getId());
        record.setNodeName(node.getName());
        record.setApproverRoleId("");
        record.setStatus(ApprovalRecordStatusEnum.SKIPPED.getValue());
        record.setSort(sort);
        record.setComment(comment);
        return record;
    }

    /**
     * 将业务数据DTO列表转为Map
     */
    private Map<String, String> convertBusinessDataToMap(List<BusinessDataItemDTO> businessDataList) {
        // An empty list gives an empty immutable map, so every condition then sees its key as an
        // empty string.
        if (CollUtil.isEmpty(businessDataList)) {
            return Collections.emptyMap();
        }
        // Null values become empty strings, and on duplicate keys the first item wins. Example:
        // items k=1 then k=2 give {k: 1}.
        return businessDataList.stream()
                .collect(Collectors.toMap(BusinessDataItemDTO::getKey, item -> item.getValue() != null ? item.getValue() : "", (v1, v2) -> v1));
    }

    /**
     * 获取节点关联的表单字段配置
     */
    private List<ApprovalDetailVo.NodeFormFieldVo> getNodeFormFields(String nodeId) {
        // Returns null, not an empty list, when the node has no form rows; approvalDetail passes
        // that straight through.
        List<OgApprovalNodeForm> nodeForms = nodeFormMapper.selectByNodeId(nodeId);
        if (CollUtil.isEmpty(nodeForms)) {
            return null;
        }

        // 获取所有关联的条件定义ID
        List<String> defIds = nodeForms.stream()
                .map(OgApprovalNodeForm::getConditionDefId)
                .collect(Collectors.toList());

        // 批量查询条件定义
        Map<String, OgApprovalConditionDef> defMap = conditionDefMapper.selectBatchIds(defIds).stream()
                .collect(Collectors.toMap(OgApprovalConditionDef::getId, def -> def));

        // 转换为VO对象
        return nodeForms.stream().map(nodeForm -> {
            // Each form row keeps its own required flag and sort. Field name, label, type and enum
            // options come from the condition definition and stay unset when the definition id has
            // no row.
            ApprovalDetailVo.NodeFormFieldVo vo = new ApprovalDetailVo.NodeFormFieldVo();
            vo.setConditionDefId(nodeForm.getConditionDefId());
            vo.setRequired(nodeForm.getRequired());
            vo.setSort(nodeForm.getSort());

            OgApprovalConditionDef def = defMap.get(nodeForm.getConditionDefId());
            if (def != null) {
                vo.setFieldName(def.getFieldName());
                vo.setFieldLabel(def.getName());
                vo.setFieldType(def.getType());
                vo.setEnumOptions(def.getEnumOptions());
            }

            return vo;
        }).collect(Collectors.toList());
    }



    /**
     * 批量删除审批实例及其审批记录
     *
     * @param instanceIds 审批实例ID列表
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteInstanceWithRecords(List<String> instanceIds) {
        // A null or empty id list does nothing.
        if (CollUtil.isEmpty(instanceIds)) {
            return;
        }

        // 1. 删除关联的审批记录
        for (String instanceId : instanceIds) {
            // Records are removed per instance before the instances themselves, all inside one
            // transaction, so a failure leaves both tables as they were.
            LambdaQueryWrapper<OgApprovalRecord> recordQuery = new LambdaQueryWrapper<>();
            recordQuery.eq(OgApprovalRecord::getInstanceId, instanceId);
            recordMapper.delete(recordQuery);
        }

        // 2. 删除审批实例
        this.removeByIds(instanceIds);

        log.info("批量删除审批实例，IDs: {}", instanceIds);
    }

    /**
     * 导出审批中心数据
     */
    public List<ApprovalExportVo> approvalCenterExport(ApprovalCenterPageDTO dto, String userId) {

        // ========== 1. 构造分页对象，不分页 ==========
        Page<OgApprovalInstance> page = new Page<>(1, -1); // -1表示不分页，查全部

        // ========== 2. 设置默认queryType ==========
        int queryType = (dto.getQueryType() != null) ? dto.getQueryType() : 1;

        // ========== 3. 查询基础数据 ==========
        String employeeNo = null;
        // Same view selection as approvalCenterPage, but with an unpaged page object so that every
        // matching row is exported.
        if (queryType == 2) {
            EiUser currentUser = eiUserService.getById(userId);
            if (currentUser != null) {
                employeeNo = currentUser.getNo();
            }
        }
        String articleId = dto.getArticleId();

        List<ApprovalCenterPageVo> list;
        switch (queryType) {
            case 2: // 我的审批
                list = instanceMapper.selectMyPendingPage(page, userId, dto.getProcessName(), dto.getProcessType(), dto.getKeyword(),
                        dto.getStartTime(), dto.getEndTime(), articleId, velvaviaBaseConfig.getTablePrefix(), employeeNo);
                break;
            case 3: // 已审批
                list = instanceMapper.selectMyApprovedPage(page, userId, dto.getProcessName(), dto.getProcessType(),
                        dto.getStatus(), dto.getKeyword(), dto.getStartTime(), dto.getEndTime(), articleId, velvaviaBaseConfig.getTablePrefix());
                break;
            case 4: // 审批中心
                list = instanceMapper.selectAllPage(page, userId, dto.getProcessName(), dto.getProcessType(), dto.getStatus(),
                        dto.getKeyword(), dto.getStartTime(), dto.getEndTime(), articleId);
                break;
            case 1: // 我的申请
            default:
                list = instanceMapper.selectMyApplyPage(page, userId, dto.getProcessName(), dto.getProcessType(),
                        dto.getStatus(), dto.getKeyword(), dto.getStartTime(), dto.getEndTime(), articleId);
                break;
        }
        // ========== 4. 转换为ExportVo ==========
        List<ApprovalExportVo> exportList = new ArrayList<>();
        for (ApprovalCenterPageVo vo : list) {
            // Each list row becomes one export row, and the status name is recomputed from the
            // status value.
            ApprovalExportVo exportVo = new ApprovalExportVo();

            exportVo.setNo(vo.getNo());
            exportVo.setProcessName(vo.getProcessName());
            exportVo.setBusinessNo(vo.getBusinessNo());
            exportVo.setBusinessName(vo.getBusinessName());
            exportVo.setCurrentNodeName(vo.getCurrentNodeName());
            exportVo.setStatusName(ApprovalInstanceStatusEnum.getNameByValue(vo.getStatus()));
            exportVo.setCreateTime(vo.getCreateTime());

            // ========== 5. 获取审批记录  ==========
            ApprovalDetailVo detailVo = approvalDetail(vo.getId(), userId);
            // ========== 6. 获取申请表信息 ==========
            ApplicationDTO appInfo = getApplicationInfoDTO(vo.getBusinessId());
            // The detail and the application are loaded per row, several queries per instance.
            // approvalDetail throws for a deleted instance, which aborts the whole export, while a
            // missing application leaves the application columns unset.
            if (appInfo != null) {
                exportVo.setAppType(ApplicationTypeEnum.getNameByValue(appInfo.getType()));
                exportVo.setAppCollege(StrUtil.isNotBlank(appInfo.getCollege()) ? appInfo.getCollege() : "");
                exportVo.setAppMajorClass(StrUtil.isNotBlank(appInfo.getMajorClass()) ? appInfo.getMajorClass() : "");
                exportVo.setAppPhone(appInfo.getPhone());
                exportVo.setAppTargetCountry(StrUtil.isNotEmpty(appInfo.getTargetCountry()) ? appInfo.getTargetCountry() : "");
                exportVo.setAppTargetUniversity(StrUtil.isNotBlank(appInfo.getTargetUniversity()) ? appInfo.getTargetUniversity() : "");
                exportVo.setAppTargetProject(appInfo.getTargetProject());
                exportVo.setAppStartDate(appInfo.getStartDate());
                exportVo.setAppEndDate(appInfo.getEndDate());
                exportVo.setAppMailAddress(StrUtil.isNotBlank(appInfo.getMailAddress()) ? appInfo.getMailAddress() : "");
                exportVo.setAppGpa(StrUtil.isNotBlank(appInfo.getGpa()) ? appInfo.getGpa() : "");
                exportVo.setAppMajorRank(StrUtil.isNotBlank(appInfo.getMajorRank()) ? appInfo.getMajorRank() : "");
                exportVo.setAppParentComment(StrUtil.isNotBlank(appInfo.getParentComment()) ? appInfo.getParentComment() : "");
                exportVo.setAppPassport(StrUtil.isNotBlank(appInfo.getPassport()) ? appInfo.getPassport() : "");
                exportVo.setAppAvatar(StrUtil.isNotBlank(appInfo.getAvatar()) ? appInfo.getAvatar() : "");
            }
            // 原始附件数据，供生成导出文件时复制附件
            String rawAttachments = getRawAttachmentsPath(vo.getBusinessId());
            // The raw attachment JSON travels in the row so that generateExportFile can copy the
            // files later.
            exportVo.setAttachments(rawAttachments);
            // Only the first three records by sort fill the approver columns, each with the names
            // joined in approvalDetail; further records are not exported.
            if(CollUtil.isNotEmpty(detailVo.getNodeRecords())){
                for (int i = 0; i < detailVo.getNodeRecords().size(); i++) {
                    ApprovalDetailVo.ApprovalNodeRecordVo record = detailVo.getNodeRecords().get(i);
                    String nodeName = record.getWaitJudgeName();
                    if (i == 0) {
                        exportVo.setApprovalNode1(nodeName);
                    } else if (i == 1) {
                        exportVo.setApprovalNode2(nodeName);
                    } else if (i == 2) {
                        exportVo.setApprovalNode3(nodeName);
                    }
                }
            }
            exportList.add(exportVo);
        }
        return exportList;
    }

    /**
     * 根据businessId获取申请表信息
     */
    private ApplicationDTO getApplicationInfoDTO(String businessId) {
        // A blank id, a missing row or a query error all give null; otherwise the application's
        // form fields are copied into a new DTO.
        if (StrUtil.isBlank(businessId)) {
            return null;
        }
        try {
            // Query errors are caught below, so one broken application row never fails the export.
            EiApplication application = eiApplicationMapper.selectById(businessId);
            if (application == null) {
                return null;
            }
            ApplicationDTO dto = new ApplicationDTO();
            dto.setType(application.getType());
            dto.setName(application.getName());
            dto.setNo(application.getNo());
            dto.setCollege(application.getCollege());
            dto.setMajorClass(application.getMajorClass());
            dto.setPhone(application.getPhone());
            dto.setTargetCountry(application.getTargetCountry());
            dto.setTargetUniversity(application.getTargetUniversity());
            dto.setTargetProject(application.getTargetProject());
            dto.setStartDate(application.getStartDate());
            dto.setEndDate(application.getEndDate());
            dto.setMailAddress(application.getMailAddress());
            dto.setGpa(application.getGpa());
            dto.setMajorRank(application.getMajorRank());
            dto.setParentComment(application.getParentComment());
            dto.setPassport(application.getPassport());
            dto.setAvatar(application.getAvatar());
            return dto;
        } catch (Exception e) {
            log.error("获取申请表信息失败，businessId={}, error={}", businessId, e.getMessage());
            return null;
        }
    }

    /**
     * 生成导出文件（支持附件打包）
     * 1. 生成Excel文件
     * 2. 复制附件到上传目录的学生文件夹
     * 3. 打包Excel和学生文件夹为zip包
     * 4. 删除Excel和文件夹，只保留zip包
     */
    public String generateExportFile(List<ApprovalExportVo> list) {
        // An empty list produces no files and returns an empty string instead of a path.
        if (list.isEmpty()) {
            return "";
        }

        // 1. 生成导出文件路径
        String exportTime = DateUtil.format(new Date(), "yyyyMMdd_HHmmss");
        // The Excel, the folders and the zip share one second-resolution timestamp.
        String fileName = "审批记录导出" + exportTime + ".xlsx";

        // FileUploadPath decides the disk location and the HTTP path. The Excel is written first,
        // the student folders go under the directory that holds it, and both are zipped and then
        // deleted.
        FileUploadPath uploadPath = FileUploadPath.file(fileName);

        // 2. 生成Excel文件
        EasyExcelFactory.write(uploadPath.getAbsolutePath(), ApprovalExportVo.class)
                .sheet("审批记录")
                .doWrite(list);

        // 3. 在上传目录中创建学生文件夹
        String studentFolderBasePath = createStudentAttachmentFolders(list,
                FileUtil.getParent(uploadPath.getAbsolutePath(), 1));

        // 4. 打包Excel和学生文件夹（打包后删除源文件）
        return zipExportFiles(uploadPath.getAbsolutePath(),
                studentFolderBasePath, exportTime); // 返回zip包路径
    }

    /**
     * 创建学生附件文件夹
     * 在上传目录中创建文件夹：yyyy-MM/本次导出的随机目录/学号_姓名_审批单号/
     */
    private String createStudentAttachmentFolders(List<ApprovalExportVo> list, String baseDir) {
        log.info("开始创建审批实例文件夹，总记录数：{}", list.size());

        // 获取当前年月作为文件夹名称
        String yearMonth = DateUtil.format(new Date(), "yyyy-MM");
        // A fresh random folder under baseDir/yyyy-MM isolates this export, so the whole tree can
        // be zipped and deleted afterwards.
        String studentFolderBasePath = StrUtil.join(File.separator, baseDir, yearMonth, IdUtil.fastSimpleUUID());

        int successCount = 0;
        int failCount = 0;

        // Per-row failures are counted and logged; one bad row never stops the others.
        for (ApprovalExportVo vo : list) {
            try {
                // 获取基础信息
                String instanceNo = vo.getNo(); // 审批单号
                String businessNo = vo.getBusinessNo(); // 学号
                String businessName = vo.getBusinessName(); // 学生姓名

                // Rows without an instance number get no folder and count as neither success nor
                // failure.
                if (StrUtil.isBlank(instanceNo)) {
                    log.warn("记录缺少审批单号，跳过。businessNo={}, businessName={}",
                            businessNo, businessName);
                    continue;
                }

                log.info("处理审批实例：{}, 学号：{}, 姓名：{}", instanceNo, businessNo, businessName);

                // 获取学生姓名
                String studentName = StrUtil.isNotBlank(businessNo)
                        ? getStudentNameByBusinessNo(businessNo)
                        : "未知";

                // 创建审批实例文件夹：学号_姓名_审批单号（去掉路径分隔符等文件名中不能有的字符）
                String folderName = FileUtil.cleanInvalid(businessNo + "_" + studentName + "_" + instanceNo);
                // The folder is named student number, name and instance number, with characters
                // that are illegal in file names removed. The name comes from the application row
                // found by student number, not from businessName.
                String folderPath = StrUtil.join(File.separator, studentFolderBasePath, folderName);

                File folder = new File(folderPath);
                // Two rows with the same student and instance number share one folder; the
                // existence checks below then skip files that were already copied.
                if (!folder.exists()) {
                    boolean created = folder.mkdirs();
                    if (!created) {
                        log.error("创建审批实例文件夹失败：{}", folderPath);
                        failCount++;
                        continue;
                    }
                    log.info("创建审批实例文件夹成功：{}", folderPath);
                } else {
                    log.info("审批实例文件夹已存在：{}", folderPath);
                }

                // 复制附件到学生文件夹（通过前后文件数统计新复制的数量）
                int attachmentCopied = 0;
                if (StrUtil.isNotBlank(vo.getAttachments())) {
                    log.info("开始复制附件，内容：{}", vo.getAttachments());
                    // 先统计复制前的文件数量
                    int beforeCount = countFilesInFolder(folderPath);
                    copyAttachmentsToStudentFolder(vo.getAttachments(), folderPath);
                    // 再统计复制后的文件数量
                    int afterCount = countFilesInFolder(folderPath);
                    // Copies are counted by the change in the folder's direct file count, since
                    // copyAttachmentsToStudentFolder returns nothing.
                    attachmentCopied = afterCount - beforeCount;
                    log.info("本实例新复制附件数：{}", attachmentCopied);
                } else {
                    log.info("本实例没有附件");
                }

                // 复制头像到学生文件夹
                int avatarCopied = 0;
                if (StrUtil.isNotBlank(vo.getAppAvatar())) {
                    // 获取文件扩展名
                    String extension = FileUtil.extName(vo.getAppAvatar());
                    // The avatar is always saved as avatar.<ext>, keeping the source extension; a
                    // path without an extension gives 'avatar.'.
                    String avatarFileName = "avatar." + extension;

                    // 检查头像文件是否已复制过
                    File avatarDestFile = new File(folderPath, avatarFileName);
                    if (!avatarDestFile.exists()) {
                        log.info("开始复制头像：{}", vo.getAppAvatar());
                        copyAvatarToStudentFolderSimple(vo.getAppAvatar(), folderPath, avatarFileName);

                        // 验证是否复制成功
                        if (avatarDestFile.exists()) {
                            // Success is judged only by the destination file existing afterwards,
                            // because the copy helper swallows its own errors.
                            avatarCopied = 1;
                            log.info("✓ 头像复制成功");
                        } else {
                            log.warn("✗ 头像复制后文件仍不存在");
                        }
                    } else {
                        log.info("- 头像文件已存在，跳过");
                    }
                } else {
                    log.info("本实例没有头像");
                }

                // 实例处理完成日志
                log.info("审批实例 {} 处理完成，附件数：{}, 头像：{}",
                        instanceNo, attachmentCopied, avatarCopied > 0 ? "有" : "无");

                // 最终检查文件数量
                int finalCount = countFilesInFolder(folderPath);
                log.info("文件夹中总文件数：{}", finalCount);

                // A row counts as a success once its folder exists, even if some of its files
                // failed to copy.
                successCount++;

            } catch (Exception e) {
                log.error("处理审批实例文件夹失败，instanceNo={}, error={}",
                        vo.getNo(), e.getMessage(), e);
                failCount++;
            }
        }

        log.info("审批实例文件夹创建完成，成功：{}, 失败：{}", successCount, failCount);
        // The returned path is the random export folder; its child folders become the zip's
        // top-level folders.
        return studentFolderBasePath;
    }



    /**
     * 统计文件夹中的文件数量
     */
    private int countFilesInFolder(String folderPath) {
        try {
            File folder = new File(folderPath);
            // A missing path or a non-directory counts as zero.
            if (!folder.exists() || !folder.isDirectory()) {
                return 0;
            }
            // Only regular files directly inside the folder count; subfolders and their contents
            // do not.
            File[] files = folder.listFiles(File::isFile);
            return files != null ? files.length : 0;
        } catch (Exception e) {
            log.error("统计文件夹文件数失败，folderPath={}", folderPath, e);
            return 0;
        }
    }

    /**
     * 复制头像到学生文件夹（简化版，直接指定目标文件名）
     */
    private void copyAvatarToStudentFolderSimple(String avatarPath, String folderPath, String destFileName) {
        if (StrUtil.isBlank(avatarPath)) {
            return;
        }

        try {
            // 检查目标文件是否已存在
            File destFile = new File(folderPath, destFileName);
            // Repeats the caller's existence check, so an existing avatar is never overwritten.
            if (destFile.exists()) {
                log.info("头像文件已存在，跳过：{}", destFileName);
                return;
            }

            // 路径包含 /upload/ 时从远程下载，否则从本地上传目录复制
            if (avatarPath.contains("/upload/")) {
                // 构建远程URL
                String fileUrl = buildFileUrl(avatarPath, globalConfig.getHost());
                // A path containing /upload/ is fetched from the configured host through
                // buildFileUrl, for example '/upload/a.png' becomes host + '/egj/upload/a.png'.
                // Download errors reach the outer catch and are only logged.
                log.info("下载头像：{}", fileUrl);
                HttpUtil.downloadFile(fileUrl, destFile);
                // 验证下载结果
                if (destFile.exists()) {
                    log.info("✓ 头像下载成功：{}", destFileName);
                } else {
                    log.warn("✗ 头像下载失败：{}", fileUrl);
                }
            } else {
                // 本地地址，直接复制
                String sourceFilePath = getUploadBasePath() + File.separator + extractUploadRelativePath(avatarPath);
                File sourceFile = resolveUploadFile(extractUploadRelativePath(avatarPath));
                if (sourceFile != null && sourceFile.exists()) {
                    // FileUtil.copy with override set to false does not replace an existing
                    // destination.
                    FileUtil.copy(sourceFile, destFile, false);
                    log.info("✓ 复制头像成功：{}", destFileName);
                } else {
                    log.warn("✗ 头像文件不存在：{}", sourceFilePath);
                }
            }
        } catch (Exception e) {
            log.error("复制头像到文件夹失败，avatarPath={}, error={}",
                    avatarPath, e.getMessage(), e);
        }
    }

    /**
     * 根据业务编号获取学生姓名
     */
    private String getStudentNameByBusinessNo(String businessNo) {
        try {
            // Looks the application up by its no column. MyBatis-Plus selectOne fails when several
            // rows match, and the catch turns that, like a missing row or a blank name, into the
            // unknown placeholder.
            QueryWrapper<EiApplication> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("no", businessNo);
            EiApplication application = eiApplicationMapper.selectOne(queryWrapper);
            if (application != null && StrUtil.isNotBlank(application.getName())) {
                return application.getName();
            }
            return "未知";
        } catch (Exception e) {
            log.error("根据业务编号获取学生姓名失败，businessNo={}, error:{}",
                    businessNo, e.getMessage());
            return "未知";
        }
    }

    /**
     * 获取原始附件数据
     */
    private String getRawAttachmentsPath(String businessId) {
        if (StrUtil.isBlank(businessId)) {
            return "";
        }

        try {
            // Returns the application's attachment JSON unchanged; a blank id, a missing row, a
            // blank field or a query error give an empty string.
            EiApplication application = eiApplicationMapper.selectById(businessId);
            if (application == null || StrUtil.isBlank(application.getAttachments())) {
                return "";
            }

            // 直接从业务表获取原始附件数据
            return application.getAttachments();

        } catch (Exception e) {
            log.error("获取原始附件路径失败，businessId={}, error={}", businessId, e.getMessage());
            return "";
        }
    }

    /**
     * 复制附件到学生文件夹
     */
    private void copyAttachmentsToStudentFolder(String attachmentsJson, String studentFolderPath) {
        if (StrUtil.isBlank(attachmentsJson)) {
            log.debug("附件JSON为空，跳过");
            return;
        }

        try {
            // 解析附件JSON
            log.debug("开始解析附件JSON：{}", attachmentsJson);
            // Expects a JSON array of objects with value (one or more comma-separated paths) and
            // title; a parse error aborts the whole copy through the outer catch.
            JSONArray attachmentsArray = JSON.parseArray(attachmentsJson);

            if (CollUtil.isEmpty(attachmentsArray)) {
                log.debug("附件数组为空");
                return;
            }

            log.info("附件配置项数量：{}", attachmentsArray.size());

            int totalFilesCopied = 0;
            int totalFilesSkipped = 0;

            for (int i = 0; i < attachmentsArray.size(); i++) {
                JSONObject attachment = attachmentsArray.getJSONObject(i);
                String value = attachment.getString("value");
                String title = attachment.getString("title");

                // Entries with a blank value are skipped, and title is used only for logging.
                if (StrUtil.isBlank(value)) {
                    log.warn("附件配置项 [{}/{}] 路径为空，title={}", i + 1, attachmentsArray.size(), title);
                    continue;
                }

                log.info("处理附件配置项 [{}/{}]：title={}, value={}",
                        i + 1, attachmentsArray.size(), title, value);

                // 处理多个文件路径（用逗号分隔）
                String[] filePaths = value.split(",");
                log.info("解析出 {} 个文件路径", filePaths.length);

                // Each trimmed path is copied under its own last path segment. Example: value
                // 'a/x.pdf, b/x.pdf' gives two paths that share the name x.pdf, so the second is
                // skipped as already present.
                for (int j = 0; j < filePaths.length; j++) {
                    String filePath = filePaths[j].trim();

                    if (StrUtil.isBlank(filePath)) {
                        log.debug("文件路径 [{}/{}] 为空，跳过", j + 1, filePaths.length);
                        continue;
                    }

                    log.info("  处理文件 [{}/{}]：{}", j + 1, filePaths.length, filePath);

                    // 提取文件名
                    String fileName = FileUtil.getName(filePath);
                    log.debug("  提取的文件名：{}", fileName);

                    // 检查文件是否已存在
                    File destFile = new File(studentFolderPath, fileName);
                    if (destFile.exists()) {
                        log.debug("  - 文件已存在，跳过：{}", fileName);
                        totalFilesSkipped++;
                        continue;
                    }

                    // 路径包含 /upload/ 时从远程下载，否则从本地上传目录复制
                    if (filePath.contains("/upload/")) {
                        // 构建远程URL
                        String fileUrl = buildFileUrl(filePath, globalConfig.getHost());
                        log.info("  从远程下载文件：{}", fileUrl);
                        // 使用Hutool的downloadFile下载到目标文件
                        try {
                            // Download errors are caught per file, so the remaining files are
                            // still processed.
                            HttpUtil.downloadFile(fileUrl, destFile);
                            // 验证下载结果
                            if (destFile.exists()) {
                                log.info("  ✓ 下载成功：{}", fileName);
                                totalFilesCopied++;
                            } else {
                                log.warn("  ✗ 下载失败：{}", fileUrl);
                            }
                        } catch (Exception e) {
                            log.error("  ✗ 下载文件失败：{}, error={}", fileUrl, e.getMessage());
                        }
                    } else {
                        // 本地地址，直接复制
                        // 提取相对于/upload的相对路径
                        String relativePath = extractUploadRelativePath(filePath);
                        // In this branch the path has no /upload/ marker, so the whole value is
                        // treated as relative to the local upload base.
                        String sourceFilePath = getUploadBasePath() + File.separator + relativePath;

                        log.debug("  上传基础路径：{}", getUploadBasePath());
                        log.debug("  相对路径：{}", relativePath);
                        log.debug("  源文件完整路径：{}", sourceFilePath);

                        // resolveUploadFile returns null for paths outside the base, which is
                        // logged like a missing file.
                        File sourceFile = resolveUploadFile(relativePath);
                        log.debug("  源文件是否存在：{}", sourceFile != null && sourceFile.exists());

                        if (sourceFile != null && sourceFile.exists()) {
                            FileUtil.copy(sourceFile, destFile, false);
                            log.info("  ✓ 复制成功：{}", fileName);
                            totalFilesCopied++;
                        } else {
                            log.warn("  ✗ 源文件不存在：{}", sourceFilePath);
                        }
                    }
                }
            }

            log.info("附件处理完成，新复制：{}, 跳过（已存在）: {}", totalFilesCopied, totalFilesSkipped);

        } catch (Exception e) {
            log.error("复制附件到学生文件夹失败，attachmentsJson={}, error={}",
                    attachmentsJson, e.getMessage(), e);
        }
    }

    /**
     * 从完整路径中提取/upload 后面的相对路径
     * 例如：/home/user/project/static/upload/excel/20250121/file.xlsx 
     * -> excel/20250121/file.xlsx
     */
    private String extractUploadRelativePath(String filePath) {
        // Blank input, including null, is returned unchanged.
        if (StrUtil.isBlank(filePath)) {
            return filePath;
        }

        // 查找 /upload 的位置
        String uploadMarker = "/upload/";
        // The last /upload/ wins, so '/x/upload/y/upload/z.png' yields 'z.png'.
        int lastIndex = filePath.lastIndexOf(uploadMarker);

        // Forward slashes become the platform separator so that the result can be joined with
        // getUploadBasePath on any OS.
        if (lastIndex != -1) {
            // 提取 /upload 后面的部分
            String relativePath = filePath.substring(lastIndex + uploadMarker.length());
            // 统一路径分隔符
            return relativePath.replace('/', File.separatorChar);
        }

        // 如果没有找到 /upload/，只统一路径分隔符
        return filePath.replace('/', File.separatorChar);
    }

    /**
     * 获取上传基础路径
     */
    private String getUploadBasePath() {
        // 使用项目根目录下的 static/upload 目录
        String rootPath = System.getProperty("user.dir");
        // The base is <working directory>/static/upload, so it depends on the directory the
        // process was started from.
        return StrUtil.join(File.separator, rootPath,"static","upload");
    }

    /**
     * 解析上传目录下的文件，路径不在上传目录内时返回 null
     */
    private File resolveUploadFile(String relativePath) throws IOException {
        // Canonical paths resolve '..' and symbolic links before the prefix test. Example:
        // 'a/../../x' resolves beside the upload base and gives null. Path.startsWith compares
        // whole name elements, so a sibling named 'upload2' does not pass.
        File base = new File(getUploadBasePath()).getCanonicalFile();
        File target = new File(base, relativePath).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            return null;
        }
        return target;
    }



    /**
     * 打包导出文件（压缩包形式）
     */
    private String zipExportFiles(String excelFilePath, String studentFolderBasePath,
                                  String exportTime) {
        try {
            // 创建压缩包文件路径
            String zipFileName = "审批记录导出" + exportTime + ".zip";
            // The zip gets its own FileUploadPath built from the same timestamp, and its HTTP path
            // is what the caller receives.
            FileUploadPath zipUploadPath = FileUploadPath.file(zipFileName);
            File zipFile = new File(zipUploadPath.getAbsolutePath());

            log.info("开始打包文件，Excel 路径：{}, 学生文件夹基础路径：{}",
                    excelFilePath, studentFolderBasePath);

            // try-with-resources closes the zip stream before the existence check, so the archive
            // is complete and the logged size is final.
            try (FileOutputStream fos = new FileOutputStream(zipFile);
                 ZipOutputStream zos = new ZipOutputStream(fos)) {

                // 1. 添加 Excel 文件到压缩包
                File excelFile = new File(excelFilePath);
                // The Excel goes in at the zip root under its plain file name.
                if (excelFile.exists()) {
                    log.info("添加 Excel 文件到压缩包：{}", excelFile.getAbsolutePath());
                    addFileToZip(zos, excelFile, excelFile.getName());
                } else {
                    log.warn("Excel 文件不存在：{}", excelFilePath);
                }

                // 2. 添加学生文件夹（批量文件夹）到压缩包
                File studentFolder = new File(studentFolderBasePath);
                log.info("检查学生文件夹：{}, 是否存在：{}, 是否是目录：{}",
                        studentFolder.getAbsolutePath(), studentFolder.exists(), studentFolder.isDirectory());

                // Only subfolders of the export folder are added, each as a top-level folder named
                // after itself; loose files in that folder are ignored.
                if (studentFolder.exists() && studentFolder.isDirectory()) {
                    // 遍历学生文件夹中的所有子文件夹
                    File[] studentFolders = studentFolder.listFiles();
                    log.info("学生文件夹中的子项数量：{}", studentFolders != null ? studentFolders.length : 0);

                    if (studentFolders != null) {
                        for (File folder : studentFolders) {
                            log.info("检查文件夹：{}, 是否是目录：{}, 名称：{}",
                                    folder.getAbsolutePath(), folder.isDirectory(), folder.getName());
                            if (folder.isDirectory()) {
                                // 跳过 Excel 打开时产生的锁定文件（~$开头的文件）
                                if (!folder.getName().startsWith("~$")) {
                                    log.info("添加学生文件夹到压缩包：{}", folder.getAbsolutePath());
                                    addDirectoryToZip(zos, folder, folder.getName());
                                } else {
                                    log.info("跳过临时文件夹：{}", folder.getName());
                                }
                            }
                        }
                    }
                } else {
                    log.warn("学生文件夹不存在或不是目录：{}", studentFolderBasePath);
                }
            }

            // 验证压缩包是否创建成功
            if (zipFile.exists()) {
                // The sources are deleted only once the zip exists; otherwise they remain and an
                // empty string is returned.
                log.info("导出文件打包成功：{}, 文件大小：{} bytes", zipFile.getAbsolutePath(), zipFile.length());
                // 删除源文件（Excel 文件和学生文件夹）
                deleteSourceFiles(excelFilePath, studentFolderBasePath);
                // 返回压缩包的HTTP路径
                return zipUploadPath.getHttpPath();
            } else {
                log.error("打包后的文件不存在：{}", zipFile.getAbsolutePath());
                return "";
            }

        } catch (Exception e) {
            log.error("打包导出文件失败，excelFilePath={}, error={}",
                    excelFilePath, e.getMessage(), e);
            // Any failure, including an I/O error while writing, is rethrown as a RuntimeException
            // with the cause attached.
            throw new RuntimeException("打包导出文件失败", e);
        }
    }

    /**
     * 删除源文件（Excel 文件和学生文件夹）
     */
    private void deleteSourceFiles(String excelFilePath, String studentFolderBasePath) {
        // Errors while deleting are only logged, so the zip path is still returned to the caller.
        try {
            // 删除 Excel 文件
            File excelFile = new File(excelFilePath);
            if (excelFile.exists()) {
                if (excelFile.delete()) {
                    log.info("删除源 Excel 文件成功：{}", excelFilePath);
                } else {
                    log.warn("删除源 Excel 文件失败：{}", excelFilePath);
                }
            }

            // 删除学生文件夹及其所有内容
            File studentFolder = new File(studentFolderBasePath);
            if (studentFolder.exists() && studentFolder.isDirectory()) {
                // FileUtil.del removes the random folder recursively, while its yyyy-MM parent
                // stays.
                FileUtil.del(studentFolder);
                log.info("删除学生文件夹成功：{}", studentFolderBasePath);
            }
        } catch (Exception e) {
            log.error("删除源文件失败，error={}", e.getMessage());
            // 不抛出异常，因为 zip 包已经创建成功，删除源文件失败不影响下载
        }
    }

    /**
     * 添加文件到压缩包
     */
    private void addFileToZip(ZipOutputStream zos, File file, String entryName) throws Exception {
        log.debug("添加文件到 zip: {}, entryName: {}", file.getAbsolutePath(), entryName);
        // Entry names use '/' as the zip separator on every OS. The file is streamed in 4096-byte
        // chunks, and the entry is closed so the next one can start.
        ZipEntry zipEntry = new ZipEntry(entryName);
        zos.putNextEntry(zipEntry);

        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
        }

        zos.closeEntry();
    }

    /**
     * 添加文件夹到压缩包（递归）- 每个文件夹单独处理
     */
    private void addDirectoryToZip(ZipOutputStream zos, File directory, String parentPath) throws Exception {
        log.debug("添加文件夹到 zip: {}, parentPath: {}", directory.getAbsolutePath(), parentPath);

        // 遍历文件夹中的所有文件和文件夹
        File[] files = directory.listFiles();
        // Only files get entries, so an empty folder produces no entry and does not appear in the
        // zip.
        if (files != null && files.length > 0) {
            for (File file : files) {
                // 跳过 Excel 打开时产生的锁定文件（~$开头的文件）
                if (file.getName().startsWith("~$")) {
                    log.debug("跳过临时文件：{}", file.getName());
                    continue;
                }

                // Example: parentPath 'S001_Name_SP000042' and file 'avatar.png' give the entry
                // 'S001_Name_SP000042/avatar.png'; nested folders extend the path through
                // recursion.
                String entryName = parentPath + "/" + file.getName();
                log.debug("处理文件/文件夹：{}, 是否是目录：{}, entryName: {}",
                        file.getAbsolutePath(), file.isDirectory(), entryName);
                if (file.isDirectory()) {
                    // 递归添加子文件夹
                    addDirectoryToZip(zos, file, entryName);
                } else {
                    // 添加文件到压缩包
                    log.info("添加文件到压缩包：{}, entryName: {}", file.getAbsolutePath(), entryName);
                    addFileToZip(zos, file, entryName);
                }
            }
        } else {
            log.warn("文件夹为空或无法读取：{}", directory.getAbsolutePath());
        }
    }

    /**
     * 获取用户作为项目联系老师所关联的 articleId
     * 查询 core_user_role 表中 user_id = 当前用户 且 role_id = 项目联系老师 的 article_id
     */
    private String getLeadingTeacherArticleId(String userId) {
        // Finds the active role with the project contact name (first row only), then the user's
        // active row for that role with a non-null article id; if either is missing the result is
        // null.
        LambdaQueryWrapper<CoreModeRoles> roleQuery = new LambdaQueryWrapper<CoreModeRoles>()
                .eq(CoreModeRoles::getName, "项目联系老师")
                .eq(CoreModeRoles::getIsDeleted, 0)
                .last("limit 1");
        CoreModeRoles leadingRoleEntity = coreModeRolesMapper.selectOne(roleQuery);
        if (leadingRoleEntity == null) {
            return null;
        }

        // 获取当前用户的 articleId
        LambdaQueryWrapper<CoreUserRole> userRoleQuery = new LambdaQueryWrapper<CoreUserRole>()
                .eq(CoreUserRole::getUserId, userId)
                .eq(CoreUserRole::getRoleId, leadingRoleEntity.getId())
                .eq(CoreUserRole::getIsDeleted, 0)
                .isNotNull(CoreUserRole::getArticleId)
                .last("limit 1");
        CoreUserRole userRoleEntity = coreUserRoleMapper.selectOne(userRoleQuery);
        if (userRoleEntity == null) {
            return null;
        }

        return userRoleEntity.getArticleId();
    }

    public Boolean isUserRole(String id) {
        // 1. 检查是否为 core_user_role 中的用户
        QueryWrapper<CoreUserRole> queryWrapper = new QueryWrapper<>();
        // Any active user-role row is enough, whatever the role.
        queryWrapper.eq("user_id", id);
        queryWrapper.eq("is_deleted", 0);
        boolean hasRole = coreUserRoleMapper.selectCount(queryWrapper) > 0;
        if (hasRole) {
            return true;
        }

        // 2. 检查是否为辅导员（当前登录用户在 vLxtjData 中有 fdy_no）
        EiUser apply = eiUserService.getById(TsTokenConfig.get().getId());
        // The counselor check uses the logged-in user from the token context, not the id argument,
        // and succeeds when any class row lists that user's number as counselor.
        boolean isManager = false;
        if (apply != null && apply.getNo() != null) {
            QueryWrapper<VLxtjData> wrapper = new QueryWrapper<VLxtjData>().eq("fdy_no", apply.getNo());
            isManager = vLxtjDataMapper.selectCount(wrapper) > 0;
        }
        // 3. 检查是否为超管（平台超级管理员）
        EiUser user = eiUserMapper.selectById(id);
        // Otherwise the result is true only when the user row for id has type 4.
        return (user != null && user.getType() == 4) || isManager;
    }

    /**
     * 判断是否超管（平台超级管理员）
     * 
     * @param id 用户ID
     * @return 是否超管
     */
    public boolean isChaoGuan(String id) {
        // Compares the type of the user row for id with 4.
        EiUser user = eiUserMapper.selectById(id);
        return user.getType() == 4;
    }

    public void sendAbroadMessage(String instanceId,int type,int status,String nextRecordId){
        // Type 0 notifies the approvers of the next record; any other type notifies the applicant,
        // with the approval or rejection text chosen by status.
        if(type==0){
            OgApprovalRecord ogApprovalRecord = recordMapper.selectById(nextRecordId);
            // Recipients are the active holders of the next record's role in the applicant's
            // college; unlike approvalDetail, the college filter applies to every node name.
            String roleId = ogApprovalRecord.getApproverRoleId();
            OgApprovalInstance ogApprovalInstance = instanceMapper.selectById(instanceId);
            String applicantId = ogApprovalInstance.getApplicantId();
            RedisUser applicationUser = redisDataService.getUser(applicantId,false);
            // 根据学院编号和角色ID查询到对应的用户ID
            List<CoreUserRole> coreUserRoles = coreUserRoleMapper.selectList(new QueryWrapper<CoreUserRole>()
                    .eq("is_deleted", 0)
                    .eq("college_no", applicationUser.getDepartmentNo())
                    .eq("role_id", roleId));
            List<String> userIds = coreUserRoles.stream().map(CoreUserRole::getUserId).collect(Collectors.toList());

            // No role holder means no message: the method logs and returns.
            if (CollUtil.isEmpty(userIds)) {
                log.warn("未找到具有角色 [{}] 的审批用户，instanceId: {}", roleId, instanceId);
                return;
            }

            // 根据用户ID查询用户工号
            List<EiUser> eiUsers = eiUserMapper.selectList(new QueryWrapper<EiUser>()
                    .eq("is_deleted", 0)
                    .in("id", userIds));
            // User ids become employee numbers, because the message endpoint addresses people
            // through the no field.
            List<String> userNos = eiUsers.stream().map(EiUser::getNo).collect(Collectors.toList());
            EiApplication application = eiApplicationMapper.selectByInstanceId(instanceId);
            // The message text lists the type, country, university and student details from the
            // application linked to the instance.
            String format = StrUtil.format("有学生提交了出访申请，待您审批，请查收：\n" +
                            "出访类型:{}\n" +
                            "出访国家/地区:{}\n" +
                            "出访院校:{}\n" +
                            "学生信息: 姓名:{},学院:{},班级:{},联系方式:{}"
                    , ApplicationTypeEnum.getNameByValue(application.getType())
                    , application.getTargetCountry()
                    , application.getTargetUniversity()
                    , application.getName()
                    , application.getCollege()
                    , application.getMajorClass()
                    , application.getPhone());
            // One POST per recipient to host/api/message/send/message. Each failure is logged and
            // the loop goes on, and every response is closed in finally.
            for (String userNo : userNos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("extend",StrUtil.format("{}/?service={}",globalConfig.getHost(),globalConfig.getService()));
                jsonObject.put("type",3);
                jsonObject.put("link",StrUtil.format("{}/?service={}",globalConfig.getHost(),globalConfig.getService()));
                jsonObject.put("content",format);
                jsonObject.put("title","i看世界待审批");
                jsonObject.put("no",userNo);
                HttpResponse response = null;
                try {
                    response = HttpUtil.createPost(StrUtil.format("{}/api/message/send/message", globalConfig.getHost()))
                            .body(StrUtil.toString(jsonObject)).execute();
                    String result = response.body();
                    LogFactory.get().info("发送出访消息结果：" + result);
                }catch (Exception e){
                    LogFactory.get().error("发送出访消息失败",e);
                }finally {
                    if (null != response) {
                        response.close();
                    }
                }
            }
        }else{
            // Applicant notice: extend and link both point at the host with the service parameter,
            // and the recipient is the application's no.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("extend",StrUtil.format("{}/?service={}",globalConfig.getHost(),globalConfig.getService()));
            jsonObject.put("type",3);
            jsonObject.put("link",StrUtil.format("{}/?service={}",globalConfig.getHost(),globalConfig.getService()));
            EiApplication application = eiApplicationMapper.selectByInstanceId(instanceId);
            // A status other than approved or rejected posts a body without content, title or
            // recipient.
            if (status == ApprovalInstanceStatusEnum.APPROVED.getValue()){
                String format = StrUtil.format("你的i看世界出访申请已通过：\n" +
                                "出访类型:{}\n" +
                                "出访国家/地区:{}\n" +
                                "出访院校:{}\n" +
                                "出访时间: 开始:{},结束:{}"
                        , ApplicationTypeEnum.getNameByValue(application.getType())
                        , application.getTargetCountry()
                        , application.getTargetUniversity()
                        , application.getStartDate()
                        , application.getEndDate());
                jsonObject.put("content",format);
                jsonObject.put("no",application.getNo());
                jsonObject.put("title","i看世界申请通过");
            }else if (status == ApprovalInstanceStatusEnum.REJECTED.getValue()){
                String format = StrUtil.format("你的i看世界出访申请已驳回：\n" +
                                "出访类型:{}\n" +
                                "出访国家/地区:{}\n" +
                                "出访院校:{}\n" +
                                "出访时间: 开始:{},结束:{}"
                        , ApplicationTypeEnum.getNameByValue(application.getType())
                        , application.getTargetCountry()
                        , application.getTargetUniversity()
                        , application.getStartDate()
                        , application.getEndDate());
                jsonObject.put("content",format);
                jsonObject.put("no",application.getNo());
                jsonObject.put("title","i看世界申请驳回");
            }
            HttpResponse response = null;
            try {
                // Send errors are only logged, so a failed notice never fails the approval.
                response = HttpUtil.createPost(StrUtil.format("{}/api/message/send/message", globalConfig.getHost()))
                        .body(StrUtil.toString(jsonObject)).execute();
                String result = response.body();
                LogFactory.get().info("发送出访消息结果：" + result);
            }catch (Exception e){
                LogFactory.get().error("发送出访消息失败",e);
            }finally {
                if (null != response) {
                    response.close();
                }
            }
        }
    }

    /**
     * 审批表单导出（表单格式HTML）
     * 按审批实例返回单条完整数据，便于前端生成审批表单打印
     */
    public List<ApprovalTableExportVo> approvalTableExport(String instanceId) {
        // ========== 1. 查询审批实例 ==========
        OgApprovalInstance instance = this.getById(instanceId);
        // A missing or deleted instance is refused before anything is read.
        Validator.validateNotNull(instance, "审批实例不存在");
        Validator.validateFalse(instance.getIsDeleted() == 1, "审批实例已删除");

        // ========== 2. 获取申请表信息 ==========
        EiApplication application = getApplicationByBusinessId(instance.getBusinessId());
        // The application must exist, because its fields form the top of the printable form.
        Validator.validateNotNull(application, "申请表信息不存在");

        // ========== 3. 获取审批记录（复用detail接口） ==========
        ApprovalDetailVo detailVo = approvalDetail(instanceId, instance.getApplicantId());
        // The detail is requested as the applicant, which only affects canApprove; the node
        // records and their form data are the part used here.
        List<ApprovalDetailVo.ApprovalNodeRecordVo> nodeRecords = detailVo.getNodeRecords();

        // ========== 4. 构建导出数据 ==========
        List<ApprovalTableExportVo> exportList = new ArrayList<>();

        ApprovalTableExportVo exportVo = null;
        if (application != null) {
            exportVo = createBaseExportVo(instance, application, nodeRecords);
        }

        // Returns a single-element list, and generateTableExportFile renders only its first
        // element.
        exportList.add(exportVo);

        return exportList;
    }

    /**
     * 创建基础导出VO（申请表基础信息部分）
     */
    private ApprovalTableExportVo createBaseExportVo(OgApprovalInstance instance,
                                                     EiApplication application,
                                                     List<ApprovalDetailVo.ApprovalNodeRecordVo> nodeRecords) {
        // Copies the application's form fields. typeValue keeps the raw type so that the HTML
        // writer can hide the commitment section for short-term visits.
        ApprovalTableExportVo vo = new ApprovalTableExportVo();
        vo.setType(ApplicationTypeEnum.getNameByValue(application.getType()));
        vo.setTypeValue(application.getType()); // 设置出访类型值

        vo.setName(application.getName());
        vo.setNo(application.getNo());
        vo.setCollege(application.getCollege());
        vo.setMajorClass(application.getMajorClass());
        vo.setPhone(application.getPhone());
        vo.setTargetCountry(application.getTargetCountry());
        vo.setTargetUniversity(application.getTargetUniversity());
        vo.setTargetProject(application.getTargetProject());
        vo.setStartDate(application.getStartDate());
        vo.setEndDate(application.getEndDate());
        vo.setAttachments(application.getAttachments());
        vo.setStudentSign(application.getStudentSign());
        vo.setAvatar(application.getAvatar());
        vo.setMailAddress(application.getMailAddress());
        vo.setGpa(application.getGpa());
        vo.setMajorRank(application.getMajorRank());
        vo.setParentComment(application.getParentComment());
        vo.setPassport(application.getPassport());

        // 处理审批记录，转换为表单格式
        if (CollUtil.isNotEmpty(nodeRecords)) {
            // 1. 按 sort 排序，确保节点顺序正确
            List<ApprovalDetailVo.ApprovalNodeRecordVo> sortedRecords = nodeRecords.stream()
                    .sorted(Comparator.comparingInt(ApprovalDetailVo.ApprovalNodeRecordVo::getSort))
                    .collect(Collectors.toList());

            // 记录排序后的节点信息，便于调试
            log.info("=== 审批节点排序结果 ===");
            for (int i = 0; i < sortedRecords.size(); i++) {
                ApprovalDetailVo.ApprovalNodeRecordVo record = sortedRecords.get(i);
                log.info("  [{}] 节点: {}, sort: {}, hasFormData: {}", 
                        i + 1, record.getNodeName(), record.getSort(), 
                        StrUtil.isNotBlank(record.getFormData()));
            }

            // 2. 按节点拼接表单数据 JSON
            StringBuilder formDataBuilder = new StringBuilder();
            // formData is built by hand as a JSON array of {nodeName, sort, formData} objects in
            // sort order, taking only records with non-blank form data; hasFirstItem decides where
            // commas go.
            formDataBuilder.append("[");
            boolean hasFirstItem = false;

            for (ApprovalDetailVo.ApprovalNodeRecordVo record : sortedRecords) {
                // 检查节点是否有表单数据
                if (StrUtil.isBlank(record.getFormData())) {
                    continue;
                }

                try {
                    // 如果不是第一条，添加逗号
                    if (hasFirstItem) {
                        formDataBuilder.append(",");
                    }

                    // 构建节点对象：{"nodeName":"节点名称","sort":1,"formData":表单数据}
                    JSONObject nodeData = new JSONObject();
                    nodeData.put("nodeName", record.getNodeName());
                    nodeData.put("sort", record.getSort());

                    // 解析表单数据
                    Object formDataObj = JSON.parse(record.getFormData());
                    // 如果是数组格式，处理图片 base64
                    if (formDataObj instanceof JSONArray) {
                        // In array form data, base64 images are written to disk and replaced by
                        // /upload/form-images paths. This happens on every export, so each call
                        // writes new image files.
                        JSONArray formDataArray = (JSONArray) formDataObj;
                        JSONArray processedFormData = processFormDataImages(formDataArray,
                                instance.getId(), record.getId());
                        nodeData.put("formData", processedFormData);
                    } else {
                        // Non-array JSON (object, string, number) is embedded as parsed.
                        nodeData.put("formData", formDataObj);
                    }

                    formDataBuilder.append(nodeData.toJSONString());
                    hasFirstItem = true;
                } catch (Exception e) {
                    log.warn("解析表单数据失败，节点: {}, sort: {}, error: {}",
                            record.getNodeName(), record.getSort(), e.getMessage());
                }
            }
            formDataBuilder.append("]");

            // With no node form data the field stays null, and the HTML writer prints no form
            // rows.
            if (hasFirstItem) {
                vo.setFormData(formDataBuilder.toString());
            }

            // 3. 最后一个节点的更新时间作为审批时间
            ApprovalDetailVo.ApprovalNodeRecordVo lastRecord = sortedRecords.get(sortedRecords.size() - 1);
            // The approval time is the update time of the highest-sort record whatever its status,
            // so a trailing skipped record can supply it; toString gives ISO-8601 text.
            if (lastRecord.getUpdateTime() != null) {
                vo.setApprovalTime(lastRecord.getUpdateTime().toString());
            }
        }

        return vo;
    }

    /**
     * 根据businessId获取申请表完整信息（用于审批表单导出）
     */
    private EiApplication getApplicationByBusinessId(String businessId) {
        // A blank id or a query error yields null, which approvalTableExport then rejects through
        // Validator.
        if (StrUtil.isBlank(businessId)) {
            return null;
        }
        try {
            return eiApplicationMapper.selectById(businessId);
        } catch (Exception e) {
            log.error("获取申请表信息失败，businessId={}, error={}", businessId, e.getMessage());
            return null;
        }
    }

    /**
     * 生成审批表单导出HTML文件（表单格式）
     */
    public String generateTableExportFile(List<ApprovalTableExportVo> list) {
        // An empty list produces no file and returns an empty string.
        if (list.isEmpty()) {
            return "";
        }

        // 1. 生成导出文件路径 - 生成HTML文件
        String exportTime = DateUtil.format(new Date(), "yyyyMMdd_HHmmss");
        String fileName = "学生出国出境申请_" + exportTime + ".html";
        FileUploadPath uploadPath = FileUploadPath.file(fileName);

        // 2. 生成HTML内容
        ApprovalTableExportVo vo = list.get(0);
        // Renders one printable form on a five-column table, with the avatar cell spanning five
        // rows on the right.
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n");
        html.append("<html lang=\"zh-CN\">\n<head>\n");
        html.append("    <meta charset=\"UTF-8\">\n");
        html.append("    <title>示例学院学生出国（境）申请</title>\n");
        html.append("    <style>\n");
        html.append("        body { font-family: 'Microsoft YaHei', sans-serif; margin: 40px; background-color: #fff; color: #333; }\n");
        html.append("        .main-table { width: 100%; max-width: 800px; margin: 0 auto; border-collapse: collapse; border: 1px solid #333; }\n");
        html.append("        h1 { text-align: center; font-size: 22px; font-weight: bold; margin: 0 0 20px 0; padding: 10px; }\n");
        html.append("        td { border: 1px solid #a4b9d6; padding: 8px 12px; vertical-align: middle; font-size: 14px; }\n");
        html.append("        .label { background-color: #f0f4f9; font-weight: bold; color: #333; text-align: center; }\n");
        html.append("        .content { background-color: #ffffff; }\n");
        html.append("        .section-title { background-color: #dce4ef; text-align: center; font-weight: bold; color: #1f3b77; letter-spacing: 5px; padding: 6px; font-size: 16px; }\n");
        // 照片样式
        html.append("        .avatar-cell { background-color: #ffffff; width: 20%; text-align: center; vertical-align: middle; padding: 10px; }\n");
        html.append("        .avatar-cell img { max-width: 100%; max-height: 200px; object-fit: cover; border: 1px solid #ddd; border-radius: 4px; cursor: pointer; }\n");
        // 自适应高度 - 适用于需要扩展的单元格
        html.append("        .full-width { display: block; min-height: 80px; }\n");
        html.append("        .attachments-text { line-height: 1.6; font-size: 13px; color: #555; }\n");
        html.append("        .checkbox-group { letter-spacing: 10px; padding-left: 10px; }\n");
        // 附件相关样式
        html.append("        .attachments { line-height: 1.8; display: flex; flex-wrap: wrap; gap: 10px; align-items: center; }\n");
        html.append("        .attachments img { max-height: 150px; max-width: 200px; border-radius: 4px; border: 1px solid #ddd; margin-top: 5px; object-fit: contain; background-color: #fff; padding: 5px; box-shadow: 0 2px 4px rgba(0,0,0,0.05); }\n");
        // 打印相关样式 - 强制A4打印
        html.append("        @media print {\n");
        // The print rules pin A4 pages, force background colours to print and keep rows from
        // splitting across pages.
        html.append("            @page { size: A4; margin: 15mm; }\n");
        html.append("            body { margin: 0; padding: 0; -webkit-print-color-adjust: exact; print-color-adjust: exact; }\n");
        html.append("            .main-table { page-break-inside: avoid; width: 100%; max-width: none; }\n");
        html.append("            h1 { font-size: 20px; margin-bottom: 15px; page-break-after: avoid; }\n");
        html.append("            td { page-break-inside: avoid; font-size: 12px; padding: 6px 10px; }\n");
        html.append("            .label { background-color: #f0f4f9 !important; -webkit-print-color-adjust: exact; print-color-adjust: exact; }\n");
        html.append("            .section-title { background-color: #dce4ef !important; -webkit-print-color-adjust: exact; print-color-adjust: exact; font-size: 14px; }\n");
        html.append("            .content { background-color: #ffffff !important; -webkit-print-color-adjust: exact; print-color-adjust: exact; }\n");
        html.append("            .attachments img { max-height: 120px; max-width: 160px; page-break-inside: avoid; }\n");
        html.append("            .full-width { min-height: 60px; }\n");
        html.append("            tr { page-break-inside: avoid; }\n");
        html.append("            .no-print { display: none; }\n");
        html.append("        }\n");
        html.append("    </style>\n");
        html.append("    <h1>示例学院学生出国（境）申请</h1>\n");
        html.append("    <table class=\"main-table\">\n");
        html.append("        <tbody>\n");
        html.append("        <tr>\n");
        html.append("            <td colspan='5' style='padding:0; border-bottom: none;'></td>\n");
        html.append("        </tr>\n");
        // 出访类型放在最开始
        html.append("        <tr>\n");
        html.append("            <td class='label'>出访类型</td>\n");
        // Each dynamic value passes through escapeHtml before it is placed into the markup,
        // including URLs inside attributes.
        html.append("            <td colspan='4' class='content'>").append(escapeHtml(vo.getType())).append("</td>\n");
        html.append("        </tr>\n");
        html.append("            <tr>\n");
        html.append("                <td colspan=\"5\" class=\"section-title\">基 本 信 息</td>\n");
        html.append("            </tr>\n");
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">姓 名</td>\n");
        html.append("                <td class=\"content\">").append(escapeHtml(vo.getName())).append("</td>\n");
        html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">学 号</td>\n");
        html.append("                <td class=\"content\">").append(escapeHtml(vo.getNo())).append("</td>\n");
        // 照片 - 右侧大尺寸，跨5行，带链接
        if (StrUtil.isNotBlank(vo.getAvatar())) {
            html.append("                <td rowspan=\"5\" class=\"avatar-cell\">\n");
            String avatarPath = vo.getAvatar();
            // Relative avatar paths get a leading slash so that buildFileUrl can map /upload paths
            // to the /egj prefix.
            if (!avatarPath.startsWith("/")) {
                avatarPath = "/" + avatarPath;
            }
            String avatarUrl = escapeHtml(buildFileUrl(avatarPath, globalConfig.getHost()));
            html.append("                    <a href='").append(avatarUrl).append("' target='_blank'>\n");
            html.append("                        <img src='").append(avatarUrl).append("' alt='一寸照' />\n");
            html.append("                    </a>\n");
            html.append("                </td>\n");
        } else {
            html.append("                <td rowspan=\"5\" class=\"avatar-cell\"></td>\n");
        }
        html.append("            </tr>\n");
        // 学院、专业班级
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">学 院</td>\n");
        html.append("                <td class=\"content\">").append(escapeHtml(vo.getCollege())).append("</td>\n");
        html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">专业班级</td>\n");
        html.append("                <td class=\"content\">").append(escapeHtml(vo.getMajorClass())).append("</td>\n");
        html.append("            </tr>\n");
        // 护照号
        html.append("            <tr>\n");
        if (StrUtil.isNotBlank(vo.getPassport())) {
            html.append("                <td class=\"label\">护照号</td>\n");
            html.append("                <td colspan=\"3\" class=\"content\">").append(escapeHtml(vo.getPassport())).append("</td>\n");
        } else {
            html.append("                <td class=\"label\">护照号</td>\n");
            html.append("                <td colspan=\"3\" class=\"content\"></td>\n");
        }
        html.append("            </tr>\n");
        // 联系方式
        html.append("            <tr>\n");
        html.append("                <td class=\"label\" rowspan=\"2\">联系<br/>方式</td>\n");
        html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">联系电话</td>\n");
        html.append("                <td colspan=\"2\" class=\"content\">").append(escapeHtml(vo.getPhone())).append("</td>\n");
        html.append("            </tr>\n");
        html.append("            <tr>\n");
        html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">通信地址</td>\n");
        // A blank mail address prints '-', whereas the other blank fields print an empty cell.
        html.append("                <td colspan=\"2\" class=\"content\">").append(StrUtil.isNotBlank(vo.getMailAddress()) ? escapeHtml(vo.getMailAddress()) : "-").append("</td>\n");
        html.append("            </tr>\n");
        // 学习成绩
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">学习<br/>成绩</td>\n");
        if (StrUtil.isNotBlank(vo.getGpa())) {
            html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">平均学分绩点</td>\n");
            html.append("                <td class=\"content\">").append(escapeHtml(vo.getGpa())).append("</td>\n");
        }else {
            html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">平均学分绩点</td>\n");
            html.append("                <td class=\"content\"></td>\n");
        }
        if (StrUtil.isNotBlank(vo.getMajorRank())) {
            html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">专业年级排名</td>\n");
            html.append("                <td class=\"content\">").append(escapeHtml(vo.getMajorRank())).append("</td>\n");
        }else {
            html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">专业年级排名</td>\n");
            html.append("                <td class=\"content\"></td>\n");
        }
        html.append("            </tr>\n");
        // 经济保证人意见（有内容时显示）
        if (StrUtil.isNotBlank(vo.getParentComment())) {
            // The guarantor comment row appears only when its text is non-blank.
            html.append("            <tr>\n");
            html.append("                <td class=\"label\">经济保证人<br/>意见</td>\n");
            html.append("                <td colspan=\"4\" class=\"content\">\n");
            html.append("                    <div style='padding:8px; line-height:1.6;'>").append(escapeHtml(vo.getParentComment()))
                    .append("</div>\n");
            html.append("                </td>\n");
            html.append("            </tr>\n");
        }
        // 出访信息
        html.append("            <tr>\n");
        html.append("                <td colspan=\"5\" class=\"section-title\">出 访 信 息</td>\n");
        html.append("            </tr>\n");
        // 出访项目
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">出访项目</td>\n");
        html.append("                <td colspan=\"4\" class=\"content\">").append(escapeHtml(vo.getTargetProject())).append("</td>\n");
        html.append("            </tr>\n");
        // 出访国家
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">申请国家/<br/>地区</td>\n");
        html.append("                <td class=\"content\">").append(escapeHtml(vo.getTargetCountry())).append("</td>\n");
        html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">出访院校</td>\n");
        html.append("                <td colspan=\"2\" class=\"content\">").append(escapeHtml(vo.getTargetUniversity())).append("</td>\n");
        html.append("            </tr>\n");
        // 出访时间
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">出发时间</td>\n");
        html.append("                <td class=\"content\">").append(escapeHtml(vo.getStartDate())).append("</td>\n");
        html.append("                <td class=\"label\" style=\"background-color: #ffffff;\">返回时间</td>\n");
        html.append("                <td colspan=\"2\" class=\"content\">").append(escapeHtml(vo.getEndDate())).append("</td>\n");
        html.append("            </tr>\n");
        // 附件 - 图片显示缩略图，文件名带超链接
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">附件</td>\n");
        html.append("                <td colspan=\"4\" class=\"content attachments-cell\">\n");
        // formatAttachments returns ready HTML with its own escaping, so it is appended as is.
        html.append(formatAttachments(vo.getAttachments(), globalConfig.getHost()));
        html.append("                </td>\n");
        html.append("            </tr>\n");
        // 学生承诺 - 出访类型值为 3 时不显示
        if (vo.getTypeValue() == null || !ApplicationTypeEnum.shortTerm.getValue().equals(vo.getTypeValue())) {
            // Shown unless typeValue equals the short-term type value; a null typeValue shows it.
            html.append("            <tr>\n");
            html.append("                <td class=\"label\">学生承诺</td>\n");
            html.append("                <td colspan=\"4\" class=\"content\">\n");
            // 先获取并显示声明内容（每次都使用最新的配置）
            String brcnContent = getApplicationBrcnContent();
            // The declaration text is read from system config on every render and inserted as raw
            // HTML with newlines turned into <br/>, so any markup in that config is rendered.
            if (StrUtil.isNotBlank(brcnContent)) {
                html.append("                    <div style='padding:8px; line-height:1.8; font-size:13px; border-bottom:1px dashed #ddd; margin-bottom:8px;'>\n");
                // 将\n转换为<br/>
                html.append(brcnContent.replace("\n", "<br/>"));
                html.append("                    </div>\n");
            }
            // 显示学生签名图片
            if (StrUtil.isNotBlank(vo.getStudentSign())) {
                // The signature path is normalised and turned into a URL like the avatar; without
                // a signature the cell prints '无'.
                String signPath = vo.getStudentSign();
                if (!signPath.startsWith("/")) {
                    signPath = "/" + signPath;
                }
                String signUrl = escapeHtml(buildFileUrl(signPath, globalConfig.getHost()));
                html.append("                    <div style='padding:8px; font-weight:500;'>学生签名：</div>\n");
                html.append("                    <div style='padding:0 8px 8px 8px;'>\n");
                html.append("                        <a href='").append(signUrl).append("' target='_blank'>\n");
                html.append("                            <img src='").append(signUrl).append("' alt='学生签名' style='max-height:120px; max-width:300px; border:1px solid #ddd; border-radius:4px; object-fit:contain;'/>\n");
                html.append("                        </a>\n");
                html.append("                    </div>\n");
            } else {
                html.append("                    <div style='padding:8px; color:#999;'>无</div>\n");
            }
            html.append("                </td>\n");
            html.append("            </tr>\n");
        }
        // 表单数据（如果有）
        if (vo.getFormData() != null && !vo.getFormData().isEmpty()) {
            // formData is the JSON array built by createBaseExportVo. A parse error drops every
            // node row, but the rest of the page is still written.
            try {
                // 解析 formData JSON
                JSONArray nodesArray = JSON.parseArray(vo.getFormData());

                // 遍历每个审批节点
                if (nodesArray != null && !nodesArray.isEmpty()) {
                    for (int i = 0; i < nodesArray.size(); i++) {
                        JSONObject nodeObj = nodesArray.getJSONObject(i);
                        String nodeName = nodeObj.getString("nodeName");
                        // Each node becomes one row labelled with its node name, and only when its
                        // form data is a non-empty array or object; other JSON types are not
                        // rendered.
                        Object formData = nodeObj.get("formData");

                        // 只渲染有数据的节点
                        if (formData != null) {
                            // 检查是否为空（JSONArray 或 JSONObject）
                            boolean hasData = false;
                            if (formData instanceof JSONArray) {
                                hasData = !((JSONArray) formData).isEmpty();
                            } else if (formData instanceof JSONObject) {
                                hasData = !((JSONObject) formData).isEmpty();
                            }

                            if (hasData) {
                                html.append("            <tr>\n");
                                html.append("                <td class=\"label\">").append(escapeHtml(nodeName)).append("</td>\n");
                                html.append("                <td colspan=\"4\" class=\"content\">\n");

                                // 处理 formData 可能是数组或对象的情况
                                if (formData instanceof JSONArray) {
                                    JSONArray array = (JSONArray) formData;
                                    // 处理表单数据中的图片 base64
                                    String uniqueId = vo.getNo() + "_" + System.currentTimeMillis();
                                    JSONArray processedArray = processFormDataImages(array, uniqueId, nodeName);
                                    if (!processedArray.isEmpty()) {
                                        html.append("                    <div style='padding:8px;'>\n");
                                        for (int j = 0; j < processedArray.size(); j++) {
                                            JSONObject item = processedArray.getJSONObject(j);
                                            String label = item.getString("label");
                                            String val = item.getString("val");
                                            // Items without a label are not rendered, and a blank
                                            // val prints '-'.
                                            if (label != null && !label.trim().isEmpty()) {
                                                html.append("                        <div style='margin:6px 0;'>\n");
                                                html.append("                            <span style='color:#333; font-weight:500;'>").append(escapeHtml(label)).append(":</span> ");
                                                if (val != null && !val.trim().isEmpty()) {
                                                    // Plain values are handled first (comma list, single
                                                    // image, or text). Values starting with '[' or '{'
                                                    // are then tried as a JSON array of {value, label},
                                                    // and anything still unrendered prints '-'.
                                                    boolean isRendered = false;

                                                    // 非 JSON 格式：按文件路径或普通值渲染
                                                    if (!val.startsWith("[") && !val.startsWith("{")) {

                                                        // 检查是否包含逗号分隔的多文件
                                                        if (val.contains(",")) {
                                                            // 多文件处理
                                                            String[] paths = val.split(",");
                                                            // Any plain value that contains a comma is treated
                                                            // as a list of file paths: images become thumbnails,
                                                            // and other files become an icon with a link named
                                                            // after the last path segment.
                                                            html.append("<div style='display:flex; flex-wrap:wrap; gap:10px; margin-top:5px;'>");
                                                            for (String filePath : paths) {
                                                                filePath = filePath.trim();
                                                                if (!filePath.isEmpty()) {
                                                                    if (isImageFile(filePath)) {
                                                                        String fileUrl = escapeHtml(buildFileUrl(filePath, globalConfig.getHost()));
                                                                        html.append("<a href='").append(fileUrl).append("' target='_blank'>")
                                                                                .append("<img src='").append(fileUrl).append("' alt='").append(escapeHtml(label)).append("' style='max-height:120px; max-width:160px; border:1px solid #ddd; border-radius:4px; cursor:pointer; object-fit:contain;'/>")
                                                                                .append("</a>");
                                                                    } else {
                                                                        String icon = getFileIcon(filePath);
                                                                        String displayName = getFileNameFromPath(filePath);
                                                                        String fileUrl = escapeHtml(buildFileUrl(filePath, globalConfig.getHost()));
                                                                        html.append("<div style='display:flex; align-items:center; padding:6px; border:1px solid #ddd; border-radius:4px; background-color:#f9f9f9;'>");
                                                                        html.append("<span style='font-size:20px; margin-right:8px;'>").append(icon).append("</span>");
                                                                        html.append("<a href='").append(fileUrl).append("' target='_blank' style='color:#1890ff; text-decoration:none; word-break:break-all; font-size:13px;'>").append(escapeHtml(displayName)).append("</a>");
                                                                        html.append("</div>");
                                                                    }
                                                                }
                                                            }
                                                            html.append("</div>");
                                                        } else if (isImageFile(val)) {
                                                            // 单图片文件路径
                                                            String fileUrl = escapeHtml(buildFileUrl(val, globalConfig.getHost()));
                                                            html.append("<div style='margin-top:5px;'>");
                                                            html.append("<a href='").append(fileUrl).append("' target='_blank'>");
                                                            html.append("<img src='").append(fileUrl).append("' alt='图片' style='max-height:120px; max-width:160px; border:1px solid #ddd; border-radius:4px; cursor:pointer; object-fit:contain;'/>");
                                                            html.append("</a>");
                                                            html.append("</div>");
                                                        } else {
                                                            // 普通文本或枚举值
                                                            String statusText = "1".equals(val) ? "是" : "0".equals(val) ? "否" : escapeHtml(val);
                                                            // The plain values '1' and '0' print as 是 and 否;
                                                            // everything else is escaped as is, so 'abc' prints
                                                            // abc.
                                                            html.append("<span>").append(statusText).append("</span>");
                                                        }
                                                        isRendered = true;
                                                    }

                                                    // JSON 数组格式（多文件）
                                                    if (!isRendered) {
                                                        try {
                                                            // A value starting with '{' fails parseArray and
                                                            // ends in the '-' fallback. Array items may hold
                                                            // comma-separated paths in value, and a label
                                                            // overrides the displayed file name.
                                                            JSONArray fileArray = JSON.parseArray(val);
                                                            if (fileArray != null && !fileArray.isEmpty()) {
                                                                html.append("<div style='display:flex; flex-wrap:wrap; gap:10px; margin-top:5px;'>");
                                                                for (int k = 0; k < fileArray.size(); k++) {
                                                                    JSONObject fileObj = fileArray.getJSONObject(k);
                                                                    String filePath = fileObj.getString("value");
                                                                    String fileLabel = fileObj.getString("label");

                                                                    if (filePath != null && !filePath.trim().isEmpty()) {
                                                                        // 处理 value 中可能包含的逗号分隔的多个路径
                                                                        String[] paths = filePath.split(",");
                                                                        for (String dbPath : paths) {
                                                                            dbPath = dbPath.trim();
                                                                            if (!dbPath.isEmpty()) {
                                                                                String fileUrl = escapeHtml(buildFileUrl(dbPath, globalConfig.getHost()));

                                                                                if (isImageFile(dbPath)) {
                                                                                    html.append("<a href='").append(fileUrl).append("' target='_blank'>")
                                                                                            .append("<img src='").append(fileUrl).append("' alt='").append(escapeHtml(fileLabel != null ? fileLabel : "图片")).append("' style='max-height:120px; max-width:160px; border:1px solid #ddd; border-radius:4px; cursor:pointer; object-fit:contain;'/>")
                                                                                            .append("</a>");
                                                                                } else {
                                                                                    String icon = getFileIcon(dbPath);
                                                                                    String displayName = StrUtil.isNotBlank(fileLabel) ? fileLabel : getFileNameFromPath(dbPath);
                                                                                    html.append("<div style='display:flex; align-items:center; padding:6px; border:1px solid #ddd; border-radius:4px; background-color:#f9f9f9;'>");
                                                                                    html.append("<span style='font-size:20px; margin-right:8px;'>").append(icon).append("</span>");
                                                                                    html.append("<a href='").append(fileUrl).append("' target='_blank' style='color:#1890ff; text-decoration:none; word-break:break-all; font-size:13px;'>").append(escapeHtml(displayName)).append("</a>");
                                                                                    html.append("</div>");
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                html.append("</div>");
                                                                isRendered = true;
                                                            }
                                                        } catch (Exception e) {
                                                            // 不是 JSON 数组格式，交由兜底处理
                                                        }
                                                    }

                                                    // 最终兜底
                                                    if (!isRendered) {
                                                        html.append("<span>-</span>");
                                                    }
                                                } else {
                                                    html.append("<span>-</span>");
                                                }
                                                html.append("                        </div>\n");
                                            }
                                        }
                                        html.append("                    </div>\n");
                                    }
                                } else {
                                    // formData 是 JSONObject，直接渲染
                                    JSONObject obj = (JSONObject) formData;
                                    // Object form data is rendered as key: value lines by
                                    // formatJsonObject.
                                    if (!obj.isEmpty()) {
                                        html.append("                    <div style='padding:8px; font-size:13px; color:#555;'>\n");
                                        html.append(formatJsonObject(obj));
                                        html.append("                    </div>\n");
                                    }
                                }

                                html.append("                </td>\n");
                                html.append("            </tr>\n");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are logged, and the remaining rows, including the stamp date row, are
                // still written.
                log.error("解析表单数据失败: {}", e.getMessage());
            }
        }
        // 盖章时间
        html.append("            <tr>\n");
        html.append("                <td class=\"label\">盖章时间</td>\n");
        // The stamp date is the server's current date at generation time in yyyy-MM-dd form, not a
        // stored value.
        html.append("                <td colspan=\"4\" class=\"content\">").append(escapeHtml(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))).append("</td>\n");
        html.append("            </tr>\n");
        html.append("        </tbody>\n");
        html.append("    </table>\n");
        html.append("</body>\n</html>");
        // 使用UTF-8编码写入文件
        try {
            // Written as UTF-8 to match the meta charset; a write failure becomes an ApiException
            // and no path is returned.
            FileUtil.writeUtf8String(html.toString(), uploadPath.getAbsolutePath());
        } catch (Exception e) {
            log.error("生成HTML文件失败，error={}", e.getMessage());
            throw new ApiException("生成HTML文件失败");
        }
        return uploadPath.getHttpPath();
    }

    /**
     * 获取申请表声明内容
     */
    private String getApplicationBrcnContent() {
        try {
            // Reads the active system config row for the declaration key, first row only; a
            // missing row, a blank value or an error give an empty string, which hides the block.
            QueryWrapper<CoreConfigSystem> query = new QueryWrapper<CoreConfigSystem>()
                    .eq("config_key", "egj_application_brcn")
                    .eq("is_deleted", 0)
                    .last("LIMIT 1");
            CoreConfigSystem config = coreConfigSystemMapper.selectOne(query);
            if (config == null || !StrUtil.isNotBlank(config.getConfigVal())) {
                return "";
            }
            return config.getConfigVal();
        } catch (Exception e) {
            log.error("获取声明内容失败: {}", e.getMessage());
            return "";
        }
    }

    /**
     * 构建文件URL
     */
    private String buildFileUrl(String filePath, String host) {
        // A blank path gives an empty URL.
        if (StrUtil.isBlank(filePath)) {
            return "";
        }
        // 自动补全 / 前缀
        String cleanPath = filePath.startsWith("/") ? filePath : "/" + filePath;
        // upload 路径的访问规则为 host/egj/upload/...
        if (cleanPath.startsWith("/upload")) {
            // Example with host H: 'upload/a.png' becomes H/egj/upload/a.png, while '/files/a.png'
            // becomes H/files/a.png. The prefix test is a plain startsWith, so '/uploads/x' also
            // gets /egj.
            return host + "/egj" + cleanPath;
        }
        return host + cleanPath;
    }

    /**
     * 格式化 JSONObject 为 HTML
     */
    private String formatJsonObject(JSONObject obj) {
        // Null or empty input gives fixed text; otherwise there is one line per entry, with key
        // and value both escaped and null values shown as '-'.
        if (obj == null || obj.isEmpty()) {
            return "无数据";
        }

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : obj.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            String displayValue;
            if (value == null) {
                displayValue = "-";
            } else if (value instanceof String) {
                displayValue = escapeHtml((String) value);
            } else {
                // Nested objects and arrays are printed as their JSON text.
                displayValue = escapeHtml(value.toString());
            }

            sb.append("<div style='margin:4px 0;'>");
            sb.append("<span style='color:#333; font-weight:500;'>").append(escapeHtml(key)).append(":</span> ");
            sb.append("<span>").append(displayValue).append("</span>");
            sb.append("</div>");
        }
        return sb.toString();
    }

    /**
     * HTML 转义
     */
    private String escapeHtml(String text) {
        if (text == null) return "";
        // The ampersand is replaced first so the entities added afterwards are not escaped again.
        // Both quote kinds are covered, so the output fits inside single- or double-quoted
        // attributes; '<b>' becomes &lt;b&gt;.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;");
    }



    /**
     * 将附件 JSON 渲染为 HTML
     */
    private String formatAttachments(String attachmentsJson, String host) {
        // Blank input prints the fixed no-attachment text without the wrapper div.
        if (attachmentsJson == null || attachmentsJson.trim().isEmpty()) {
            return "无附件";
        }

        StringBuilder sb = new StringBuilder();
        // 使用纵向 Flex 布局
        sb.append("<div style='display:flex; flex-direction:column; gap:10px;'>");

        try {
            // Same JSON shape as the stored application attachments: objects with value
            // (comma-separated paths) and label.
            JSONArray jsonArray = JSON.parseArray(attachmentsJson);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject fileObj = jsonArray.getJSONObject(i);
                    String dbPathStr = fileObj.getString("value");
                    String fileName = fileObj.getString("label");

                    if (dbPathStr != null && !dbPathStr.isEmpty()) {
                        // 处理可能存在的逗号分隔的多文件
                        String[] paths = dbPathStr.split(",");
                        for (String dbPath : paths) {
                            dbPath = dbPath.trim();
                            if (!dbPath.isEmpty()) {
                                // 构建完整的远程访问 URL
                                String fileUrl = escapeHtml(buildFileUrl(dbPath, host));

                                // 每个文件独占一块
                                sb.append("<div style='margin-bottom: 5px;'>");

                                // An image shows a thumbnail linking to the file. Any other file
                                // shows an icon from getFileIcon and the label, or the last path
                                // segment when the label is blank.
                                if (isImageFile(dbPath)) {
                                    // 图片：显示缩略图，点击跳转原图
                                    sb.append("<a href='").append(fileUrl).append("' target='_blank'>")
                                            .append("<img src='").append(fileUrl).append("' ")
                                            .append("alt='附件预览' ")
                                            .append("style='max-height:150px; max-width:200px; border:1px solid #ddd; border-radius:4px; cursor:pointer;'/>")
                                            .append("</a>");
                                } else {
                                    // 文档/其他文件：显示图标 + 文件名（点击下载）
                                    String icon = getFileIcon(dbPath);
                                    String displayName = StrUtil.isNotBlank(fileName) ? fileName : getFileNameFromPath(dbPath);

                                    // 使用样式包装，像个按钮
                                    sb.append("<div style='display:flex; align-items:center; padding:8px; border:1px solid #ddd; border-radius:4px; background-color:#f9f9f9;'>");
                                    sb.append("<span style='font-size:24px; margin-right:10px;'>").append(icon).append("</span>");
                                    sb.append("<a href='").append(fileUrl).append("' target='_blank' ")
                                            .append("style='color:#1890ff; text-decoration:none; word-break:break-all;'>")
                                            .append(escapeHtml(displayName))
                                            .append("</a>");
                                    sb.append("</div>");
                                }
                                sb.append("</div>");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On a parse error the entries built so far stay, an error span follows, and the
            // wrapper div is still closed below.
            LogFactory.get().error("附件解析失败: {}", e.getMessage());
            sb.append("<span style='color:red'>附件解析错误</span>");
        }

        sb.append("</div>");
        return sb.toString();
    }

    /**
     * 判断是否为图片文件
     */
    private boolean isImageFile(String filePath) {
        if (StrUtil.isBlank(filePath)) return false;
        String lowerPath = filePath.toLowerCase();
        // A case-insensitive suffix test on the whole string, so a path followed by a query
        // string, such as 'a.png?v=1', is not treated as an image.
        return lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") ||
                lowerPath.endsWith(".png") || lowerPath.endsWith(".gif") ||
                lowerPath.endsWith(".bmp") || lowerPath.endsWith(".webp");
    }

    /**
     * 根据文件扩展名获取图标
     */
    private String getFileIcon(String filePath) {
        if (StrUtil.isBlank(filePath)) return "📄";
        String lowerPath = filePath.toLowerCase();
        // The first matching suffix wins; a plain '.gz' or any unknown type gets the generic page
        // icon.
        if (lowerPath.endsWith(".pdf")) return "📕";
        if (lowerPath.endsWith(".doc") || lowerPath.endsWith(".docx")) return "📘";
        if (lowerPath.endsWith(".xls") || lowerPath.endsWith(".xlsx")) return "📗";
        if (lowerPath.endsWith(".ppt") || lowerPath.endsWith(".pptx")) return "📙";
        if (lowerPath.endsWith(".zip") || lowerPath.endsWith(".rar") ||
                lowerPath.endsWith(".7z") || lowerPath.endsWith(".tar.gz")) return "📦";
        if (lowerPath.endsWith(".txt")) return "📃";
        if (lowerPath.endsWith(".csv")) return "📊";
        return "📄";
    }

    /**
     * 从 URL 或路径中提取文件名
     */
    private String getFileNameFromPath(String filePath) {
        if (StrUtil.isBlank(filePath)) return "未知文件";
        // 包含斜杠时截取
        int lastSlashIndex = filePath.lastIndexOf("/");
        // Only '/' counts as a separator. Example: '/upload/doc/report.pdf' gives 'report.pdf',
        // while 'dir/' is returned whole because its slash is last.
        if (lastSlashIndex >= 0 && lastSlashIndex < filePath.length() - 1) {
            return filePath.substring(lastSlashIndex + 1);
        }
        return filePath; // 没有斜杠或斜杠在末尾时直接返回
    }

    /**
     * 处理表单数据中的图片 base64，将其转换为文件路径
     */
    private JSONArray processFormDataImages(JSONArray formDataArray, String instanceId, String recordId) {
        // Null or empty input is returned as is; otherwise a new array is built in the same item
        // order.
        if (formDataArray == null || formDataArray.isEmpty()) {
            return formDataArray;
        }

        JSONArray resultArray = new JSONArray();
        for (int i = 0; i < formDataArray.size(); i++) {
            JSONObject item = formDataArray.getJSONObject(i);
            String label = item.getString("label");
            String val = item.getString("val");

            // 检查是否为 base64 图片
            if (val != null && isBase64Image(val)) {
                // 生成图片文件路径
                String imagePath = saveBase64Image(val, instanceId, recordId);
                // A saved image replaces the item with a new object holding only key, label
                // (default 图片), the /upload path and type img; any other fields of the original
                // item are dropped.
                if (imagePath != null) {
                    // 创建新的 item，将 val 替换为图片路径
                    JSONObject newItem = new JSONObject();
                    newItem.put("key", item.getString("key"));
                    newItem.put("label", label != null ? label : "图片");
                    newItem.put("val", imagePath);
                    newItem.put("type", "img");
                    resultArray.add(newItem);
                } else {
                    // 保存失败，保留原始数据
                    resultArray.add(item);
                }
            } else {
                // 非图片数据，直接保留
                resultArray.add(item);
            }
        }
        // Unchanged items are the input's own JSONObject instances, not copies.
        return resultArray;
    }

    /**
     * 判断是否为 base64 图片
     */
    private boolean isBase64Image(String str) {
        // A data URL is recognised by its data:image/ prefix plus the base64, marker; other
        // strings, including bare base64 text, are left alone.
        if (StrUtil.isBlank(str)) {
            return false;
        }
        // 检查是否为 data:image/ 开头的 base64 格式
        return str.startsWith("data:image/") && str.contains("base64,");
    }

    /**
     * 保存 base64 图片到文件，返回访问路径
     */
    private String saveBase64Image(String base64Str, String instanceId, String recordId) {
        try {
            // 解析 base64 数据
            int commaIndex = base64Str.indexOf("base64,");
            // Repeats the marker test from isBase64Image, so this guard only matters for other
            // callers.
            if (commaIndex == -1) {
                log.warn("无效的 base64 图片格式");
                return null;
            }

            // 7 is the length of 'base64,', so the slice starts at the first payload character.
            String base64Data = base64Str.substring(commaIndex + 7);
            // The extension defaults to .png. jpeg and jpg, gif and webp data URLs get their own,
            // and any other image type is saved as .png.
            String extension = ".png";

            // 根据 base64 前缀判断图片类型
            if (base64Str.contains("data:image/jpeg") || base64Str.contains("data:image/jpg")) {
                extension = ".jpg";
            } else if (base64Str.contains("data:image/gif")) {
                extension = ".gif";
            } else if (base64Str.contains("data:image/webp")) {
                extension = ".webp";
            }

            // 生成文件名：form_instanceId_recordId_timestamp.extension
            String fileName = "form_" + instanceId + "_" + recordId + "_" +
                    System.currentTimeMillis() + extension;

            // 保存到 upload/form-images 目录
            String uploadDir = getUploadBasePath() + File.separator + "form-images";
            File dir = new File(uploadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 解码 base64 并保存文件
            byte[] imageBytes = Base64.decode(base64Data);
            File imageFile = new File(uploadDir, fileName);
            // Hutool Base64.decode turns the payload into bytes; decode or write errors are caught
            // below, and the item then keeps its base64 value.
            FileUtil.writeBytes(imageBytes, imageFile);

            log.info("保存 base64 图片成功: {}", imageFile.getAbsolutePath());
            // 返回 /upload/form-images/ 下的相对路径
            return "/upload/form-images/" + fileName;
        } catch (Exception e) {
            log.error("保存 base64 图片失败，error={}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * 保存审批附件
     *
     * @param instanceId 审批实例ID
     * @param approvalAttachments 审批附件JSON
     */
    public void saveApprovalAttachments(String instanceId, String approvalAttachments) {
        // 查询审批实例
        OgApprovalInstance instance = this.getById(instanceId);
        // Missing or deleted instances are refused. After that the whole approval attachment
        // column is replaced with the given string, and a null argument writes null through the
        // explicit set.
        Validator.validateNotNull(instance, "审批实例不存在");
        Validator.validateFalse(instance.getIsDeleted() == 1, "审批实例已删除");

        // 更新审批实例的附件字段
        this.update(new LambdaUpdateWrapper<OgApprovalInstance>()
                .eq(OgApprovalInstance::getId, instanceId)
                .set(OgApprovalInstance::getApprovalAttachments, approvalAttachments));
    }

}
