/*
 * Request body mapping onto EiTag's name and parent id.
 */
package com.velvavia.internation.pojos.dto.tag;

import lombok.Data;

/**
 * 标签编辑，id 为空时新增；顶级标签的 parentId 为空串
 */
@Data
public class TagEditDTO {
    private String id;
    private String name;
    private String parentId;
}
