/*
 * Maps one ei_medal row: a medal's title and backdrop styling, its experience total and level.
 * Lombok-made equality also compares the fields inherited from DaoBase.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@TableName("ei_medal")
@Data
@EqualsAndHashCode(callSuper = true)
public class EiMedal extends DaoBase {

    @TableField("title")
    private String title;

    @TableField("title_color")
    private String titleColor;

    @TableField("backdrop_img")
    private String backdropImg;

    @TableField("backdrop_color")
    private String backdropColor;

    @TableField("total_experience")
    private Integer totalExperience;

    /**
     * Backticks make the generated SQL read level as a column name, not a keyword.
     */
    @TableField("`level`")
    private Integer level;

}
