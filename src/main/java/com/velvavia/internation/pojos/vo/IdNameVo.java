/*
 * An id and name pair; ArticlePageVo lists its tags as these.
 */
package com.velvavia.internation.pojos.vo;

import lombok.Data;

@Data
public class IdNameVo {
    private String id;
    private String name;
}
