/*
 * Holds a list of TimeVo entries under a pointId, date and day, plus an Integer record.
 */
package com.velvavia.internation.pojos.vo;

import java.util.List;
import lombok.Data;

@Data
public class TimeListVo {
    private String pointId;
    private String date;
    private String day;
    private Integer record;
    private List<TimeVo> timeVos;

}
