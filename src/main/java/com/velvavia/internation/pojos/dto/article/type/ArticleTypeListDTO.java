/*
 * Holds two Integer values with Lombok-generated accessors; being boxed, either may be null.
 */
package com.velvavia.internation.pojos.dto.article.type;

import lombok.Data;

@Data
public class ArticleTypeListDTO {

    private Integer presentationForm;
    private Integer isApplication;
}
