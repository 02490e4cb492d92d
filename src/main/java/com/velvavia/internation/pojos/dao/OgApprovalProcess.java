package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批流程表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_process")
public class OgApprovalProcess extends DaoBase {

    /** 流程编号 LC001 */
    @TableField("`no`")
    private String no;

    /** 流程名称 */
    @TableField("`name`")
    private String name;

    /** 流程类型 */
    @TableField("`type`")
    private String type;

    /** 备注 */
    @TableField("remark")
    private String remark;

    /** 状态 1生效 0停用 */
    @TableField("`status`")
    private Integer status;

    /** 是否系统流程 1是（不可删除） */
    @TableField("is_system")
    private Integer isSystem;

    /** 绑定的流程模板 key（core_config_system.config_key） */
    @TableField("config_key")
    private String configKey;
}
