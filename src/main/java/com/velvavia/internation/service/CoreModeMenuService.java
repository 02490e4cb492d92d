/*
 * Backs the menu and role administration screens on MyBatis-Plus. It builds a two-level menu tree
 * for a user and pages, edits and soft-deletes roles through CoreModeRolesService. It also
 * replaces a role's menu links, assigns and removes user roles, pages user-role rows and decides
 * whether a user has full access. Deletes of roles and user roles set isDeleted to 1, and most
 * reads filter on isDeleted 0. The role-menu link reset at distributionMenu is the one place that
 * deletes rows outright.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.CoreModeMenuMapper;
import com.velvavia.internation.mapper.CoreModeRolesRxMapper;
import com.velvavia.internation.mapper.CoreUserRoleMapper;
import com.velvavia.internation.mapper.EiUserMapper;
import com.velvavia.internation.pojos.dao.CoreModeMenu;
import com.velvavia.internation.pojos.dao.CoreModeRoles;
import com.velvavia.internation.pojos.dao.CoreModeRolesRx;
import com.velvavia.internation.pojos.dao.CoreUserRole;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dto.menu.role.DistributionMenuDTO;
import com.velvavia.internation.pojos.dto.menu.role.RoleEditDTO;
import com.velvavia.internation.pojos.dto.menu.role.UserRoleDTO;
import com.velvavia.internation.pojos.vo.menu.MenuListVo;
import com.velvavia.internation.pojos.vo.menu.role.UserRolePageVo;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * The base mapper supplies the custom menuList and userRolePage queries on top of the usual CRUD.
 */
@Service
public class CoreModeMenuService extends ServiceImpl<CoreModeMenuMapper, CoreModeMenu> {

    /**
     * Role table reads and writes go through this service instead of a mapper.
     */
    @Resource
    CoreModeRolesService rolesService;

    @Resource
    CoreModeRolesRxMapper rolesRxMapper;

    @Resource
    CoreUserRoleMapper userRoleMapper;

    @Resource
    EiUserMapper userMapper;

    /**
     * 菜单列表
     */
    public List<MenuListVo> menuList(String userId,Integer isOps) {
        // The mapper returns a flat list for the user and the isOps flag; the tree is built in
        // memory below.
        List<MenuListVo> list = getBaseMapper().menuList(userId,isOps);
        // Only rows with level "1" become top-level entries. Other rows appear only as children of
        // a level-1 row whose no equals their parent, so anything nested deeper is dropped.
        List<MenuListVo> listVos = list.stream()
                .filter(e -> StrUtil.equals(e.getLevel(), "1"))
                .collect(Collectors.toList());
        listVos.forEach(e -> {
            List<MenuListVo> vos = list.stream()
                    .filter(a -> StrUtil.equals(a.getParent(), e.getNo()))
                    .collect(Collectors.toList());
            // Children sort ascending by sort. A null sort value would make the comparator throw.
            e.setChildren(CollUtil.sort(vos, Comparator.comparing(MenuListVo::getSort)));
        });
        // A top-level menu with no children is removed, so a group with no reachable items is
        // hidden.
        listVos.removeIf(menuListVo -> CollUtil.isEmpty(menuListVo.getChildren()));
        return CollUtil.sort(listVos, Comparator.comparing(MenuListVo::getSort));
    }

    /**
     * 角色列表
     *
     * @return
     */
    public Page<CoreModeRoles> rolePage(PageDTO dto) {
        // TLambdaQueryWrapper's likeColumns takes the page dto with the name and remark columns.
        // Results are limited to undeleted roles, newest id first.
        LambdaQueryWrapper<CoreModeRoles> wrapper = new TLambdaQueryWrapper<CoreModeRoles>()
                .likeColumns(dto, CoreModeRoles::getName, CoreModeRoles::getRemark)
                .eq(DaoBase::getIsDeleted, 0)
                .orderByDesc(DaoBase::getId);
        return rolesService.page(dto.pageObj(), wrapper);
    }

    /**
     * 删除角色
     *
     * @param id
     */
    public void roleDel(String id) {
        // Soft delete only; role-menu and user-role rows that point at this role are left as they
        // are.
        rolesService.update(new LambdaUpdateWrapper<CoreModeRoles>().eq(DaoBase::getId, id).set(DaoBase::getIsDeleted, 1));
    }

    /**
     * 编辑角色信息
     *
     * @param dto
     */
    public void roleEdit(RoleEditDTO dto) {
        // Role names must be unique among undeleted roles. On edit, a non-empty id leaves the role
        // itself out; on create, the ne clause is skipped, so any match counts.
        CoreModeRoles one = rolesService.getOne(new LambdaQueryWrapper<CoreModeRoles>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(CoreModeRoles::getName, dto.getName())
                .ne(StrUtil.isNotEmpty(dto.getId()), DaoBase::getId, dto.getId())
                .last("limit 1"));
        // validateNull throws with the given message when a same-named role was found, which stops
        // the save.
        Validator.validateNull(one, "名称重复");
        CoreModeRoles roles = BeanUtil.copyProperties(dto, CoreModeRoles.class);
        // saveOrUpdate decides insert or update from the id copied from the dto.
        rolesService.saveOrUpdate(roles);
    }


    /**
     * 分配菜单
     *
     * @param dto 分配菜单权限参数
     */
    public void distributionMenu(DistributionMenuDTO dto) {
        // All existing links for the role are deleted outright and rebuilt one row per menu
        // number. A number sent twice gives two rows, which the read below collapses.
        rolesRxMapper.delete(new LambdaQueryWrapper<CoreModeRolesRx>().eq(CoreModeRolesRx::getRoleId, dto.getRoleId()));
        for (String no : dto.getMenuList()) {
            CoreModeRolesRx rx = new CoreModeRolesRx();
            rx.setMenuNo(no);
            rx.setRoleId(dto.getRoleId());
            rolesRxMapper.insert(rx);
        }
    }

    /**
     * 角色弹窗
     *
     * @param id 角色id
     * @return
     */
    public List<String> distributionMenu(String id) {
        // Only undeleted links for this role are read.
        LambdaQueryWrapper<CoreModeRolesRx> wrapper = new LambdaQueryWrapper<CoreModeRolesRx>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(CoreModeRolesRx::getRoleId, id);
        List<CoreModeRolesRx> list = rolesRxMapper.selectList(wrapper);
        // Menu numbers are de-duplicated and keep their query order.
        return list.stream().map(CoreModeRolesRx::getMenuNo).distinct().collect(Collectors.toList());
    }

    /**
     * 用户角色分配
     *
     * @param dto
     */
    public void userRole(UserRoleDTO dto) {
        // 遍历角色ID,逐个存储
        for (String roleId : dto.getRoleId()) {
            // 查询是否已存在相同记录
            LambdaQueryWrapper<CoreUserRole> queryWrapper = new LambdaQueryWrapper<CoreUserRole>()
                    .eq(CoreUserRole::getUserId, dto.getUserId())
                    .eq(CoreUserRole::getRoleId, roleId)
                    .eq(DaoBase::getIsDeleted, 0);

            // 根据是否有学院编号收取学院和文章
            if (StrUtil.isNotEmpty(dto.getCollegeNo())) {
                queryWrapper.eq(CoreUserRole::getCollegeNo, dto.getCollegeNo());
            }
            if (StrUtil.isNotEmpty(dto.getArticleId())) {
                queryWrapper.eq(CoreUserRole::getArticleId, dto.getArticleId());
            }

            // If collegeNo or articleId is empty, that column is not filtered, so an existing row
            // for this user and role under any college or article counts as a match; the first
            // such row is enough.
            CoreUserRole existRecord = userRoleMapper.selectOne(queryWrapper.last("limit 1"));
            // For example, with roleId [A, B] where A is already held, only B is inserted; each
            // role is checked on its own.
            if (existRecord != null) {
                // 数据已存在,跳过
                continue;
            }
            // 不存在,新增
            // 保存学院角色
            CoreUserRole userRole = new CoreUserRole();
            // The new row copies the college and article fields as given, even when they are
            // empty.
            userRole.setUserId(dto.getUserId());
            userRole.setRoleId(roleId);
            userRole.setCollegeNo(dto.getCollegeNo());
            userRole.setCollegeName(dto.getCollegeName());
            userRole.setArticleId(dto.getArticleId());
            userRole.setArticleTitle(dto.getArticleTitle());
            userRoleMapper.insert(userRole);
        }
    }

    /**
     * 角色移除
     *
     * @param id 用户角色id
     */
    public void userRoleDel(String id) {
        // The empty entity only satisfies the update signature; the set clause alone changes the
        // row, soft-deleting one user-role row by its own id.
        userRoleMapper.update(new CoreUserRole(), new LambdaUpdateWrapper<CoreUserRole>()
                .set(DaoBase::getIsDeleted, 1)
                .eq(DaoBase::getId, id));
    }

    /**
     * 用户角色列表
     *
     * @param dto
     * @return
     */
    public Page<UserRolePageVo> userRolePage(PageDTO dto) {
        // The cur, eu and cmr prefixes must match table aliases in the mapper's userRolePage SQL.
        // A row is kept only when the user-role, user and role are all undeleted.
        QueryWrapper<CoreUserRole> wrapper = new QueryWrapper<CoreUserRole>()
                .eq("cur.is_deleted", 0)
                .eq("eu.is_deleted", 0)
                .eq("cmr.is_deleted", 0)
                .orderByDesc("cur.id");
        // The page dto's search is applied to the user's name and no.
        dto.likeColumns(wrapper, "eu.name", "eu.no");
        return getBaseMapper().userRolePage(dto.pageObj(), wrapper);
    }

    /**
     * 校验用户是否有全部权限
     * @param id
     * @return 1-是全部权限，0-其他权限
     */
    public Integer isAllowAll(String id){
        // The and() wraps the or, so the id and isDeleted conditions apply to both the type 4
        // branch and the no branch.
        EiUser user = userMapper.selectOne(new LambdaQueryWrapper<EiUser>()
                .eq(EiUser::getId,id)
                .and(w->w.eq(EiUser::getType,4).or().eq(EiUser::getNo,"900003"))
                .eq(DaoBase::getIsDeleted,0));
        if(user!=null){
            return 1;
        }
        //校验角色
        List<CoreModeRoles> roles = rolesService.list(new LambdaQueryWrapper<CoreModeRoles>().in(CoreModeRoles::getName, "学生处/国际处审核员", "国际处审核员")
                .eq(DaoBase::getIsDeleted, 0));
        // If neither of the two named roles exists, the user has no full access by role.
        if(roles!=null && !roles.isEmpty()){
            List<String> roleIds = roles.stream().map(DaoBase::getId).collect(Collectors.toList());
            long count = userRoleMapper.selectCount(new LambdaQueryWrapper<CoreUserRole>().eq(CoreUserRole::getUserId, id)
                    .in(CoreUserRole::getRoleId, roleIds)
                    .eq(DaoBase::getIsDeleted, 0));
            // Holding any undeleted assignment of either role is enough. For example, a count of 1
            // returns 1 and a count of 0 returns 0.
            return count>0?1:0;
        }
        return 0;
    }
}
