package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 值班时间段（可预约的时间）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("ei_duty_time")
public class EiDutyTime extends DaoBase {

    /** 值班点id */
    @TableField("point_id")
    private String pointId;

    /** 值班点名称 */
    @TableField("point_name")
    private String pointName;

    /** 日期 yyyy-MM-dd */
    @TableField("`date`")
    private String date;

    /** 时间段 */
    @TableField("`time`")
    private String time;

    /** 周几 1-7 */
    @TableField("`day`")
    private String day;

    /** 是否已被预约 1是 0否 */
    @TableField("record")
    private Integer record;
}
