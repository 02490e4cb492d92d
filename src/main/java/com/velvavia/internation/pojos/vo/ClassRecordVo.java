/*
 * Adds a single articleName field to EjUserClass; equals and hashCode leave out the inherited
 * fields.
 */
package com.velvavia.internation.pojos.vo;

import com.velvavia.internation.pojos.dao.EjUserClass;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ClassRecordVo extends EjUserClass {
    private String articleName;
}
