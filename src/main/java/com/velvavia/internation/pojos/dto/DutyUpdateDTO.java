/*
 * Update request that extends IdDTO with one duty time-period id.
 */
package com.velvavia.internation.pojos.dto;

import com.velvavia.core.pojos.dto.IdDTO;

import lombok.Data;

@Data
public class DutyUpdateDTO extends IdDTO {

    private String pointTimeId; // 执勤时间段id
}
