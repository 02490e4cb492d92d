/*
 * Maps an ei_school_rules row: a major with a low and high score bound, TOEFL and IELTS figures
 * and a science part. Equality ignores fields inherited from DaoBase.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@TableName("ei_school_rules")
@EqualsAndHashCode(callSuper = false)
public class EiSchoolRules extends DaoBase implements Serializable {
    //专业
    private String major;

    //最低分数
    private Double startScores;

    //最高分数
    private Double endScores;

    //托福
    private Double toefl;

    //雅思
    private Double ielts;

    //科学部分
    private String scientific;
}
