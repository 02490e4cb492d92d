package com.velvavia.internation.pojos.dto;

import java.util.List;

import lombok.Data;

/**
 * 值班点编辑
 */
@Data
public class PointEditDTO {
    private String id;
    //名称
    private String name;
    //老师工号
    private String no;
    //时间段配置 [{day, periodTime}]
    private List<Object> timeJson;
}
