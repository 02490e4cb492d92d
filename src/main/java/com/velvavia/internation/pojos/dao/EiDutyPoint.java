package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 值班点（一对一指导老师）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_duty_point")
public class EiDutyPoint extends DaoBase {

    /** 名称 */
    @TableField("`name`")
    private String name;

    /** 老师工号 */
    @TableField("`no`")
    private String no;

    /** 时间段配置，JSON 数组 [{day, periodTime}] */
    @TableField("time_json")
    private String timeJson;
}
