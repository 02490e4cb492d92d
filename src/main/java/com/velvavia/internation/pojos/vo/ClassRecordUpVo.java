/*
 * A class sign-up row with every EjUserClass field plus articleName; equals and hashCode compare
 * only articleName.
 */
package com.velvavia.internation.pojos.vo;

import com.velvavia.internation.pojos.dao.EjUserClass;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户的开班报名记录，带文章标题
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ClassRecordUpVo extends EjUserClass {
    private String articleName;
}
