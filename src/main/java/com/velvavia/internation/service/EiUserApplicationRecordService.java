/*
 * Handles users' application records for articles and their class note records: submitting each,
 * pre-filling their forms, paged listing, batch audit, export of application records as zipped
 * .doc files, and medal progression. Both submit paths look up the non-deleted record for the same
 * user number and article id and update it, or start a new one. They then copy the request onto
 * it, fill blank fields from the Redis user profile and reset status to 0. The audit methods later
 * set status, and status 2 needs a reason. Form pre-fill merges the saved record with a cached
 * JSON profile stored under "userInfo:" plus the user number, and saved values win.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.ZipUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.mapper.CoreConfigSystemMapper;
import com.velvavia.core.pojos.dao.CoreConfigSystem;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.core.service.TimedCacheService;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.config.TemplateUtil;
import com.velvavia.internation.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.internation.mapper.EiArticleMapper;
import com.velvavia.internation.mapper.EiArticleTypeMapper;
import com.velvavia.internation.mapper.EiUserApplicationRecordMapper;
import com.velvavia.internation.mapper.EiUserMapper;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dao.EiArticleType;
import com.velvavia.internation.pojos.dao.EiMedal;
import com.velvavia.internation.pojos.dao.EiMedalUserRx;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dao.EiUserApplicationRecord;
import com.velvavia.internation.pojos.dao.EjUserClass;
import com.velvavia.internation.pojos.dto.ClassUpDTO;
import com.velvavia.internation.pojos.dto.article.SignUpDTO;
import com.velvavia.internation.pojos.dto.user.ApplicationRecordPageDTO;
import com.velvavia.internation.pojos.dto.user.StudyAbroadListDTO;
import com.velvavia.internation.pojos.vo.ClassRecordUpVo;
import com.velvavia.internation.pojos.vo.ColumnVo;
import com.velvavia.internation.pojos.vo.RecordExcelVo;
import com.velvavia.internation.pojos.vo.UserInfoVo;
import com.velvavia.internation.pojos.vo.article.signup.SignUpInfoVo;
import com.velvavia.internation.pojos.vo.user.ApplicationRecordPageVo;
import com.velvavia.internation.pojos.vo.user.MyHonorVo;
import com.velvavia.internation.pojos.vo.user.StudyAbroadListVo;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.pojos.FileUploadPath;
import com.velvavia.zhxg.extension.pojos.redis.RedisUser;
import com.velvavia.zhxg.extension.service.RedisDataService;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用户报名记录
 **/
@Service
public class EiUserApplicationRecordService extends TsServiceBase<EiUserApplicationRecordMapper, EiUserApplicationRecord> {


    /**
     * Supplies the RedisUser profile that signUp and classUp use to fill fields the request left
     * blank; it is also returned by the getter at the end of the class.
     */
    @Resource
    RedisDataService redisDataService;

    /**
     * Only used by exportApplicationRecord, where buildPath turns the path returned by the
     * template step into a download address.
     */
    @Resource
    GlobalConfig globalConfig;

    @Resource
    EiMedalService eiMedalService;

    @Resource
    EiArticleService eiArticleService;

    @Resource
    EjUserClassService ejUserClassService;

    /**
     * Read by signUpInfo and classUpInfo under the key "userInfo:" plus the user number; the
     * cached value is a JSON object with a code and a data array of field groups.
     */
    @Resource
    TimedCacheService timedCacheService;


    @Resource
    EiUserMapper eiUserMapper;

    @Resource
    EiArticleMapper eiArticleMapper;

    @Resource
    EiArticleTypeMapper eiArticleTypeMapper;

    /**
     * Provides the two system config rows, keyed yxbm_article_type_id and fxbm_article_type_id,
     * whose configVal is compared with an article's type id in signUp.
     */
    @Resource
    CoreConfigSystemMapper coreConfigSystemMapper;


    /**
     * 报名
     * @param signUpDTO
     */
    public void signUp(SignUpDTO signUpDTO) {
        // The article must exist and carry a type id, and that type must exist; each failed check
        // throws with the given message before anything is written.
        EiArticle eiArticle = eiArticleMapper.selectById(signUpDTO.getArticleId());
        Validator.validateNotNull(eiArticle,"文章id有误");
        Validator.validateNotNull(eiArticle.getTypeId(),"需要文章类型id");
        EiArticleType eiArticleType = eiArticleTypeMapper.selectById(eiArticle.getTypeId());
        Validator.validateNotNull(eiArticleType,"文章类型id有误");

        // Both config rows must exist for every sign-up, even when the article's type matches
        // neither of them.
        CoreConfigSystem yxbmArticleType = coreConfigSystemMapper.selectById("yxbm_article_type_id");
        CoreConfigSystem fxbmArticleType = coreConfigSystemMapper.selectById("fxbm_article_type_id");
        Validator.validateNotNull(yxbmArticleType, "系统未配置游学报名文章类型id");
        Validator.validateNotNull(fxbmArticleType, "系统未配置访学报名文章类型id");

        // For an article whose type id equals either configured value, the end time is required
        // and the current time must not be later than it. Example: an end time of 10:00 accepts a
        // request at exactly 10:00 (the milliseconds are equal, so the comparison is false) and
        // rejects one at 10:00:01. Articles of any other type have no deadline check.
        if(eiArticleType.getId().equals(yxbmArticleType.getConfigVal())){
            Validator.validateNotNull(eiArticle.getEndTime(),"文章未配置截止日期,无法报名");
            Validator.validateFalse(DateUtil.date().getTime()>eiArticle.getEndTime().getTime(),
                    "当前日期超过了文章截止日期,无法报名");
        }

        if(eiArticleType.getId().equals(fxbmArticleType.getConfigVal())){
            Validator.validateNotNull(eiArticle.getEndTime(),"文章未配置截止日期,无法报名");
            Validator.validateFalse(DateUtil.date().getTime()>eiArticle.getEndTime().getTime(),
                    "当前日期超过了文章截止日期,无法报名");
        }


        // The ID card number is optional and is only checked when non-empty; phone and email are
        // always checked, so an empty phone or email fails.
        if (StrUtil.isNotEmpty(signUpDTO.getIdcard())) {
            Validator.validateCitizenIdNumber(signUpDTO.getIdcard(), "身份证号格式不正确");
        }
        Validator.validateMobile(signUpDTO.getPhone(), "手机号格式不正确");
        Validator.validateEmail(signUpDTO.getMailbox(), "邮箱格式不正确");
        //看是否在此用户之前有报名过此文章
        EiUserApplicationRecord old = getOne(new LambdaQueryWrapper<EiUserApplicationRecord>()
                .eq(EiUserApplicationRecord::getIsDeleted, 0)
                .eq(EiUserApplicationRecord::getNo, signUpDTO.getNo())
                .eq(EiUserApplicationRecord::getArticleId, signUpDTO.getArticleId())
                .last("limit 1")
        );
        // Upsert key is user number plus article id among non-deleted rows; "limit 1" keeps getOne
        // from failing when several rows match.
        EiUserApplicationRecord record;
        if (null == old) {
            //没有报名过
            record = new EiUserApplicationRecord();
            record.setNo(signUpDTO.getNo());
        } else {
            //报名过
            record = old;
        }
        // Level is serialized to JSON before the copy and set after it, so the stored value is
        // always the JSON string, whatever the copy put into that field.
        String level = JSON.toJSONString(signUpDTO.getLevel());
        // "no" is excluded so an existing record keeps its user number; a new record already got
        // it above. Hutool's default copy options also copy null values, so a null field in the
        // request clears the stored value before the profile fallback below.
        BeanUtil.copyProperties(signUpDTO,record,"no");
        record.setLevel(level);

        // Department, major, name and phone fall back to the Redis profile only when empty after
        // the copy; a value sent in the request always wins.
        RedisUser user = redisDataService.getUser(signUpDTO.getNo(), false);
        record.setDepartmentName(StrUtil.isNotEmpty(record.getDepartmentName()) ? record.getDepartmentName() : user.getDepartmentName());
        record.setMajorName(StrUtil.isNotEmpty(record.getMajorName()) ? record.getMajorName() : user.getMajorName());
        record.setName(StrUtil.isNotEmpty(record.getName()) ? record.getName() : user.getName());
        // The profile's sex string is parsed with Integer.valueOf only when non-empty, so a
        // non-numeric value there throws. When the profile has no sex, the record's value is left
        // as it was.
        if (StrUtil.isNotEmpty(user.getSex())) {
            record.setSex(ObjectUtil.isNotEmpty(record.getSex()) ? record.getSex() : Integer.valueOf(user.getSex()));
        } else {
            record.setSex(ObjectUtil.isNotEmpty(record.getSex()) ? record.getSex() : null);
        }
        record.setPhone(StrUtil.isNotEmpty(record.getPhone()) ? record.getPhone() : user.getPhone());

        // Every submission, first or repeated, puts the record back to status 0, so a record that
        // was audited must be audited again.
        record.setStatus(0);
        // Inserts when the record has no id (a new record) and updates the reused record
        // otherwise.
        this.saveOrUpdate(record);
    }

    /**
     * 返回报名初始状态
     *
     * @param articleId
     * @param no
     * @return
     */
    public SignUpInfoVo signUpInfo(String articleId, String no,String id ) {
        //找到报名记录
        EiUserApplicationRecord old = getOne(new LambdaQueryWrapper<EiUserApplicationRecord>()
                .eq(EiUserApplicationRecord::getIsDeleted, 0)
                .eq(EiUserApplicationRecord::getNo, no)
                .eq(EiUserApplicationRecord::getArticleId, articleId)
                .last("limit 1"));

        // With no saved record, an empty one is used, so every field in the result comes from the
        // cached profile or stays null.
        old = ObjectUtil.defaultIfNull(old, new EiUserApplicationRecord());
        SignUpInfoVo vo = BeanUtil.copyProperties(old, SignUpInfoVo.class);

        //找到用户信息
        EiUser eiUser =  eiUserMapper.selectOne(new TLambdaQueryWrapper<EiUser>()
                .eq(EiUser::getIsDeleted, 0)
                .eq(EiUser::getNo, no));
        // Without a cached profile, or when its code is not "200", the result holds only the saved
        // record's values.
        String userInfo = timedCacheService.getCache("userInfo:"+no);
        if(StrUtil.isNotEmpty(userInfo)){
            String code = JSONObject.parseObject(userInfo).getString("code");
            if(code.equals("200")){
                String data = JSONObject.parseObject(userInfo).getString("data");
                List<UserInfoVo> userInfoVoList = JSONArray.parseArray(data, UserInfoVo.class);
                // Each group in data is matched by its groupTable name, and each column inside by
                // its field name. emptyToDefault keeps the saved value unless it is null or empty,
                // in which case the cached value is used.
                for (UserInfoVo uv : userInfoVoList) {
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserInfo")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "userName")) {
                                // For user type 3 the name falls back to the local user's name.
                                // For any other type it falls back to the cached value, and a null
                                // cached value then throws, after the name has already been set.
                                if(ObjectUtil.equals(eiUser.getType(),3)){
                                    vo.setName(StrUtil.emptyToDefault(old.getName(), eiUser.getName()));
                                }else {
                                    vo.setName(StrUtil.emptyToDefault(old.getName(), cv.getValue()));
                                    Validator.validateNotNull(cv.getValue(), "工大系统中不存在这个用户");
                                }
                            }
                            if (StrUtil.equals(cv.getField(), "csrq")) {
                                vo.setDateBirth(StrUtil.emptyToDefault(old.getDateBirth(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "userNo")) {
                                // The result's number is taken from the saved record when present;
                                // for a new form it is the cached userNo value.
                                vo.setNo(StrUtil.emptyToDefault(old.getNo(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "zzmm")) {
                                vo.setPolitics(StrUtil.emptyToDefault(old.getPolitics(), cv.getValue()));
                            }
                        }
                    }
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserCommunication")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "phone")) {
                                vo.setPhone(StrUtil.emptyToDefault(old.getPhone(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "homeAddress")) {
                                vo.setHomeAddress(StrUtil.emptyToDefault(old.getHomeAddress(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "emergencyContactPhone")) {
                                vo.setHomePhone(StrUtil.emptyToDefault(old.getHomePhone(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "email")) {
                                vo.setMailbox(StrUtil.emptyToDefault(old.getMailbox(), cv.getValue()));
                            }
                        }
                    }
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserRegistrationInfo")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "departName")) {
                                vo.setDepartmentName(StrUtil.emptyToDefault(old.getDepartmentName(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "grade")) {
                                vo.setGrade(StrUtil.emptyToDefault(old.getGrade(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "className")) {
                                vo.setMajorName(StrUtil.emptyToDefault(old.getMajorName(), cv.getValue()));
                            }
                        }
                    }
                }
            }
        }
        return vo;
    }


    /**
     * 导出报名记录
     *
     * @param ids
     * @param eiUserService
     * @return
     */
    public String exportApplicationRecord(List<String> ids, EiUserService eiUserService) {
        // A snowflake id names both the temporary folder the .doc files are downloaded into and
        // the final zip, so concurrent exports don't share a folder.
        String fileName = IdUtil.getSnowflakeNextIdStr();
        final File file = FileUtil.file(FileUploadPath.folder(fileName).getAbsolutePath());
        for (String id : ids) {
            EiUserApplicationRecord applicationRecord = getById(id);
            // Ids with no record, and records whose user number matches no user, are skipped
            // silently. A missing article only replaces the title with the article id.
            if (null == applicationRecord)
                continue;
            EiArticle eiArticle = eiArticleService.getById(applicationRecord.getArticleId());
            if (null == eiArticle) {
                eiArticle = new EiArticle();
                eiArticle.setTitle(applicationRecord.getArticleId());
            }
            EiUser eiUser = eiUserService.getOneByColumn("no", applicationRecord.getNo());
            if (eiUser == null)
                continue;
            Map<String, Object> map = BeanUtil.beanToMap(applicationRecord);
            // Sex 1 becomes one label, any other non-null value the other, and null an empty
            // string. The two application times are parsed and reformatted as date-only strings
            // before being filled into the template.
            map.put("sex", applicationRecord.getSex() == null ? "" : applicationRecord.getSex() == 1 ? "男" : "女");
            map.put("applicationStartTime", DateUtil.formatDate(DateUtil.parse(applicationRecord.getApplicationStartTime())));
            map.put("applicationEndTime", DateUtil.formatDate(DateUtil.parse(applicationRecord.getApplicationEndTime())));
            // User type 0 selects one template name and any other type the other. The file name is
            // article title, user name and user number in parentheses, plus ".doc".
            String httpPath = TemplateUtil.createTemplate(map, eiUser.getType() == 0 ? "bk" : "yj", eiArticle.getTitle() + eiUser.getName() + "(" + eiUser.getNo() + ").doc");
            // One failed template aborts the whole export: the folder and any files already
            // downloaded are deleted and null is returned.
            if (StrUtil.isEmpty(httpPath)) {
                FileUtil.del(file);
                return null;
            }
            //下载网络文件到本地
            HttpUtil.downloadFile(globalConfig.buildPath(httpPath), file);
        }
        // If every id was skipped, nothing was downloaded and null is returned. The empty folder
        // is then not deleted.
        List<File> loopFiles = FileUtil.loopFiles(file);
        if (CollUtil.isEmpty(loopFiles))
            return null;
        //打包
        ZipUtil.zip(file);
        //删除原文件
        if (FileUtil.exist(file)) {
            FileUtil.del(file);
        }
        // Hutool's zip of a folder writes the zip next to it with ".zip" appended; the returned
        // HTTP path is built from that same name.
        return FileUploadPath.file(fileName + ".zip").getHttpPath();
    }

    /**
     * 查询报名记录
     *
     * @param applicationRecordPageDTO
     * @return
     */
    public Page<ApplicationRecordPageVo> applicationRecordPage(ApplicationRecordPageDTO applicationRecordPageDTO) {
        // Each filter is added only when its request value is non-empty, apart from is_deleted.
        // The columns use the euar and ea table aliases, so this wrapper only works inside the
        // mapper's own joined query that defines them.
        QueryWrapper<EiUserApplicationRecord> queryWrapper = new QueryWrapper<EiUserApplicationRecord>()
                .eq(StrUtil.isNotEmpty(applicationRecordPageDTO.getDepartmentNo()), "euar.department_no", applicationRecordPageDTO.getDepartmentNo())
                .eq(StrUtil.isNotEmpty(applicationRecordPageDTO.getMajorNo()), "euar.major_no", applicationRecordPageDTO.getMajorNo())
                .eq(StrUtil.isNotEmpty(applicationRecordPageDTO.getStatus()), "euar.status", applicationRecordPageDTO.getStatus())
                .eq(StrUtil.isNotEmpty(applicationRecordPageDTO.getArticleId()), "euar.article_id", applicationRecordPageDTO.getArticleId())
                .eq("euar.is_deleted", 0)
                .orderByDesc("euar.create_time");
        // Keyword search through likeColumns covers applicant name, number, phone and the joined
        // article title.
        applicationRecordPageDTO.likeColumns(queryWrapper, "euar.name", "euar.no", "euar.phone","ea.title");
        return getBaseMapper().applicationRecordPage(applicationRecordPageDTO.pageObj(),queryWrapper);
    }


    /**
     * 批量修改用户笔记记录状态
     *
     * @param ids
     * @param status 审核状态,2为拒绝
     * @param auditStatement
     */
    public void classRecordExamine(List<String> ids, Integer status, String auditStatement) {
        // A null reason is stored as an empty string. Rejecting with status 2 needs a non-empty
        // reason and throws before any update. Other statuses accept an empty reason and overwrite
        // any earlier one.
        auditStatement = StrUtil.nullToDefault(auditStatement, "");
        Validator.validateFalse(status == 2 && StrUtil.isEmpty(auditStatement), "请输入拒绝理由");
        this.ejUserClassService.update(new LambdaUpdateWrapper<EjUserClass>()
                .set(EjUserClass::getStatus, status)
                .set(EjUserClass::getAuditStatement, auditStatement)
                .in(EjUserClass::getId, ids)
        );
    }


    /**
     * 批量修改报名记录
     *
     * @param ids
     * @param status
     * @param auditStatement
     */
    public void applicationRecordExamine(List<String> ids, Integer status, String auditStatement) {
        // Same rules as the class note audit, applied to application records: status and reason
        // are set on every id in the list in one update.
        auditStatement = StrUtil.nullToDefault(auditStatement, "");
        Validator.validateFalse(status == 2 && StrUtil.isEmpty(auditStatement), "请输入拒绝理由");
        this.update(new LambdaUpdateWrapper<EiUserApplicationRecord>()
                .set(EiUserApplicationRecord::getStatus, status)
                .set(EiUserApplicationRecord::getAuditStatement, auditStatement)
                .in(EiUserApplicationRecord::getId, ids)
        );
    }


    /**
     * 游学访学列表
     * @param studyAbroadListDTO
     * @param no
     * @return
     */
    public Page<StudyAbroadListVo> studyAbroadList(StudyAbroadListDTO studyAbroadListDTO, String no) {
        // Limited to the given user's non-deleted records on non-deleted articles of the requested
        // article type. Grouping by article id keeps one row per article even if the user has
        // several records for it. The status filter is added only when a status is given.
        QueryWrapper<EiUserApplicationRecord> queryWrapper = new QueryWrapper<EiUserApplicationRecord>()
                .eq(studyAbroadListDTO.getStatus() != null, "euar.status", studyAbroadListDTO.getStatus())
                .eq("euar.is_deleted", 0)
                .eq("euar.no", no)
                .eq("ea.is_deleted", 0)
                .eq("eat.is_deleted", 0)
                .eq("eat.type", studyAbroadListDTO.getType())
                .groupBy("euar.article_id")
                .orderByDesc("euar.id");

        studyAbroadListDTO.likeColumns(queryWrapper, "ea.title");
        return getBaseMapper().studyAbroadList(studyAbroadListDTO.pageObj(), queryWrapper);
    }

    /**
     * 我的荣耀
     *
     * @param no
     */
    public MyHonorVo myHonor(String no) {
        MyHonorVo myHonorVo = new MyHonorVo();
        // The count only includes this user's non-deleted records with status 1, and it serves as
        // the experience compared against each medal's total experience below.
        int count = (int) this.count(new LambdaUpdateWrapper<EiUserApplicationRecord>()
                .eq(EiUserApplicationRecord::getIsDeleted, 0)
                .eq(EiUserApplicationRecord::getStatus, 1)
                .eq(EiUserApplicationRecord::getNo, no)
        );
        myHonorVo.setArticleCount(count);
        // A user with no medal link gets only the count back; medal fields stay unset and no link
        // is created here.
        EiMedalUserRx eiMedalUserRx = eiMedalService.getEiMedalUserRxService().getOneByColumn("user_no", no);
        if (eiMedalUserRx == null)
            return myHonorVo;
        List<EiMedal> eiMedals = eiMedalService.list(new LambdaQueryWrapper<EiMedal>()
                .eq(EiMedal::getIsDeleted, 0)
                .orderByAsc(EiMedal::getLevel));
        // Medals are walked in ascending level. When the current medal's total experience is at
        // most the count and a next medal exists, the link moves to the next medal and is saved.
        // The loop then reaches that medal, which now matches, so promotion can cascade. Example:
        // totals 3, 10, 20 and a count of 12, starting on the first medal: it moves to the second
        // (3 ≤ 12), then to the third (10 ≤ 12), and stops there (20 > 12, which only gates
        // promotion out of the third anyway).
        for (int i = 0; i < eiMedals.size(); i++) {
            EiMedal eiMedal = eiMedals.get(i);
            if (StrUtil.equals(eiMedal.getId(), eiMedalUserRx.getMedalId())) {
                //当前勋章经验值不大于总共获取的经验值 并且还有下一个勋章 更新勋章
                if (eiMedal.getTotalExperience() <= myHonorVo.getArticleCount() && i + 1 < eiMedals.size()) {
                    eiMedal = eiMedals.get(i + 1);
                    eiMedalUserRx.setMedalId(eiMedal.getId());
                    eiMedalService.getEiMedalUserRxService().updateById(eiMedalUserRx);
                }
                // The properties copied in are those of the medal the user holds after any
                // promotion on this step.
                BeanUtil.copyProperties(eiMedal, myHonorVo);
            }
        }
        return myHonorVo;
    }

    /**
     * 课程笔记初始信息
     *
     * @param articleId
     * @param no
     * @param id
     * @return
     */
    public EjUserClass classUpInfo(String articleId, String no, String id) {
        // Same pre-fill rules as signUpInfo, applied to class notes. It covers fewer fields: there
        // is no birth date, home address or home phone.
        EjUserClass old = ejUserClassService.getOne(new LambdaQueryWrapper<EjUserClass>()
                .eq(EjUserClass::getIsDeleted, 0)
                .eq(EjUserClass::getNo, no)
                .eq(EjUserClass::getArticleId, articleId)
                .last("limit 1"));

        // The copy is a new object, so later changes to the result leave the saved record returned
        // by getOne untouched.
        old = ObjectUtil.defaultIfNull(old, new EjUserClass());
        EjUserClass vo = BeanUtil.copyProperties(old, EjUserClass.class);

        //找到用户信息
        EiUser eiUser =  eiUserMapper.selectOne(new TLambdaQueryWrapper<EiUser>()
                .eq(EiUser::getIsDeleted, 0)
                .eq(EiUser::getNo, no));

        String userInfo = timedCacheService.getCache("userInfo:"+no);
        if(StrUtil.isNotEmpty(userInfo)){
            String code = JSONObject.parseObject(userInfo).getString("code");
            if(code.equals("200")){
                String data = JSONObject.parseObject(userInfo).getString("data");
                List<UserInfoVo> userInfoVoList = JSONArray.parseArray(data, UserInfoVo.class);
                for (UserInfoVo uv : userInfoVoList) {
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserInfo")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "userName")) {
                                // User type 3 uses the local user's name as the fallback. Other
                                // types use the cached name, which must be non-null.
                                if(ObjectUtil.equals(eiUser.getType(),3)){
                                    vo.setName(StrUtil.emptyToDefault(old.getName(), eiUser.getName()));
                                }else {
                                    vo.setName(StrUtil.emptyToDefault(old.getName(), cv.getValue()));
                                    Validator.validateNotNull(cv.getValue(), "工大系统中不存在这个用户");
                                }
                            }
                            if (StrUtil.equals(cv.getField(), "userNo")) {
                                vo.setNo(StrUtil.emptyToDefault(old.getNo(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "zzmm")) {
                                vo.setPolitics(StrUtil.emptyToDefault(old.getPolitics(), cv.getValue()));
                            }
                        }
                    }
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserCommunication")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "phone")) {
                                vo.setPhone(StrUtil.emptyToDefault(old.getPhone(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "email")) {
                                vo.setMailbox(StrUtil.emptyToDefault(old.getMailbox(), cv.getValue()));
                            }
                        }
                    }
                    if (StrUtil.equals(uv.getGroupTable(), "CoreUserRegistrationInfo")) {
                        for (ColumnVo cv : uv.getColumn()) {
                            if (StrUtil.equals(cv.getField(), "departName")) {
                                vo.setDepartmentName(StrUtil.emptyToDefault(old.getDepartmentName(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "grade")) {
                                vo.setGrade(StrUtil.emptyToDefault(old.getGrade(), cv.getValue()));
                            }
                            if (StrUtil.equals(cv.getField(), "className")) {
                                vo.setMajorName(StrUtil.emptyToDefault(old.getMajorName(), cv.getValue()));
                            }
                        }
                    }
                }
            }
        }
        return vo;
    }

    /**
     * 笔记
     *
     * @param classUpDTO
     */
    public void classUp(ClassUpDTO classUpDTO) {
        // Only the email format is checked here, so an empty email fails; phone and ID card are
        // not validated for class notes.
        Validator.validateEmail(classUpDTO.getMailbox(), "邮箱格式不正确");
        //看是否在此用户之前有提交过此文章的笔记
        EjUserClass old = ejUserClassService.getOne(new LambdaQueryWrapper<EjUserClass>()
                .eq(EjUserClass::getIsDeleted, 0)
                .eq(EjUserClass::getNo, classUpDTO.getNo())
                .eq(EjUserClass::getArticleId, classUpDTO.getArticleId())
                .last("limit 1"));
        EjUserClass userClass;
        if (null == old) {
            //没有提交过
            userClass = new EjUserClass();
            userClass.setNo(classUpDTO.getNo());
        } else {
            //提交过
            userClass = old;
        }
        // Level and appraise are serialized to JSON before the copy and set after it, so the
        // stored values are always the JSON strings.
        String level = JSON.toJSONString(classUpDTO.getLevel());
        String appraise = JSON.toJSONString(classUpDTO.getAppraise());
        // "no" is excluded so an existing note keeps its user number. As in signUp, the default
        // copy also carries null values from the request.
        BeanUtil.copyProperties(classUpDTO, userClass, "no");
        RedisUser user = redisDataService.getUser(classUpDTO.getNo(), false);
        // Unlike signUp, the fallback here applies only to null. An empty string sent in the
        // request is kept, not replaced from the Redis profile. Grade is filled here as well.
        userClass.setDepartmentName(ObjectUtil.defaultIfNull(userClass.getDepartmentName(), user.getDepartmentName()));
        userClass.setMajorName(ObjectUtil.defaultIfNull(userClass.getMajorName(), user.getMajorName()));
        userClass.setName(ObjectUtil.defaultIfNull(userClass.getName(), user.getName()));
        userClass.setGrade(ObjectUtil.defaultIfNull(userClass.getGrade(), user.getGrade()));
        userClass.setPhone(ObjectUtil.defaultIfNull(userClass.getPhone(), user.getPhone()));
        userClass.setLevel(level);
        userClass.setAppraise(appraise);
        // A resubmitted note goes back to status 0, like application records.
        userClass.setStatus(0);
        ejUserClassService.saveOrUpdate(userClass);
    }


    /**
     * 查询导出用的报名记录
     *
     * @param applicationRecordPageDTO
     */
    public List<RecordExcelVo> recordExcel(ApplicationRecordPageDTO applicationRecordPageDTO) {
        // Unlike applicationRecordPage, this queries the record table alone, so it filters on
        // article id, status and a keyword on name only, with no department, major or title
        // filters.
        LambdaQueryWrapper<EiUserApplicationRecord> queryWrapper = new TLambdaQueryWrapper<EiUserApplicationRecord>()
                .eqNotEmpty(EiUserApplicationRecord::getArticleId, applicationRecordPageDTO.getArticleId())
                .likeColumns(applicationRecordPageDTO, EiUserApplicationRecord::getName)
                .eq(StrUtil.isNotEmpty(applicationRecordPageDTO.getStatus()), EiUserApplicationRecord::getStatus, applicationRecordPageDTO.getStatus())
                .eq(EiUserApplicationRecord::getIsDeleted, 0)
                .orderByDesc(EiUserApplicationRecord::getCreateTime);
        // Paged with the request's page object, so the export contains only the requested page,
        // not every matching record.
        Page<EiUserApplicationRecord> page = page(applicationRecordPageDTO.pageObj(), queryWrapper);
        return BeanUtil.copyToList(page.getRecords(), RecordExcelVo.class);
    }

    /**
     * 用户笔记记录
     * @param pageDTO
     * @param status
     * @param no
     * @return
     */
    public Page<ClassRecordUpVo> classRecordUp(PageDTO pageDTO, Integer status, String no) {
        // The ec, et and ea aliases belong to the mapper's classRecordUp query. Only the given
        // user's non-deleted notes are listed, newest first.
        QueryWrapper<EjUserClass> queryWrapper = new QueryWrapper<EjUserClass>()
                .eq("ec.is_deleted", 0)
                .eq("ec.no",no)
                .orderByDesc("ec.create_time");
        // isNotEmpty on an Integer only rejects null, so a status of 0 is still applied as a
        // filter.
        if(ObjectUtil.isNotEmpty(status)){
            queryWrapper.eq("ec.status",status);
        }
        // The keyword searches the note's name, the joined et name and the article title.
        pageDTO.likeColumns(queryWrapper, "ec.name", "et.name", "ea.title");
        return getBaseMapper().classRecordUp(pageDTO.pageObj(), queryWrapper);
    }

    /**
     * 报名文章列表
     * @return
     */
    public List<EiArticle> applicationArticle() {
        // The mapper supplies the article ids, and the articles are then loaded by id; ids with no
        // matching article are simply absent from the result.
        List<String> articleIds = getBaseMapper().applicationArticle();
        return eiArticleService.listByIds(articleIds);
    }


    public RedisDataService getRedisDataService() {
        return redisDataService;
    }
}
