/*
 * Stores and reviews membership applications keyed by a user number, and exports them.
 * applicationMembershipInfo builds a prefilled form by merging the saved application with the
 * userInfo:<no> JSON that EiUserService.synUser caches in TimedCacheService, so that sync has to
 * run first for the cached fields to appear. applicationMembership saves the submitted form with
 * status 0. applicationMembershipExamine later sets the review status, the EiUser member flag and
 * a level-1 medal link. applicationMembershipPage and membershipExcel list applications through
 * the same filter.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.service.TimedCacheService;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EiUserApplicationMembershipMapper;
import com.velvavia.internation.mapper.EiUserMapper;
import com.velvavia.internation.pojos.dao.EiMedal;
import com.velvavia.internation.pojos.dao.EiMedalUserRx;
import com.velvavia.internation.pojos.dao.EiTag;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dao.EiUserApplicationMembership;
import com.velvavia.internation.pojos.dto.article.type.ApplicationMembershipDTO;
import com.velvavia.internation.pojos.dto.user.ApplicationMembershipPageDTO;
import com.velvavia.internation.pojos.vo.ColumnVo;
import com.velvavia.internation.pojos.vo.UserInfoVo;
import com.velvavia.internation.pojos.vo.article.type.ApplicationMembershipVo;
import com.velvavia.internation.pojos.vo.membershipExcelVo;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.zhxg.extension.pojos.redis.RedisUser;
import com.velvavia.zhxg.extension.service.RedisDataService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EiUserApplicationMembershipService extends TsServiceBase<EiUserApplicationMembershipMapper, EiUserApplicationMembership> {
    /**
     * Only read here: holds the raw remote userInfo responses under the key userInfo:<no>, which
     * EiUserService.synUser writes.
     */
    @Resource
    TimedCacheService timedCacheService;
    @Resource
    RedisDataService redisDataService;
    @Resource
    EiUserService eiUserService;
    @Resource
    EiMedalService eiMedalService;
    @Resource
    EiUserApplicationRecordService eiUserApplicationRecordService;
    @Resource
    GlobalConfig globalConfig;
    @Resource
    EiUserMapper eiUserMapper;

    /**
     * Returns an application view for user no. When no application exists, an empty record is
     * copied, so every field then comes from the cache alone. For each field the stored
     * application value wins, and the cached value fills it only when the stored one is null or
     * empty: a saved name "" with a cached userName "X" gives "X".
     */
    public ApplicationMembershipVo applicationMembershipInfo(String no, String id) {
        EiUserApplicationMembership record = getOne(new LambdaQueryWrapper<EiUserApplicationMembership>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(EiUserApplicationMembership::getNo, no)
                .last("limit 1"));
        record = ObjectUtil.defaultIfNull(record, new EiUserApplicationMembership());
        ApplicationMembershipVo vo = BeanUtil.copyProperties(record, ApplicationMembershipVo.class);
        // Looked up only for its type, which the userName branch below uses.
        EiUser eiUser = eiUserMapper.selectOne(new TLambdaQueryWrapper<EiUser>()
                .eq(DaoBase::getIsDeleted, 0)
                .eq(EiUser::getNo, no));
        String userInfo = timedCacheService.getCache("userInfo:" + no);
        // Without a cached response, or when its code is not "200", the view carries just the
        // copied application fields.
        if (StrUtil.isNotEmpty(userInfo)) {
            String code = JSONObject.parseObject(userInfo).getString("code");
            if (code.equals("200")) {
                String data = JSONObject.parseObject(userInfo).getString("data");
                List<UserInfoVo> userInfoVoList = JSONArray.parseArray(data, UserInfoVo.class);
                // Groups are matched by groupTable and columns by field name, so unknown groups or
                // fields are ignored. If a field repeats, its last value wins wherever the stored
                // value is empty.
                for (UserInfoVo uv : userInfoVoList) {
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserInfo")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "userName")) {
                                // Users of type 3 are the accounts created by
                                // EiUserService.userSave, so their fallback name is the EiUser
                                // name rather than the remote one.
                                if (ObjectUtil.equals(eiUser.getType(), 3)) {
                                    vo.setName(StrUtil.emptyToDefault(record.getName(), eiUser.getName()));
                                } else {
                                    vo.setName(StrUtil.emptyToDefault(record.getName(), cv.getValue()));
                                    // For other types, a missing remote userName aborts with an
                                    // exception, after the name has already been set on the view.
                                    Validator.validateNotNull(cv.getValue(), "工大系统中不存在这个用户");
                                }
                            }
                            if (StrUtil.equals(cv.getField(), "csrq")) {
                                vo.setDateBirth(StrUtil.emptyToDefault(record.getDateBirth(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "userNo")) {
                                vo.setNo(StrUtil.emptyToDefault(record.getNo(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "zzmm")) {
                                vo.setPolitics(StrUtil.emptyToDefault(record.getPolitics(), cv.getValue()));
                            }
                        }
                    }
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserCommunication")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "phone")) {
                                vo.setPhone(StrUtil.emptyToDefault(record.getPhone(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "email")) {
                                vo.setMailbox(StrUtil.emptyToDefault(record.getMailbox(), cv.getValue()));
                            }
                        }
                    }
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserRegistrationInfo")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "departName")) {
                                vo.setDepartmentName(StrUtil.emptyToDefault(record.getDepartmentName(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "grade")) {
                                vo.setGrade(StrUtil.emptyToDefault(record.getGrade(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "className")) {
                                vo.setMajorName(StrUtil.emptyToDefault(record.getMajorName(), cv.getValue()));
                            }
                        }
                    }
                }
            }
        }
        return vo;
    }

    /**
     * Creates or overwrites the single application row for user no from the form, then fills gaps
     * from the Redis user.
     */
    public void applicationMembership(ApplicationMembershipDTO dto, String no) {
        EiUserApplicationMembership membership = this.getOneByColumn("no", no);
        if (membership == null) {
            membership = new EiUserApplicationMembership();
            membership.setNo(no);
        }
        // level is serialized to a JSON string before the bean copy and set again after it, so the
        // column holds JSON text that membershipExcel parses back as an array of name/num objects.
        String level = JSON.toJSONString(dto.getLevel());
        BeanUtil.copyProperties(dto, membership);
        membership.setLevel(level);
        RedisUser user = redisDataService.getUser(no, false);
        // These four fields take the Redis value only when the copied value is null, and an empty
        // string is kept; the Redis sex is parsed to an int first.
        membership.setDepartmentName(ObjectUtil.defaultIfNull(membership.getDepartmentName(), user.getDepartmentName()));
        membership.setName(ObjectUtil.defaultIfNull(membership.getName(), user.getName()));
        membership.setGrade(ObjectUtil.defaultIfNull(membership.getGrade(), user.getGrade()));
        membership.setSex(ObjectUtil.defaultIfNull(membership.getSex(), NumberUtil.parseInt(user.getSex())));
        // Phone and major use opposite precedence: a non-empty form phone wins over Redis, while a
        // non-empty Redis major wins over the form.
        membership.setPhone(StrUtil.isNotEmpty(dto.getPhone())?dto.getPhone():user.getPhone());
        // Every submission, including a resubmission after review, resets the status to 0 until
        // applicationMembershipExamine sets it again.
        membership.setStatus(0);
        membership.setMajorName(StrUtil.isNotEmpty(user.getMajorName())?user.getMajorName(): dto.getMajorName());
        this.saveOrUpdate(membership);
    }

    /**
     * Sets the review result on each listed application and mirrors it to the member flag of the
     * EiUser with the same no.
     */
    public void applicationMembershipExamine(List<String> ids, Integer status, String auditStatement) {
        EiMedal medal = eiMedalService.getOneByColumn("level", 1);
        // The level-1 medal is checked once before the loop, so a missing medal rejects the whole
        // batch before any application changes.
        Validator.validateNotNull(medal, "未配置勋章");
        ids.forEach(e -> {
            EiUserApplicationMembership membership = this.getById(e);
            // Unknown ids are skipped without error, and the batch continues.
            if (membership == null) {
                return;
            }
            membership.setStatus(status);
            membership.setAuditStatement(auditStatement);
            this.updateById(membership);
            // Only status 1 marks the user as a member; any other status, including a later
            // rejection, clears the flag.
            eiUserService.update(new LambdaUpdateWrapper<EiUser>()
                    .set(EiUser::getIsMember, status == 1 ? 1 : 0)
                    .eq(EiUser::getNo, membership.getNo()));
            EiMedalUserRx eiMedalUserRx = eiMedalService.getEiMedalUserRxService().getOneByColumn("user_no", membership.getNo());
            // A medal link is added whatever the status, and only when the user has none; an
            // existing link keeps its medal.
            if(eiMedalUserRx == null){
                eiMedalUserRx=new EiMedalUserRx();
                eiMedalUserRx.setUserNo(membership.getNo());
                eiMedalUserRx.setMedalId(medal.getId());
                eiMedalService.getEiMedalUserRxService().save(eiMedalUserRx);
            }
        });
    }

    /**
     * Lists non-deleted applications newest first. It filters by status only when the DTO gives
     * one, and matches name and no through likeColumns.
     */
    public Page<EiUserApplicationMembership> applicationMembershipPage(ApplicationMembershipPageDTO dto) {
        LambdaQueryWrapper<EiUserApplicationMembership> wrapper = new TLambdaQueryWrapper<EiUserApplicationMembership>()
                .eqNotEmpty(EiUserApplicationMembership::getStatus, dto.getStatus())
                .likeColumns(dto, EiUserApplicationMembership::getName, EiUserApplicationMembership::getNo)
                .eq(DaoBase::getIsDeleted,0)
                .orderByDesc(DaoBase::getCreateTime);
        return this.page(dto.pageObj(), wrapper);
    }

    /**
     * Builds export rows with the same filter as applicationMembershipPage and turns the JSON
     * columns into comma-joined text.
     */
    public List<membershipExcelVo> membershipExcel(ApplicationMembershipPageDTO dto) {
        LambdaQueryWrapper<EiUserApplicationMembership> wrapper = new TLambdaQueryWrapper<EiUserApplicationMembership>()
                .eqNotEmpty(EiUserApplicationMembership::getStatus, dto.getStatus())
                .likeColumns(dto, EiUserApplicationMembership::getName, EiUserApplicationMembership::getNo)
                .eq(DaoBase::getIsDeleted,0)
                .orderByDesc(DaoBase::getCreateTime);
        // The export uses the same filter and page object. The controller sets pageNum to -1, so
        // the page holds every match.
        Page<EiUserApplicationMembership> page = this.page(dto.pageObj(), wrapper);
        List<membershipExcelVo> membershipExcelVos = BeanUtil.copyToList(page.getRecords(), membershipExcelVo.class);
        for (membershipExcelVo me : membershipExcelVos) {
            // Each level entry contributes its name, then its num: [{name:A,num:2},{name:B,num:1}]
            // becomes "A,2,B,1". An empty or absent array leaves the stored text.
            JSONArray objects = JSONObject.parseArray(me.getLevel());
            if(CollUtil.isNotEmpty(objects)){
                ArrayList<String> list = new ArrayList<>();
                for (Object o : objects) {
                    JSONObject jsonObject = JSONObject.parseObject(o.toString());
                    String name = jsonObject.getString("name");
                    String num = jsonObject.getString("num");
                    list.add(name);
                    list.add(num);
                }
                me.setLevel(CollUtil.join(list,","));
            }
            // interested is parsed as an EiTag array and reduced to the tag names joined by
            // commas; an empty or absent array again keeps the stored text.
            List<EiTag> eiTags = JSONArray.parseArray(me.getInterested(), EiTag.class);
            if(CollUtil.isNotEmpty(eiTags)){
                ArrayList<String> list = new ArrayList<>();
                for(EiTag et:eiTags){
                    list.add(et.getName());
                }
                me.setInterested(CollUtil.join(list,","));
            }
        }
        return  membershipExcelVos;
    }

    /**
     * Accessors that expose the injected collaborators.
     */
    public TimedCacheService getTimedCacheService() {
        return timedCacheService;
    }

    public RedisDataService getRedisDataService() {
        return redisDataService;
    }

    public EiUserService getEiUserService() {
        return eiUserService;
    }

    public EiMedalService getEiMedalService() {
        return eiMedalService;
    }

    public EiUserApplicationRecordService getEiUserApplicationRecordService() {
        return eiUserApplicationRecordService;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public EiUserMapper getEiUserMapper() {
        return eiUserMapper;
    }
}
