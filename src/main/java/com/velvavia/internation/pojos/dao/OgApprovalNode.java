package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 审批节点表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("og_approval_node")
public class OgApprovalNode extends DaoBase {

    /** 流程id */
    @TableField("process_id")
    private String processId;

    /** 节点名称 */
    @TableField("`name`")
    private String name;

    /** 排序 */
    @TableField("`sort`")
    private Integer sort;

    /** 签批方式 1或签 其他会签 */
    @TableField("sign_type")
    private Integer signType;

    /** 描述 */
    @TableField("description")
    private String description;

    /** 是否必须 */
    @TableField("is_required")
    private Integer isRequired;
}
