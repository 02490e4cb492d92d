/*
 * Request body that links one rule, named by the inherited id, to a list of school ids.
 */
package com.velvavia.internation.pojos.dto;

import com.velvavia.core.pojos.dto.IdDTO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 规则关联院校: id is the rule's id.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class RulesSchoolEditDTO extends IdDTO {
    private List<String> schoolId;
}
