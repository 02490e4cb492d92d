package com.velvavia.internation.pojos.vo;

import lombok.Data;

/**
 * 用户信息分组中的一列：字段名与值
 **/
@Data
public class ColumnVo {
    /**字段*/
    private String field;
    /**值*/
    private String value;
}
