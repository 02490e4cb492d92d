/*
 * Carries a point-time id, a time string and an integer record.
 */
package com.velvavia.internation.pojos.vo;

import lombok.Data;

@Data
public class TimeVo {
    private String pointTimeId;
    private String time;
    private Integer record;
}
