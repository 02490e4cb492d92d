package com.velvavia.internation.pojos.dto;

import lombok.Data;

/**
 * One entry of a level or appraise list, stored as JSON and read back as name and num.
 */
@Data
public class levelDTO {
    private String name;
    private String num;
}
