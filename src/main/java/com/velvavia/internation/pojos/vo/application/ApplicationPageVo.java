package com.velvavia.internation.pojos.vo.application;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 出访申请分页VO：每行与详情相同
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApplicationPageVo extends ApplicationVo {
}
