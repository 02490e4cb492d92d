/*
 * Carries a user's honor summary for display; Lombok generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.velvavia.internation.pojos.vo.user;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @description: 我的荣誉初始信息展示类
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class MyHonorVo {
    /**
     * Held as text rather than a number, unlike the article count below.
     */
    private String totalExperience; //总经验值
    private Integer articleCount; //文章发布总数
    private String title; //现有头衔
    private String titleColor; //头衔颜色
    private String backdropImg; //个人背景图地址
    private String backdropColor; //个人背景卡颜色
}
