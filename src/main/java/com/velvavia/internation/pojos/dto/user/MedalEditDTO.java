/*
 * Request body with a medal's title, colours, background image, experience total and level.
 */
package com.velvavia.internation.pojos.dto.user;

import lombok.Data;

/**
 * 勋章编辑，id 为空时新增
 */
@Data
public class MedalEditDTO {
    private String id;
    private String title;
    private String titleColor;
    private String backdropImg;
    private String backdropColor;
    private Integer totalExperience;
    private Integer level;
}
