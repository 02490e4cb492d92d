package com.velvavia.internation.pojos.dto.approval;

import java.util.List;

import lombok.Data;

/**
 * 条件定义批量删除DTO
 */
@Data
public class ConditionDefIdsDTO {
    /**
     * 条件定义ID列表
     */
    private List<String> ids;
}
