package com.velvavia.internation.pojos.dto.approval;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 业务数据项DTO，节点条件按 key 取值比较
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BusinessDataItemDTO {
    /**
     * 字段名
     */
    private String key;

    /**
     * 字段名称
     */
    private String label;

    /**
     * 字段值
     */
    private String value;

    /**
     * 字段类型
     */
    private String type;
}
