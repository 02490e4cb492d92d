package com.velvavia.internation.pojos.vo.approval;

import java.util.Date;

import lombok.Data;

/**
 * 条件定义分页VO
 */
@Data
public class ConditionDefPageVo {
    private String id;
    /** 条件名称 */
    private String name;
    /** 字段名称 */
    private String fieldName;
    /** 字段类型 */
    private String type;
    /** 字段类型名称 */
    private String typeName;
    /** 枚举选项 JSON */
    private String enumOptions;
    /** 使用类型 */
    private String useType;
    /** 状态 1启用 0停用 */
    private Integer status;
    /** 排序 */
    private Integer sort;
    private Date createTime;
}
