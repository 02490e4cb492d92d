/*
 * Maps rows of the database view v_lxtj_data: a flat record of a person's contact details, campus,
 * department, major, class, dorm and fdy contact.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

@TableName("v_lxtj_data")
/**
 * VIEW
 * v_lxtj_data
 */
@Data
public class VLxtjData {
    private String id;

    private String no;

    private String name;

    private String phone;

    private Integer sex;

    private String campusNo;

    private String campusName;

    private String departmentNo;

    private String departmentName;

    private String majorNo;

    private String majorName;

    private String classNo;

    private String className;

    private String dorm;

    private String fdyNo;

    private String fdyName;

    private String fdyPhone;
}
