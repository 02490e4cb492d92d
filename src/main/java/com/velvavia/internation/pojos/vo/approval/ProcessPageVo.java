package com.velvavia.internation.pojos.vo.approval;

import java.util.Date;

import lombok.Data;

/**
 * 流程分页VO
 */
@Data
public class ProcessPageVo {
    private String id;
    /** 流程编号 */
    private String no;
    /** 流程名称 */
    private String name;
    /** 流程类型 */
    private String type;
    /** 备注 */
    private String remark;
    /** 状态 1生效 0停用 */
    private Integer status;
    /** 是否系统流程 */
    private Integer isSystem;
    /** 绑定的流程模板 key */
    private String configKey;
    private Date createTime;
}
