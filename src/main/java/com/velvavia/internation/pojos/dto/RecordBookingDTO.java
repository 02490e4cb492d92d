/*
 * Duty-point booking request; all fields but pointTimeId must be non-empty when validated.
 */
package com.velvavia.internation.pojos.dto;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class RecordBookingDTO {
    @NotEmpty(message = "需要工号")
    private String no;
    @NotEmpty(message = "需要执勤点id")
    private String pointId;
    @NotEmpty(message = "需要执勤点名称")
    private String pointName;
    /**
     * Date and time arrive as plain strings, so their format is not checked here.
     */
    @NotEmpty(message = "需要日期")
    private String pointDate;
    @NotEmpty(message = "需要时间段")
    private String pointTime;
    @NotEmpty(message = "需要周几")
    private String day;
    private String pointTimeId; // 执勤时间id
}
