package com.velvavia.internation.pojos.dto.approval;

import java.util.List;

import lombok.Data;

/**
 * 流程批量删除DTO
 */
@Data
public class ProcessIdsDTO {
    /**
     * 流程ID列表
     */
    private List<String> ids;
}
