package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批节点角色关联表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_node_role")
public class OgApprovalNodeRole extends DaoBase {

    /** 节点id */
    @TableField("node_id")
    private String nodeId;

    /** 角色id */
    @TableField("role_id")
    private String roleId;

    /** 角色名称 */
    @TableField("role_name")
    private String roleName;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;
}
