/*
 * Plain Lombok data holder pairing a day value with a time-period string.
 */
package com.velvavia.internation.pojos.dto;

import lombok.Data;

@Data
public class ChargeRuleJson {
    private String day;// 星期
    private String periodTime;
}
