/*
 * Joins a rules record to a school through two ids stored in ei_rules_school. Accessors are
 * written by hand rather than by Lombok, and equals and hashCode are not overridden here.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;

import java.io.Serializable;

@TableName("ei_rules_school")
public class EiRulesSchool extends DaoBase implements Serializable {

    private String rulesId;
    private String schoolId;
    /**
     * exist = false keeps this constant out of the table mapping.
     */
    @TableField(exist = false)
    private static final long serialVersionUID = 1L;

    public String getRulesId() {
        return rulesId;
    }

    public void setRulesId(String rulesId) {
        this.rulesId = rulesId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
