/*
 * Links a user number to a medal id in ei_medal_user_rx, one row per pairing, and equality also
 * compares the fields inherited from DaoBase.
 */
package com.velvavia.internation.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.core.pojos.DaoBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@TableName("ei_medal_user_rx")
@Data
@EqualsAndHashCode(callSuper = true)
public class EiMedalUserRx extends DaoBase {

    @TableField("user_no")
    private String userNo;

    @TableField("medal_id")
    private String medalId;

}
