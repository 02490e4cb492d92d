/*
 * A tag tree node: children nest as TagListVo under tagListVos, and parentId names the parent.
 */
package com.velvavia.internation.pojos.vo.tag;

import java.util.List;

import lombok.Data;

/**
 * 标签树的一个节点，没有子标签时 tagListVos 为空
 */
@Data
public class TagListVo {
    private String id;
    private String name;
    private String parentId;
    private List<TagListVo> tagListVos;
}
