package com.velvavia.internation.pojos.vo;

import lombok.Data;

/**
 * 规则关联院校: id is the link's id.
 */
@Data
public class RulesSchoolPageVo {
    private String id;
    private String rulesId;
    private String schoolId;
    private String title;
    private String content;
    private String cover;
}
