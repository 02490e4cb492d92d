/*
 * Manages EiUser accounts: login, listing, soft deletion, creation and edits, and sync from the
 * Redis user store and a remote userInfo endpoint. synUser is the shared sync step: it caches the
 * remote response under userInfo:<no>, which
 * EiUserApplicationMembershipService.applicationMembershipInfo reads, and upserts the EiUser.
 * userImport runs that sync for a list of numbers. Passwords are hashed through EncryptConfig on
 * create and on non-empty updates, and login is refused for types 1 and 2, which synUser assigns.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.service.TimedCacheService;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.CoreUserMapper;
import com.velvavia.internation.mapper.EiUserMapper;
import com.velvavia.internation.pojos.dao.CoreUser;
import com.velvavia.internation.pojos.dao.EiMedalUserRx;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dto.user.UserEditDTO;
import com.velvavia.internation.pojos.dto.user.UserEditInfoDTO;
import com.velvavia.internation.pojos.dto.user.UserListDTO;
import com.velvavia.internation.pojos.dto.user.UserSaveDTO;
import com.velvavia.internation.pojos.dto.user.UserUpdateDTO;
import com.velvavia.util.config.EncryptConfig;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.zhxg.extension.pojos.redis.RedisUser;
import com.velvavia.zhxg.extension.service.RedisDataService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EiUserService extends TsServiceBase<EiUserMapper, EiUser> {
    @Resource
    EncryptConfig encryptConfig;
    @Resource
    RedisDataService redisDataService;
    @Resource
    EiMedalUserRxService eiMedalUserRxService;
    @Resource
    CoreUserMapper coreUserMapper;
    @Resource
    TimedCacheService timedCacheService;

    /**
     * Returns null for an unknown number. Known users of type 1 or 2 are refused before any
     * password check, and an empty stored password is rejected before verification.
     */
    public EiUser userLogin(String userNo, String password) {
        EiUser user = this.getOneByColumn("no", userNo);
        if (user == null) {
            return null;
        }
        if (user.getType() == 1 || user.getType() == 2) {
            throw new ApiException("无权登录");
        }
        Validator.validateNotEmpty(user.getPassword(), "密码为空");
        encryptConfig.passwdVerify(password, user.getPassword());
        return user;
    }

    /**
     * The caller userId must exist, or a code-110 error is raised. Type 4 is always hidden, and
     * type 3 is hidden too unless the caller is type 4, so a type-3 caller filtering by type 3
     * gets an empty page.
     */
    public Page<EiUser> userList(UserListDTO dto, String userId) {
        EiUser user = this.getById(userId);
        if (user == null) {
            throw new ApiException(ApiResp.respCust(110, "请先登录"));
        }
        LambdaQueryWrapper<EiUser> wrapper = new TLambdaQueryWrapper<EiUser>()
                .eqNotEmpty(EiUser::getType, dto.getType())
                .eqNotEmpty(EiUser::getIsMember, dto.getIsMember())
                .likeColumns(dto, EiUser::getName, EiUser::getNo)
                .eq(DaoBase::getIsDeleted, 0)
                .ne(EiUser::getType, 4)
                .ne(user.getType() != 4, EiUser::getType, 3)
                .orderByDesc(DaoBase::getId);
        return this.page(dto.pageObj(), wrapper);
    }

    /**
     * Soft delete: the user row and all of the user's medal links, matched by user no, get
     * isDeleted 1, and nothing is physically removed.
     */
    public void userDel(String userId) {
        EiUser user = this.getById(userId);
        Validator.validateNotNull(user, "用户不存在");
        user.setIsDeleted(1);
        this.updateById(user);
        eiMedalUserRxService.update(new LambdaUpdateWrapper<EiMedalUserRx>()
                .set(DaoBase::getIsDeleted, 1)
                .eq(EiMedalUserRx::getUserNo, user.getNo()));
    }

    /**
     * Rejects a number that already exists, copies everything except password, stores the password
     * hashed and forces type 3.
     */
    public void userSave(UserSaveDTO dto) {
        EiUser user = this.getOneByColumn("no", dto.getNo());
        Validator.validateNull(user, "工号已存在，无法重复添加");
        user = BeanUtil.copyProperties(dto, EiUser.class, "password");
        user.setPassword(encryptConfig.passwdCreate(dto.getPassword(), ""));
        user.setType(3);
        this.save(user);
    }

    public void userUpdate(UserUpdateDTO dto) {
        EiUser user = this.getById(dto.getId());
        Validator.validateNotNull(user, "用户不存在");
        // password is excluded from the copy, so a blank form value never overwrites the stored
        // hash; it is rehashed only when non-empty.
        BeanUtil.copyProperties(dto, user, "password");
        if (StrUtil.isNotEmpty(dto.getPassword())) {
            user.setPassword(encryptConfig.passwdCreate(dto.getPassword(), ""));
        }
        this.updateById(user);
    }

    /**
     * Same steps as userUpdate, differing only in DTO type and error message.
     */
    public void userEdit(UserEditDTO dto) {
        EiUser user = this.getById(dto.getId());
        Validator.validateNotNull(user, "编号有误");
        BeanUtil.copyProperties(dto, user, "password");
        if (StrUtil.isNotEmpty(dto.getPassword())) {
            user.setPassword(encryptConfig.passwdCreate(dto.getPassword(), ""));
        }
        this.updateById(user);
    }


    /**
     * Returns the passed user unchanged, possibly null, when the Redis user or its number is
     * missing; otherwise it upserts and returns the synced user.
     */
    public EiUser synUser(String userNo, GlobalConfig globalConfig, EiUser user) {
        RedisUser redisUser = redisDataService.getUser(userNo, false);
        if (redisUser != null) {
            // The remote response is cached only when non-empty, and an empty body leaves the
            // cache untouched.
            HttpRequest request = HttpRequest.get(globalConfig.getHost() + "/xsxxzx/pc/index/user/userInfo?id=" + redisUser.getId() + "&jobId=school_leader")
                    .header("token", "YOUR_API_TOKEN").timeout(20000);
            String body = request.execute().body();
            if (StrUtil.isNotEmpty(body)) {
                timedCacheService.putCache("userInfo:" + userNo, body);
            }
        }
        if (redisUser == null || StrUtil.isEmpty(redisUser.getNo())) {
            return user;
        }
        // A missing or number-less user is replaced by a new one whose id is the Redis id, or null
        // when that id is empty.
        if (user == null || StrUtil.isEmpty(user.getNo())) {
            user = new EiUser();
            user.setId(StrUtil.emptyToDefault(redisUser.getId(), null));
            user.setNo(userNo);
        }
        user.setName(redisUser.getName());
        // The type is recomputed on every sync from the Redis typeName: two names map to 1 and 2
        // and every other name to 0, so a sync also overwrites a type set elsewhere, such as 3.
        if (StrUtil.equals(redisUser.getTypeName(), "研究生")) {
            user.setType(1);
        } else if (StrUtil.equals(redisUser.getTypeName(), "老师")) {
            user.setType(2);
        } else {
            user.setType(0);
        }
        // Avatar gets the /base prefix and is replaced only when Redis has one.
        if (StrUtil.isNotEmpty(redisUser.getAvatar())) {
            user.setAvatar("/base"+redisUser.getAvatar());
        }
        user.setName(StrUtil.emptyToDefault(redisUser.getName(),user.getName()));
        user.setPhone(StrUtil.emptyToDefault(redisUser.getPhone(),user.getPhone()));
        this.saveOrUpdate(user);
        return user;
    }

    public void userEditInfo(UserEditInfoDTO dto, String no) {
        // The phone format is checked before the lookup, and a missing user is reported with code
        // 110.
        Validator.validateMobile(dto.getPhone(), "手机号格式不正确");
        EiUser user = this.getOneByColumn("no", no);
        if (user == null) {
            throw new ApiException(ApiResp.respCust(110, "令牌过期"));
        }
        BeanUtil.copyProperties(dto, user);
        this.saveOrUpdate(user);
    }

    /**
     * For each number with a CoreUser row, syncs the EiUser whose id is the CoreUser id, and
     * numbers without one are skipped. A new user is not saved when synUser finds no Redis user,
     * since synUser returns before saving.
     */
    public void userImport(List<String> noList, GlobalConfig globalConfig) {
        for (String no : noList) {
            CoreUser coreUser = coreUserMapper.selectByNo(no);
            if (coreUser == null) {
                continue;
            }
            String userId = coreUser.getId();
            EiUser user = this.getById(userId);
            if (user == null) {
                user = new EiUser();
                user.setId(userId);
                user.setNo(no);
            }
            this.synUser(no, globalConfig, user);
        }
    }
}
