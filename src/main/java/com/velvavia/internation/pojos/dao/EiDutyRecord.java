/*
 * Row of ei_duty_record whose fields carry no @TableField, so MyBatis-Plus derives column names
 * from field names under its configured naming strategy.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("ei_duty_record")
public class EiDutyRecord extends DaoBase implements Serializable {

    private String name;
    private String no;
    private String pointName;
    private String pointDate;
    private String pointTime;
    private String pointTimeId;
    private String address;
    private String day;
    private Integer state;
    private String pointId;

}
