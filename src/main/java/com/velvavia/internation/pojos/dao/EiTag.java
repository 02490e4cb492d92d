package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 标签表，顶级标签的 parent_id 为空串
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_tag")
public class EiTag extends DaoBase {

    /** 标签名称 */
    @TableField("`name`")
    private String name;

    /** 上级标签id */
    @TableField("parent_id")
    private String parentId;
}
