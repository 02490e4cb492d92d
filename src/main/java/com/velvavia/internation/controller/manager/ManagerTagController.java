/*
 * Exposes admin endpoints for tags, each a direct call to EiTagService: two read-only lists, one
 * create or edit, and one delete by id.
 */
package com.velvavia.internation.controller.manager;

import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.internation.pojos.dao.EiTag;
import com.velvavia.internation.pojos.dto.tag.TagEditDTO;
import com.velvavia.internation.pojos.vo.tag.TagListVo;
import com.velvavia.internation.service.EiTagService;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台的标签接口
 */
@RestController
@RequestMapping("/manager/tag")
public class ManagerTagController {

    @Resource
    EiTagService tagService;

    /**
     * 获取全部的标签列表
     *
     * @return 列表
     */
    @GetMapping("/all/list")
    public ApiResp<List<EiTag>> allTagList() {
        // Returns the tag entities themselves, unlike tagList, which returns TagListVo view
        // objects.
        return ApiResp.respOK(tagService.allTagList());
    }

    /**
     * 编辑/添加标签
     *
     * @param dto tagEditDTO
     * @return resp
     */
    @PostMapping("/edit")
    public ApiResp<String> tagEdit(@Valid @RequestBody TagEditDTO dto) {
        tagService.tagEdit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/del")
    public ApiResp<String> tagDel(@Valid @RequestBody IdDTO dto) {
        // Deletion is left entirely to the service; only the id from the validated body is passed
        // on.
        tagService.tagDel(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/list")
    public ApiResp<List<TagListVo>> tagList() {
        // Passes an empty string as the service's argument; the result is wrapped without paging
        // or a total count.
        return ApiResp.respOK(tagService.tagList(""));
    }

}
