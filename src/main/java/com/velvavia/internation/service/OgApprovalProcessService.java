/*
 * Manages approval processes and their configuration through MyBatis-Plus. A process row has child
 * nodes, and each node has roles, condition rows grouped by group number, and form fields that
 * point at condition definitions. processEdit saves the process, rebuilds all of its children from
 * the DTO and can bind the process to a template row in the system config table. processDetail
 * reads the process back and builds the nested view with one batched query per child table.
 * processDel marks processes as deleted and removes their child rows, and generateNo supplies the
 * number for each newly created process.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.mapper.CoreConfigSystemMapper;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dao.CoreConfigSystem;
import com.velvavia.internation.mapper.OgApprovalConditionDefMapper;
import com.velvavia.internation.mapper.OgApprovalNodeConditionMapper;
import com.velvavia.internation.mapper.OgApprovalNodeFormMapper;
import com.velvavia.internation.mapper.OgApprovalNodeMapper;
import com.velvavia.internation.mapper.OgApprovalNodeRoleMapper;
import com.velvavia.internation.mapper.OgApprovalProcessMapper;
import com.velvavia.internation.pojos.dao.OgApprovalConditionDef;
import com.velvavia.internation.pojos.dao.OgApprovalNode;
import com.velvavia.internation.pojos.dao.OgApprovalNodeCondition;
import com.velvavia.internation.pojos.dao.OgApprovalNodeForm;
import com.velvavia.internation.pojos.dao.OgApprovalNodeRole;
import com.velvavia.internation.pojos.dao.OgApprovalProcess;
import com.velvavia.internation.pojos.dto.approval.ProcessEditDTO;
import com.velvavia.internation.pojos.dto.approval.ProcessPageDTO;
import com.velvavia.internation.pojos.vo.approval.ProcessDetailVo;
import com.velvavia.internation.pojos.vo.approval.ProcessPageVo;
import com.velvavia.internation.pojos.vo.approval.ProcessTemplateVo;
import com.velvavia.internation.pojos.vo.approval.ProcessTypeVo;
import com.velvavia.util.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 国际化审批流程主表Service实现
 *
 */
@Service
public class OgApprovalProcessService extends ServiceImpl<OgApprovalProcessMapper, OgApprovalProcess> {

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

    /**
     * Template rows live in the system config table with extra = "process_template". config_key
     * names the template and config_val holds the id of the process bound to it.
     */
    @Resource
    private CoreConfigSystemMapper coreConfigSystemMapper;

    /**
     * 流程类型静态数据
     */
    public static final String[] PROCESS_TYPES = {"入馆", "入库", "复制", "修复", "鉴定", "借入", "寄存"};

    /**
     * 生成下一个流程编号
     */
    public String generateNo() {
        // The highest existing number comes from the mapper, and only its digits are kept. For
        // example, "LC007" becomes "007", which parses to 7 and yields 8.
        String lastNo = baseMapper.maxNo();
        String numPart = lastNo.replaceAll("[^0-9]", "");
        long next = NumberUtil.parseLong(numPart) + 1;
        // The number is left-padded with zeros to at least three digits, so 8 gives "LC008". Wider
        // numbers are kept whole, so 1000 gives "LC1000".
        return "LC" + StrUtil.fillBefore(String.valueOf(next), '0', 3);
    }

    /**
     * 流程分页
     */
    public Page<ProcessPageVo> processPage(ProcessPageDTO dto) {
        Page<OgApprovalProcess> page = dto.pageObj();
        // The page object is passed into the query along with the name, type and status filters.
        List<ProcessPageVo> list = baseMapper.processPage(page, dto.getName(), dto.getType(), dto.getStatus());
        // A new page is built so that it can hold view objects, and its current page, size and
        // total are read from page only after the mapper call has run.
        Page<ProcessPageVo> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        resultPage.setRecords(list);
        return resultPage;
    }

    /**
     * 流程详情（含节点、角色、条件、表单字段）
     */
    public ProcessDetailVo processDetail(String id) {
        OgApprovalProcess process = getById(id);
        Validator.validateNotNull(process, "流程不存在");
        // A process that is soft-deleted is rejected in the same way as a missing one, but with
        // its own message.
        Validator.validateFalse(process.getIsDeleted() == 1, "流程已删除");
        
        ProcessDetailVo vo = BeanUtil.copyProperties(process, ProcessDetailVo.class);

        // 获取节点列表
        List<OgApprovalNode> nodes = nodeMapper.selectByProcessId(id);
        // With no nodes there is nothing to join, so the view is returned with an empty node list
        // instead of null.
        if (CollUtil.isEmpty(nodes)) {
            vo.setNodes(new ArrayList<>());
            return vo;
        }

        // 批量获取节点角色、条件和表单字段
        List<String> nodeIds = nodes.stream().map(DaoBase::getId).collect(Collectors.toList());
        // All nodes are covered by one query per child table, and the rows are then grouped in
        // memory by node id, which avoids a query per node.
        List<OgApprovalNodeRole> allRoles = nodeRoleMapper.selectByNodeIds(nodeIds);
        List<OgApprovalNodeCondition> allConditions = nodeConditionMapper.selectByNodeIds(nodeIds);
        List<OgApprovalNodeForm> allForms = nodeFormMapper.selectByNodeIds(nodeIds);

        // 按节点分组
        Map<String, List<OgApprovalNodeRole>> roleMap = allRoles.stream()
                .collect(Collectors.groupingBy(OgApprovalNodeRole::getNodeId));
        Map<String, List<OgApprovalNodeCondition>> conditionMap = allConditions.stream()
                .collect(Collectors.groupingBy(OgApprovalNodeCondition::getNodeId));
        Map<String, List<OgApprovalNodeForm>> formMap = allForms.stream()
                .collect(Collectors.groupingBy(OgApprovalNodeForm::getNodeId));

        // 批量获取字段定义，用于填充表单字段详情
        List<OgApprovalConditionDef> allDefs = conditionDefMapper.selectList(null);
        // Every condition definition is loaded and indexed by id. Collectors.toMap throws
        // IllegalStateException if two definitions share an id.
        Map<String, OgApprovalConditionDef> conditionDefMap = allDefs.stream()
                .collect(Collectors.toMap(OgApprovalConditionDef::getId, d -> d));

        // 构建节点列表
        List<ProcessDetailVo.NodeVo> nodeVos = nodes.stream().map(node -> {
            ProcessDetailVo.NodeVo nodeVo = new ProcessDetailVo.NodeVo();
            nodeVo.setId(node.getId());
            nodeVo.setName(node.getName());
            nodeVo.setSort(node.getSort());
            nodeVo.setSignType(node.getSignType());
            // A sign type of 1 is labelled 或签, and any other value is labelled 会签.
            nodeVo.setSignTypeName(node.getSignType() == 1 ? "或签" : "会签");
            nodeVo.setDescription(node.getDescription());
            nodeVo.setIsRequired(node.getIsRequired());

            // 角色列表
            List<OgApprovalNodeRole> roles = roleMap.getOrDefault(node.getId(), new ArrayList<>());
            List<ProcessDetailVo.NodeRoleVo> roleVos = roles.stream().map(role -> {
                ProcessDetailVo.NodeRoleVo roleVo = new ProcessDetailVo.NodeRoleVo();
                roleVo.setRoleId(role.getRoleId());
                roleVo.setRoleName(role.getRoleName());
                roleVo.setSort(role.getSort());
                return roleVo;
            }).collect(Collectors.toList());
            nodeVo.setRoles(roleVos);

            // 条件组列表
            List<OgApprovalNodeCondition> conditions = conditionMap.getOrDefault(node.getId(), new ArrayList<>());
            // Conditions are split by group number, and each group becomes one ConditionGroupVo.
            Map<Integer, List<OgApprovalNodeCondition>> groupMap = conditions.stream()
                    .collect(Collectors.groupingBy(OgApprovalNodeCondition::getGroupNo));
            // Groups are sorted by group number, so groups 3 and 1 come out as 1 then 3. Within a
            // group, conditions keep the order the mapper returned them in.
            List<ProcessDetailVo.ConditionGroupVo> groupVos = groupMap.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .map(entry -> {
                        ProcessDetailVo.ConditionGroupVo groupVo = new ProcessDetailVo.ConditionGroupVo();
                        groupVo.setGroupNo(entry.getKey());
                        groupVo.setConditions(entry.getValue().stream().map(cond -> {
                            ProcessDetailVo.ConditionVo condVo = new ProcessDetailVo.ConditionVo();
                            condVo.setId(cond.getId());
                            condVo.setFieldName(cond.getFieldName());
                            condVo.setOperator(cond.getOperator());
                            condVo.setFieldValue(cond.getFieldValue());
                            condVo.setSort(cond.getSort());
                            return condVo;
                        }).collect(Collectors.toList()));
                        return groupVo;
                    }).collect(Collectors.toList());
            nodeVo.setConditionGroups(groupVos);

            // 表单字段列表
            List<OgApprovalNodeForm> forms = formMap.getOrDefault(node.getId(), new ArrayList<>());
            List<ProcessDetailVo.NodeFormFieldVo> formVos = forms.stream().map(form -> {
                ProcessDetailVo.NodeFormFieldVo formVo = new ProcessDetailVo.NodeFormFieldVo();
                formVo.setConditionDefId(form.getConditionDefId());
                formVo.setRequired(form.getRequired());
                formVo.setSort(form.getSort());
                // 填充字段定义详情
                OgApprovalConditionDef def = conditionDefMap.get(form.getConditionDefId());
                // If a form field points at a definition that is not loaded, its name, label, type
                // and options stay null, but the field is still returned.
                if (def != null) {
                    formVo.setFieldName(def.getFieldName());
                    formVo.setFieldLabel(def.getName());
                    formVo.setFieldType(def.getType());
                    formVo.setEnumOptions(def.getEnumOptions());
                }
                return formVo;
            }).collect(Collectors.toList());
            nodeVo.setFormFields(formVos);

            return nodeVo;
        }).collect(Collectors.toList());

        vo.setNodes(nodeVos);
        return vo;
    }

    /**
     * 流程新建/编辑
     */
    @Transactional(rollbackFor = Exception.class)
    public void processEdit(ProcessEditDTO dto) {
        // 校验流程名称重复
        OgApprovalProcess existProcess = getOne(new LambdaUpdateWrapper<OgApprovalProcess>()
                .ne(StrUtil.isNotEmpty(dto.getId()), DaoBase::getId, dto.getId())
                .eq(DaoBase::getIsDeleted, 0)
                .eq(OgApprovalProcess::getName, dto.getName())
                .last("limit 1"));
        // The name must be unique among processes that are not deleted. On an edit the process's
        // own id is excluded, so keeping the same name passes.
        Validator.validateNull(existProcess, "流程名称已存在");

        // 保存流程主表
        OgApprovalProcess process;
        // An empty id means create: the DTO is copied, a fresh number is generated, and the status
        // is set to 1.
        if (StrUtil.isEmpty(dto.getId())) {
            // 新建流程
            process = BeanUtil.copyProperties(dto, OgApprovalProcess.class);
            process.setNo(generateNo());
            process.setStatus(1); // 默认生效
        } else {
            // 更新流程
            process = getById(dto.getId());
            Validator.validateNotNull(process, "流程不存在");
            process.setName(dto.getName());
            process.setType(dto.getType());
            process.setRemark(dto.getRemark());
        }
        saveOrUpdate(process);
        
        // The id is read after saveOrUpdate, because for a new process it is assigned during the
        // insert, and every child row below needs it.
        String processId = process.getId();

        // 删除旧的节点、角色、条件、表单字段
        if (StrUtil.isNotEmpty(dto.getId())) {
            nodeMapper.deleteByProcessId(processId);
            nodeRoleMapper.deleteByProcessId(processId);
            nodeConditionMapper.deleteByProcessId(processId);
            nodeFormMapper.deleteByProcessId(processId);
        }

        // 保存节点
        if (CollUtil.isNotEmpty(dto.getNodes())) {
            for (ProcessEditDTO.NodeEditDTO nodeDto : dto.getNodes()) {
                OgApprovalNode node = new OgApprovalNode();
                node.setProcessId(processId);
                node.setName(nodeDto.getName());
                node.setSort(nodeDto.getSort());
                node.setSignType(nodeDto.getSignType());
                node.setDescription(nodeDto.getDescription());
                node.setIsRequired(nodeDto.getIsRequired());
                // Each node is inserted on its own so that its generated id can be read back and
                // written onto its roles, conditions and form fields.
                nodeMapper.insert(node);
                String nodeId = node.getId();

                // 保存节点角色
                if (CollUtil.isNotEmpty(nodeDto.getRoles())) {
                    int roleSort = 0;
                    for (ProcessEditDTO.NodeRoleEditDTO roleDto : nodeDto.getRoles()) {
                        OgApprovalNodeRole role = new OgApprovalNodeRole();
                        role.setNodeId(nodeId);
                        role.setRoleId(roleDto.getRoleId());
                        role.setRoleName(roleDto.getRoleName());
                        // The fallback counter advances only when a sort value is missing. For
                        // example, roles with sorts null, 5 and null get 0, 5 and 1.
                        role.setSort(roleDto.getSort() != null ? roleDto.getSort() : roleSort++);
                        nodeRoleMapper.insert(role);
                    }
                }

                // 保存节点条件
                if (CollUtil.isNotEmpty(nodeDto.getConditionGroups())) {
                    for (ProcessEditDTO.ConditionGroupEditDTO groupDto : nodeDto.getConditionGroups()) {
                        if (CollUtil.isNotEmpty(groupDto.getConditions())) {
                            int condSort = 0;
                            for (ProcessEditDTO.ConditionEditDTO condDto : groupDto.getConditions()) {
                                OgApprovalNodeCondition condition = new OgApprovalNodeCondition();
                                condition.setNodeId(nodeId);
                                // Every condition takes its group number from its group DTO. The
                                // fallback sort counter starts again at 0 for each group.
                                condition.setGroupNo(groupDto.getGroupNo());
                                condition.setFieldName(condDto.getFieldName());
                                condition.setOperator(condDto.getOperator());
                                condition.setFieldValue(condDto.getFieldValue());
                                condition.setSort(condDto.getSort() != null ? condDto.getSort() : condSort++);
                                nodeConditionMapper.insert(condition);
                            }
                        }
                    }
                }

                // 保存节点表单字段
                if (CollUtil.isNotEmpty(nodeDto.getFormFields())) {
                    int formSort = 0;
                    for (ProcessEditDTO.NodeFormFieldEditDTO formDto : nodeDto.getFormFields()) {
                        OgApprovalNodeForm nodeForm = new OgApprovalNodeForm();
                        nodeForm.setNodeId(nodeId);
                        nodeForm.setConditionDefId(formDto.getConditionDefId());
                        // A missing required flag is stored as 0.
                        nodeForm.setRequired(formDto.getRequired() != null ? formDto.getRequired() : 0);
                        nodeForm.setSort(formDto.getSort() != null ? formDto.getSort() : formSort++);
                        nodeFormMapper.insert(nodeForm);
                    }
                }
            }
        }

        // 处理流程模板绑定
        if (StrUtil.isNotEmpty(dto.getConfigKey())) {
            // 查询该模板之前绑定的流程ID
            QueryWrapper<CoreConfigSystem> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("extra", "process_template");
            queryWrapper.eq("config_key", dto.getConfigKey());
            // Looks up which process the chosen template currently points to, before that pointer
            // is overwritten.
            CoreConfigSystem oldConfig = coreConfigSystemMapper.selectOne(queryWrapper);
            
            // 清除旧流程上的模板绑定记录
            if (oldConfig != null && StrUtil.isNotEmpty(oldConfig.getConfigVal())) {
                String oldProcessId = oldConfig.getConfigVal();
                UpdateWrapper<OgApprovalProcess> clearWrapper = new UpdateWrapper<>();
                clearWrapper.eq("id", oldProcessId);
                clearWrapper.set("config_key", null);
                // The previously bound process loses its config_key, so two processes do not both
                // claim the same template.
                baseMapper.update(null, clearWrapper);
            }
            
            // 清除本流程在其他模板上的绑定
            UpdateWrapper<CoreConfigSystem> clearTemplateWrapper = new UpdateWrapper<>();
            clearTemplateWrapper.eq("extra", "process_template");
            clearTemplateWrapper.eq("config_val", processId);
            clearTemplateWrapper.set("config_val", "");
            // Any other template that pointed at this process is blanked, so the process stays
            // bound to only one template.
            coreConfigSystemMapper.update(null, clearTemplateWrapper);

            // 更新模板表中的流程ID
            UpdateWrapper<CoreConfigSystem> updateTemplateWrapper = new UpdateWrapper<>();
            updateTemplateWrapper.eq("extra", "process_template");
            updateTemplateWrapper.eq("config_key", dto.getConfigKey());
            updateTemplateWrapper.set("config_val", processId);
            // These four steps must run in this order. Example: if template T is bound to P1 and
            // P2 is saved with T, then P1's key is cleared, templates pointing at P2 are blanked,
            // T is set to P2, and P2 gets key T.
            coreConfigSystemMapper.update(null, updateTemplateWrapper);
            
            // 更新当前流程的模板key
            UpdateWrapper<OgApprovalProcess> updateWrapper = new UpdateWrapper<>();
            updateWrapper.eq("id", processId);
            updateWrapper.set("config_key", dto.getConfigKey());
            // Writes the template key onto the process, so the binding can be read from the
            // process side as well as from the template side.
            baseMapper.update(null, updateWrapper);
        }
    }

    /**
     * 流程批量删除
     */
    @Transactional(rollbackFor = Exception.class)
    public void processDel(List<String> ids) {
        // A null or empty list is accepted and does nothing.
        if (CollUtil.isEmpty(ids)) {
            return;
        }
        for (String id : ids) {
            OgApprovalProcess process = getById(id);
            // Ids that are missing or already deleted are skipped silently rather than treated as
            // errors.
            if (process == null || process.getIsDeleted() == 1) {
                continue;
            }
            // 系统流程不可删除
            if (process.getIsSystem() != null && process.getIsSystem() == 1) {
                // Throwing here makes the transaction roll back, so no process in the batch is
                // deleted, including those handled before this one.
                throw new ApiException("系统流程不能删除：" + process.getName());
            }
            // The process row is kept and only its deletion flag is set to 1, which processDetail
            // and the name check in processEdit both respect.
            update(new LambdaUpdateWrapper<OgApprovalProcess>()
                    .eq(DaoBase::getId, id)
                    .set(DaoBase::getIsDeleted, 1));
            // 同步删除节点、角色、条件数据
            nodeMapper.deleteByProcessId(id);
            nodeRoleMapper.deleteByProcessId(id);
            nodeConditionMapper.deleteByProcessId(id);
        }
    }

    /**
     * 流程启用/停用
     */
    public void processStatus(String id, Integer status) {
        // Only 0 and 1 are accepted.
        Validator.validateTrue(status == 0 || status == 1, "状态值不正确");
        // There is no existence check, so an unknown id updates no rows and raises no error.
        update(new LambdaUpdateWrapper<OgApprovalProcess>()
                .eq(DaoBase::getId, id)
                .set(OgApprovalProcess::getStatus, status));
    }

    /**
     * 获取流程类型列表
     */
    public List<ProcessTypeVo> processTypeList() {
        List<ProcessTypeVo> list = new ArrayList<>();
        for (String type : PROCESS_TYPES) {
            ProcessTypeVo vo = new ProcessTypeVo();
            vo.setValue(type);
            vo.setName(type);
            list.add(vo);
        }
        return list;
    }

    /**
     * 获取流程模板列表
     */
    public List<ProcessTemplateVo> processTemplateList() {
        QueryWrapper<CoreConfigSystem> queryWrapper = new QueryWrapper<>();
        // Only template rows that are not deleted are listed.
        queryWrapper.eq("extra", "process_template");
        queryWrapper.eq("is_deleted", 0);
        // Only config_key and remark are selected, which are the only two fields the view objects
        // below read.
        queryWrapper.select("config_key", "remark");
        
        List<CoreConfigSystem> list = coreConfigSystemMapper.selectList(queryWrapper);
        
        return list.stream().map(item -> {
            ProcessTemplateVo vo = new ProcessTemplateVo();
            vo.setConfigKey(item.getConfigKey());
            vo.setRemark(item.getRemark());
            return vo;
        }).collect(Collectors.toList());
    }
}
