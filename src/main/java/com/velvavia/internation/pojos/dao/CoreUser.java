package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 平台用户表（平台表，表名可由 velvavia.base 加前缀）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_user")
public class CoreUser extends DaoBase {

    /** 工号/学号 */
    @TableField("`no`")
    private String no;
}
