/*
 * Exposes admin endpoints for menus, roles and user-role assignments, plus two lookups for
 * colleges and articles. Most methods hand their DTO or id to CoreModeMenuService and wrap its
 * result in ApiResp; paged results return records plus a total count. Calls about the current user
 * take the user id from TsTokenConfig, while collegeList is marked TokenIgnore and reads the organ
 * mapper directly.
 */
package com.velvavia.internation.controller.manager;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.mapper.CoreModeOrganMapper;
import com.velvavia.internation.pojos.dao.CoreModeOrgan;
import com.velvavia.internation.pojos.dao.CoreModeRoles;
import com.velvavia.internation.pojos.dto.menu.MenuListDTO;
import com.velvavia.internation.pojos.dto.menu.role.DistributionMenuDTO;
import com.velvavia.internation.pojos.dto.menu.role.RoleEditDTO;
import com.velvavia.internation.pojos.dto.menu.role.UserRoleDTO;
import com.velvavia.internation.pojos.vo.article.ArticleIdTitleVo;
import com.velvavia.internation.pojos.vo.menu.MenuListVo;
import com.velvavia.internation.pojos.vo.menu.role.CollegeListVo;
import com.velvavia.internation.pojos.vo.menu.role.UserRolePageVo;
import com.velvavia.internation.service.CoreModeMenuService;
import com.velvavia.internation.service.EiArticleService;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.util.pojos.ApiResp;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台菜单管理模块
 */
@RestController
@RequestMapping("/manager/menu")
public class ManagerMenuController {

    /**
     * Holds the menu, role and user-role logic; every endpoint here except collegeList and
     * classArticleList goes through it.
     */
    @Resource
    CoreModeMenuService modeMenuService;

    @Resource
    private CoreModeOrganMapper coreModeOrganMapper;

    @Resource
    private EiArticleService eiArticleService;

    /**
     * 获取菜单列表
     *
     * @param dto isOps模式
     * @return 列表
     */
    @GetMapping("/list")
    public ApiResp<List<MenuListVo>> menuList(MenuListDTO dto) {
        // The menu list is built for the user in the token, not for an id the client sends; isOps
        // from the DTO is passed through as the mode flag.
        String userId = TsTokenConfig.get().getId();
        return ApiResp.respOK(modeMenuService.menuList(userId, dto.getIsOps()));
    }

    /**
     * 给用户分配角色
     *
     * @param userRoleDTO dto
     * @return resp
     */
    @PostMapping("/user/role")
    public ApiResp<String> userRole(@Valid @RequestBody UserRoleDTO userRoleDTO) {
        modeMenuService.userRole(userRoleDTO);
        return ApiResp.respOK("");
    }

    /**
     * 删除用户角色分配
     *
     * @param dto id
     * @return resp
     */
    @PostMapping("/user/role/del")
    public ApiResp<String> userRoleDel(@Valid @RequestBody IdDTO dto) {
        modeMenuService.userRoleDel(dto.getId());
        return ApiResp.respOK("");
    }

    /**
     * 用户角色分页
     *
     * @param dto pageDto
     * @return resp
     */
    @GetMapping("/user/role/page")
    public ApiResp<List<UserRolePageVo>> userRolePage(PageDTO dto) {
        // The service builds the Page from the PageDTO; its records go out as the list and
        // getTotal as the count, the same pattern rolePage uses.
        Page<UserRolePageVo> page = modeMenuService.userRolePage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 角色分页
     *
     * @param dto pageDto
     * @return resp
     */
    @GetMapping("/role/page")
    public ApiResp<List<CoreModeRoles>> rolePage(PageDTO dto) {
        Page<CoreModeRoles> page = modeMenuService.rolePage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    /**
     * 删除角色
     *
     * @param dto id
     * @return resp
     */
    @PostMapping("/role/del")
    public ApiResp<String> roleDel(@Valid @RequestBody IdDTO dto) {
        modeMenuService.roleDel(dto.getId());
        return ApiResp.respOK("");
    }

    /**
     * 编辑或添加角色
     *
     * @param dto dto
     * @return string
     */
    @PostMapping("/role/edit")
    public ApiResp<String> roleEdit(@Valid @RequestBody RoleEditDTO dto) {
        modeMenuService.roleEdit(dto);
        return ApiResp.respOK("");
    }

    /**
     * 给角色分配菜单
     *
     * @param dto dto
     * @return string
     */
    @PostMapping("/role/rx")
    public ApiResp<String> distributionMenu(@Valid @RequestBody DistributionMenuDTO dto) {
        // This POST overload writes the role's menu assignment from the body; the GET overload
        // below reads it back for a role id.
        modeMenuService.distributionMenu(dto);
        return ApiResp.respOK("");
    }

    /**
     * 获取角色已分配的菜单
     *
     * @param dto id
     * @return str
     */
    @GetMapping("/role/rx")
    public ApiResp<List<String>> distributionMenu(@Valid IdDTO dto) {
        // Binds the id from query parameters instead of a body, still validated, and returns the
        // string list the service builds for that role.
        return ApiResp.respOK(modeMenuService.distributionMenu(dto.getId()));
    }

    /**
     * 返回学院列表
     *
     * @return vo
     */
    @GetMapping("/role/college")
    @TokenIgnore
    public ApiResp<List<CollegeListVo>> collegeList(@RequestParam(required = false) String keyword) {
        // keyword is optional, so the mapper may receive null.
        List<CoreModeOrgan> coreModeOrgan = coreModeOrganMapper.selectCollegeList(keyword);
        // Copies each organ row into a CollegeListVo by matching property names, keeping the
        // mapper's order.
        return ApiResp.respOK(BeanUtil.copyToList(coreModeOrgan, CollegeListVo.class));
    }

    /**
     * 当前用户是否为是最高权限
     *
     * @return int
     */
    @GetMapping("/role/isAllowAll")
    public ApiResp<Integer> isOps() {
        // Answers only for the token's user; the integer comes straight from the service.
        return ApiResp.respOK(modeMenuService.isAllowAll(TsTokenConfig.get().getId()));
    }


    /**
     * 文章项目对应的文章标题列表【EiArticle.id,EiArticle.articleTitle】
     *
     * @param title 文章标题关键词
     * @return 返回列表
     */
    @GetMapping("/article/project/list")
    public ApiResp<List<ArticleIdTitleVo>> classArticleList(@RequestParam(required = false) String title) {
        // The second argument is a fixed id literal passed beside the optional title, which is
        // null when the parameter is absent.
        return ApiResp.respOK(eiArticleService.getArticleIdTitleListByTitle(title, "2041776986287968257"));
    }
}
