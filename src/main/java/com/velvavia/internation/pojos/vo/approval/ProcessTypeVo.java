/*
 * A process type choice: its stored value and display name.
 */
package com.velvavia.internation.pojos.vo.approval;

import lombok.Data;

/**
 * 流程类型VO
 */
@Data
public class ProcessTypeVo {
    private String value;
    private String name;
}
