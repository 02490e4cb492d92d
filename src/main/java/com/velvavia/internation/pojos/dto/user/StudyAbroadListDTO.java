package com.velvavia.internation.pojos.dto.user;

import com.velvavia.core.pojos.dto.PageDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 游学访学记录分页查询Dto，keyword 匹配文章标题
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class StudyAbroadListDTO extends PageDTO {
    /**
     * 报名状态
     */
    private Integer status;
    /**
     * 文章分类的类型
     */
    private String type;
}
