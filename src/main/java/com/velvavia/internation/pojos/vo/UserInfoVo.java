package com.velvavia.internation.pojos.vo;

import java.util.List;

import lombok.Data;

/**
 * @description: 用户自定义导出列信息
 **/
@Data
public class UserInfoVo {
    /**分组表*/
    private  String groupTable;
    /**分组*/
    private  String group;
    /**列*/
    private List<ColumnVo> column;
}
