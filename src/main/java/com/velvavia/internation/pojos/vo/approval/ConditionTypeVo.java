/*
 * A condition type choice: its stored value and display name.
 */
package com.velvavia.internation.pojos.vo.approval;

import lombok.Data;

/**
 * 条件类型VO
 */
@Data
public class ConditionTypeVo {
    private String value;
    private String name;
}
