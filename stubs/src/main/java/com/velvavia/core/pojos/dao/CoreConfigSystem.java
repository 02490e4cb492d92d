package com.velvavia.core.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Stand-in for the platform framework's system setting row (the framework is not available).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("core_config_system")
public class CoreConfigSystem extends DaoBase {
    private String configKey;
    private String configVal;
    private String remark;
}
