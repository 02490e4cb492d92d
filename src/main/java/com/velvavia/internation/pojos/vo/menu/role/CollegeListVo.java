package com.velvavia.internation.pojos.vo.menu.role;

import lombok.Data;

/**
 * 学院列表
 */
@Data
public class CollegeListVo {
    private String id; //学院id
    private String no; //学院编号
    private String name; //学院名称
}
