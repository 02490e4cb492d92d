/*
 * Request body carrying a school's title, text and cover image.
 */
package com.velvavia.internation.pojos.dto;

import lombok.Data;

/**
 * 院校编辑
 */
@Data
public class SchoolEditDTO {
    private String id;
    //标题
    private String title;
    //内容文案
    private String content;
    //封面图片
    private String cover;
}
