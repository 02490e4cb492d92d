/*
 * Stores outbound-visit applications and hands them to an approval workflow. On submission the DTO
 * is copied into an entity and tagged with the logged-in user's id in ext. A base64 signature is
 * written to disk and replaced by its file path, then the row is saved or updated. After that an
 * approval instance is created through the approval center, using a template id read from a system
 * config row keyed by the application type, and a notification is posted over HTTP. The read
 * methods page applications by ext and by the articles of a given type, and turn stored status and
 * type codes into names through two enums.
 */
package com.velvavia.internation.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.lang.Validator;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.log.LogFactory;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.mapper.CoreConfigSystemMapper;
import com.velvavia.core.pojos.DaoBase;
import com.velvavia.core.pojos.dao.CoreConfigSystem;
import com.velvavia.core.service.TsServiceBase;
import com.velvavia.internation.mapper.EiApplicationMapper;
import com.velvavia.internation.pojos.dao.EiApplication;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dto.application.ApplicationAllPageDTO;
import com.velvavia.internation.pojos.dto.application.ApplicationDTO;
import com.velvavia.internation.pojos.dto.application.ApplicationPageDTO;
import com.velvavia.internation.pojos.dto.approval.BusinessDataItemDTO;
import com.velvavia.internation.pojos.enums.ApplicationTypeEnum;
import com.velvavia.internation.pojos.enums.ApprovalInstanceStatusEnum;
import com.velvavia.internation.pojos.vo.application.ApplicationAllPageVo;
import com.velvavia.internation.pojos.vo.application.ApplicationPageVo;
import com.velvavia.internation.pojos.vo.application.ApplicationVo;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.exception.ApiException;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service; getById, save, updateById, page and removeByIds used below are not declared here
 * and come from the TsServiceBase superclass bound to EiApplicationMapper.
 */
@Service
public class EiApplicationService extends TsServiceBase<EiApplicationMapper, EiApplication> {

    /**
     * Creates the approval instance and returns the instance id that is stored on the application.
     */
    @Resource
    private OgApprovalCenterService approvalCenterService;

    /**
     * Used to read the config row whose config_key is the flow code of the application type; its
     * config_val becomes the template id.
     */
    @Resource
    private CoreConfigSystemMapper coreConfigSystemMapper;

    /**
     * Used only by applicationAbroadRecords, to find the articles of a given type.
     */
    @Resource
    private EiArticleService eiArticleService;

    /**
     * Supplies the host and service for the message endpoint and for the link inside the message.
     */
    @Resource
    private GlobalConfig globalConfig;

    /**
     * 出访申请
     *
     * @param dto 申请信息
     */
    @Transactional
    public void applicationAbroadSign(ApplicationDTO dto) {
        // A fresh entity is built on every call and filled from the DTO by matching property
        // names.
        EiApplication eiApplication = new EiApplication();
        BeanUtil.copyProperties(dto, eiApplication);

        // This check runs before the signature is handled, so an edit to a status-1 record (the
        // message reports it as under approval) fails without writing an image file; the null
        // check on status keeps this step from unboxing null.
        if (dto.getId() != null && !dto.getId().isEmpty()) {
            EiApplication existingApplication = getById(dto.getId());
            if (existingApplication != null && existingApplication.getStatus() != null &&
                    existingApplication.getStatus() == 1) {
                throw new ApiException("当前申请正在审批中，不允许修改");
            }
        }

        // ext always becomes the current token user's id and overwrites any value from the DTO;
        // applicationAbroadMyRecord and applicationAbroadRecords filter on this column.
        eiApplication.setExt(TsTokenConfig.get().getId());

        // 处理学生签名：如果是 base64 图片，保存到本地并替换路径
        if (StrUtil.isNotBlank(dto.getStudentSign())) {
            // Returns the input unchanged when it is not a data:image base64 string, so a path
            // stored by an earlier save is kept as is.
            String signPath = saveStudentSignImage(dto.getStudentSign());
            if (signPath != null) {
                eiApplication.setStudentSign(signPath);
            }
        }

        // A non-empty id means an edit of an existing row; no id means a new application.
        if (dto.getId() != null && !dto.getId().isEmpty()) {
            EiApplication existingApplication = getById(dto.getId());
            // An id that matches no row stops here with the not-found message.
            Validator.validateNotNull(existingApplication, "申请不存在");

            // Here the stored status is unboxed directly, so this branch requires it to be
            // non-null.
            if (existingApplication.getStatus() == 1) {
                throw new ApiException("当前申请正在审批中，不允许修改");
            } else if (existingApplication.getStatus() == 3) {
                // Status 3 is resubmitted: the row is reset to 0 and persisted first, then a new
                // approval instance is created and linked to it.
                eiApplication.setStatus(0);
                updateById(eiApplication);

                try {
                    String flowCode = null;
                    // Types 1 to 4 each select a config key; any other value, or a null type that
                    // fails unboxing, throws and ends in the catch below.
                    switch (eiApplication.getType()) {
                        case 1:
                            flowCode = "long_xybfx";
                            break;
                        case 2:
                            flowCode = "long_qtxm";
                            break;
                        case 3:
                            flowCode = "short_team";
                            break;
                        case 4:
                            flowCode = "short_personal";
                            break;
                        default:
                            throw new ApiException("找不到对应的流程");
                    }

                    QueryWrapper<CoreConfigSystem> queryWrapper = new QueryWrapper<CoreConfigSystem>()
                            .eq("config_key", flowCode);
                    CoreConfigSystem coreConfigSystem = coreConfigSystemMapper.selectOne(queryWrapper);
                    // When no config row exists, templateId stays null and is still passed to
                    // createInstance.
                    String templateId = coreConfigSystem != null ? coreConfigSystem.getConfigVal() : null;

                    String businessNo = eiApplication.getNo();
                    String businessName = "出访申请-" + eiApplication.getName();

                    // This is the payload for the approval instance; each item carries a key, a
                    // display label, the value and a field kind such as text, date or image.
                    List<BusinessDataItemDTO> businessData = new ArrayList<>();
                    businessData.add(new BusinessDataItemDTO("applicationId", "申请表 ID", eiApplication.getId(), "number"));
                    businessData.add(new BusinessDataItemDTO("type", "出访类型", String.valueOf(eiApplication.getType()), "select"));
                    businessData.add(new BusinessDataItemDTO("name", "姓名", eiApplication.getName(), "text"));
                    businessData.add(new BusinessDataItemDTO("no", "学号", eiApplication.getNo(), "text"));
                    businessData.add(new BusinessDataItemDTO("college", "学院", eiApplication.getCollege(), "text"));
                    businessData.add(new BusinessDataItemDTO("majorClass", "专业班级", eiApplication.getMajorClass(), "text"));
                    businessData.add(new BusinessDataItemDTO("phone", "联系方式", eiApplication.getPhone(), "text"));
                    businessData.add(new BusinessDataItemDTO("targetCountry", "申请国家/地区", eiApplication.getTargetCountry(), "text"));
                    businessData.add(new BusinessDataItemDTO("targetUniversity", "出访院校", eiApplication.getTargetUniversity(), "text"));
                    businessData.add(new BusinessDataItemDTO("targetProject", "出访项目", eiApplication.getTargetProject(), "text"));
                    businessData.add(new BusinessDataItemDTO("startDate", "出发时间", eiApplication.getStartDate(), "date"));
                    businessData.add(new BusinessDataItemDTO("endDate", "返回时间", eiApplication.getEndDate(), "date"));
                    // applyTime is the time of this call in yyyy-MM-dd HH:mm:ss; it is not read
                    // from a stored column.
                    businessData.add(new BusinessDataItemDTO("applyTime", "申请时间", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "datetime"));
                    businessData.add(new BusinessDataItemDTO("studentSign", "学生签名", eiApplication.getStudentSign(), "image"));

                    // The returned instance id is set on the entity and written by a second
                    // update, so the row exists before the instance and is linked to it
                    // afterwards.
                    String instanceId = approvalCenterService.createInstance(eiApplication, templateId, businessNo, businessName, businessData, "", TsTokenConfig.get().getId(), TsTokenConfig.get().getExtra(), "出访申请重新提交");
                    eiApplication.setInstanceId(instanceId);
                    updateById(eiApplication);

                    // The notification goes out only after the instance is linked, and its text is
                    // built from the DTO rather than the entity.
                    sendAbroadMessage(dto);
                } catch (Exception e) {
                    throw new ApiException("重新申请失败");
                }
                return;
            } else {
                // Any status other than 1 or 3 gets a plain update: no new approval instance and
                // no notification, and whatever status the DTO carried is written.
                updateById(eiApplication);
                return;
            }
        } else {
            // New applications start at status 0; save runs before createInstance, so
            // applicationId in the payload is taken from the saved entity.
            eiApplication.setStatus(0);
            save(eiApplication);

            // This branch uses the same type-to-key mapping and payload as the resubmission branch
            // and differs only in the remark given to createInstance and the failure message, so
            // the two branches must be changed together.
            try {
                String flowCode = null;
                switch (eiApplication.getType()) {
                    case 1:
                        flowCode = "long_xybfx";
                        break;
                    case 2:
                        flowCode = "long_qtxm";
                        break;
                    case 3:
                        flowCode = "short_team";
                        break;
                    case 4:
                        flowCode = "short_personal";
                        break;
                    default:
                        throw new ApiException("找不到对应的流程");
                }

                QueryWrapper<CoreConfigSystem> queryWrapper = new QueryWrapper<CoreConfigSystem>()
                        .eq("config_key", flowCode);
                CoreConfigSystem coreConfigSystem = coreConfigSystemMapper.selectOne(queryWrapper);
                String templateId = coreConfigSystem != null ? coreConfigSystem.getConfigVal() : null;

                String businessNo = eiApplication.getNo();
                String businessName = "出访申请-" + eiApplication.getName();

                List<BusinessDataItemDTO> businessData = new ArrayList<>();
                businessData.add(new BusinessDataItemDTO("applicationId", "申请表 ID", eiApplication.getId(), "number"));
                businessData.add(new BusinessDataItemDTO("type", "出访类型", String.valueOf(eiApplication.getType()), "select"));
                businessData.add(new BusinessDataItemDTO("name", "姓名", eiApplication.getName(), "text"));
                businessData.add(new BusinessDataItemDTO("no", "学号", eiApplication.getNo(), "text"));
                businessData.add(new BusinessDataItemDTO("college", "学院", eiApplication.getCollege(), "text"));
                businessData.add(new BusinessDataItemDTO("majorClass", "专业班级", eiApplication.getMajorClass(), "text"));
                businessData.add(new BusinessDataItemDTO("phone", "联系方式", eiApplication.getPhone(), "text"));
                businessData.add(new BusinessDataItemDTO("targetCountry", "申请国家/地区", eiApplication.getTargetCountry(), "text"));
                businessData.add(new BusinessDataItemDTO("targetUniversity", "出访院校", eiApplication.getTargetUniversity(), "text"));
                businessData.add(new BusinessDataItemDTO("targetProject", "出访项目", eiApplication.getTargetProject(), "text"));
                businessData.add(new BusinessDataItemDTO("startDate", "出发时间", eiApplication.getStartDate(), "date"));
                businessData.add(new BusinessDataItemDTO("endDate", "返回时间", eiApplication.getEndDate(), "date"));
                businessData.add(new BusinessDataItemDTO("applyTime", "申请时间", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "datetime"));
                businessData.add(new BusinessDataItemDTO("studentSign", "学生签名", eiApplication.getStudentSign(), "image"));

                String instanceId = approvalCenterService.createInstance(eiApplication, templateId, businessNo, businessName, businessData, "", TsTokenConfig.get().getId(), TsTokenConfig.get().getExtra(), "出访申请提交");
                eiApplication.setInstanceId(instanceId);
                updateById(eiApplication);

                sendAbroadMessage(dto);
            } catch (Exception e) {
                throw new ApiException("申请失败");
            }
            return;
        }
    }

    /**
     * 出访申请详情
     *
     * @param id 申请ID
     * @return 申请详情
     */
    public ApplicationVo applicationAbroadInfo(String id) {
        EiApplication eiApplication = getById(id);
        // A missing id raises the not-found message instead of returning null.
        if (eiApplication == null) {
            throw new ApiException("申请记录不存在");
        }

        ApplicationVo applicationVo = new ApplicationVo();
        // After the copy, two enum lookups fill statusName and typeName from the stored codes.
        BeanUtil.copyProperties(eiApplication, applicationVo);

        // 设置状态名称
        applicationVo.setStatusName(ApprovalInstanceStatusEnum.getNameByValue(eiApplication.getStatus()));
        // 设置类型名称
        applicationVo.setTypeName(ApplicationTypeEnum.getNameByValue(eiApplication.getType()));

        return applicationVo;
    }

    /**
     * 出访申请-我的申请记录
     *
     * @param dto       分页查询条件
     * @param loginUser 登录用户ext字段
     * @return 分页结果
     */
    public Page<ApplicationPageVo> applicationAbroadMyRecord(ApplicationPageDTO dto, String loginUser) {
        // All conditions below are joined with AND; each is added only when its DTO value is
        // non-null and, for strings, non-empty.
        QueryWrapper<EiApplication> queryWrapper = new QueryWrapper<>();

        // 过滤已删除的记录
        queryWrapper.eq("is_deleted", 0);

        // 关键字模糊查询
        if (dto.getKeyword() != null && !dto.getKeyword().isEmpty()) {
            // keyword and name both apply LIKE to the name column; with keyword "Li" and name
            // "Wei", only names containing both substrings match.
            queryWrapper.like("name", dto.getKeyword());
        }

        // 各字段条件查询
        if (dto.getNo() != null && !dto.getNo().isEmpty()) {
            queryWrapper.eq("no", dto.getNo());
        }
        if (dto.getType() != null) {
            queryWrapper.eq("type", dto.getType());
        }
        if (dto.getName() != null && !dto.getName().isEmpty()) {
            queryWrapper.like("name", dto.getName());
        }
        if (dto.getCollege() != null && !dto.getCollege().isEmpty()) {
            queryWrapper.eq("college", dto.getCollege());
        }
        if (dto.getMajorClass() != null && !dto.getMajorClass().isEmpty()) {
            queryWrapper.eq("major_class", dto.getMajorClass());
        }
        if (dto.getPhone() != null && !dto.getPhone().isEmpty()) {
            queryWrapper.eq("phone", dto.getPhone());
        }
        if (dto.getTargetCountry() != null && !dto.getTargetCountry().isEmpty()) {
            queryWrapper.eq("target_country", dto.getTargetCountry());
        }
        if (dto.getTargetUniversity() != null && !dto.getTargetUniversity().isEmpty()) {
            queryWrapper.eq("target_university", dto.getTargetUniversity());
        }
        if (dto.getStartDate() != null) {
            // Combined with the end_date condition below, only applications starting on or after
            // the given start and ending on or before the given end are returned.
            queryWrapper.ge("start_date", dto.getStartDate());
        }
        if (dto.getEndDate() != null) {
            queryWrapper.le("end_date", dto.getEndDate());
        }
        if (dto.getStatus() != null) {
            queryWrapper.eq("status", dto.getStatus());
        }

        // 我的申请记录过滤 ext=loginUser
        if (loginUser != null && !loginUser.isEmpty()) {
            // When loginUser is null or empty, no ext condition is added and applications of every
            // user match.
            queryWrapper.eq("ext", loginUser);
        }

        // 查询文章ID过滤
        if (dto.getArticleId() != null && !dto.getArticleId().isEmpty()) {
            queryWrapper.eq("article_id", dto.getArticleId());
        }

        // 分页查询
        Page<EiApplication> page = page(new Page<>(dto.getPageNum(), dto.getPageSize()), queryWrapper);

        // 转换为VO
        List<ApplicationPageVo> voList = new ArrayList<>();
        page.getRecords().forEach(eiApplication -> {
            ApplicationPageVo vo = new ApplicationPageVo();
            BeanUtil.copyProperties(eiApplication, vo);

            // 设置状态名称
            vo.setStatusName(ApprovalInstanceStatusEnum.getNameByValue(eiApplication.getStatus()));
            // 设置类型名称
            vo.setTypeName(ApplicationTypeEnum.getNameByValue(eiApplication.getType()));

            voList.add(vo);
        });

        // 构建新的分页对象
        Page<ApplicationPageVo> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        resultPage.setRecords(voList);

        return resultPage;
    }

    /**
     * 删除出访申请记录
     *
     * @param ids 申请ID列表
     */
    @Transactional
    public void applicationAbroadDelete(List<String> ids) {
        // Delegates to the inherited removeByIds; the ids are not checked against status or owner
        // here.
        removeByIds(ids);
    }

    public void sendAbroadMessage(ApplicationDTO dto) {
        // StrUtil.format fills the {} placeholders in order: type name, country, university, then
        // name, college, class and phone.
        String content = StrUtil.format(
                "有学生提交了出访申请，待您审批，请查收：\n出访类型:{}\n出访国家/地区:{}\n出访院校:{}\n学生信息: 姓名:{},学院:{},班级:{},联系方式:{}",
                ApplicationTypeEnum.getNameByValue(dto.getType()),
                dto.getTargetCountry(),
                dto.getTargetUniversity(),
                dto.getName(),
                dto.getCollege(),
                dto.getMajorClass(),
                dto.getPhone());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        jsonObject.put("no", dto.getNo());
        jsonObject.put("title", "i看世界待审批");
        // extend and link hold the same URL: the host followed by /?service= and the configured
        // service.
        jsonObject.put("extend", StrUtil.format("{}/?service={}", globalConfig.getHost(), globalConfig.getService()));
        jsonObject.put("type", 3);
        jsonObject.put("link", StrUtil.format("{}/?service={}", globalConfig.getHost(), globalConfig.getService()));
        // Posts the JSON body to the host plus /api/message/send/message; the response text is
        // only logged, not checked.
        String result = HttpUtil.post(globalConfig.getHost() + "/api/message/send/message", jsonObject.toJSONString());
        LogFactory.get().info("e国际通知" + result);
    }

    /**
     * Runs two queries: first the non-deleted articles whose type_id equals dto.getId(), then the
     * given ext's applications linked to those articles.
     */
    public Page<ApplicationAllPageVo> applicationAbroadRecords(ApplicationAllPageDTO dto, String ext) {
        // 先根据 type_id 查询 ei_article 表获取符合条件的 article_id 列表
        QueryWrapper<EiArticle> articleQueryWrapper = new QueryWrapper<EiArticle>()
                .eq("type_id", dto.getId())
                .eq("is_deleted", 0);
        
        // The article list is not paged, so every matching article is loaded and later reused for
        // the id map.
        List<EiArticle> articleList = eiArticleService.list(articleQueryWrapper);
        
        // 提取文章ID列表
        List<String> articleIds = articleList.stream().map(DaoBase::getId).collect(java.util.stream.Collectors.toList());
        
        // 如果没有符合条件的文章，直接返回空结果
        if (articleIds.isEmpty()) {
            // Returning here means the IN condition below is never built from an empty list; the
            // empty page echoes the requested pageNum and pageSize with total 0.
            Page<ApplicationAllPageVo> emptyPage = new Page<>(dto.getPageNum(), dto.getPageSize(), 0);
            emptyPage.setRecords(new ArrayList<>());
            return emptyPage;
        }

        // 根据 ext 和查询到的 articleIds 查询学生的出访申请记录
        QueryWrapper<EiApplication> queryWrapper = new QueryWrapper<EiApplication>()
                .eq("ext", ext)
                .in("article_id", articleIds)
                .eq("is_deleted", 0);

        // 审批状态查询
        if (dto.getStatus() != null) {
            queryWrapper.eq("status", dto.getStatus());
        }

        // 分页查询
        Page<EiApplication> page = page(new Page<>(dto.getPageNum(), dto.getPageSize()), queryWrapper);

        // 使用 Map 快速查找文章信息
        Map<String, EiArticle> articleMap = articleList.stream()
                .collect(java.util.stream.Collectors.toMap(DaoBase::getId, article -> article));

        // 转换为VO并填充文章数据
        List<ApplicationAllPageVo> voList = new ArrayList<>();
        page.getRecords().forEach(eiApplication -> {
            ApplicationAllPageVo vo = new ApplicationAllPageVo();
            BeanUtil.copyProperties(eiApplication, vo);

            String articleId = eiApplication.getArticleId();

            // 填充文章数据
            if (articleId != null && articleMap.containsKey(articleId)) {
                EiArticle article = articleMap.get(articleId);
                vo.setArticleId(article.getId());
                vo.setArticleTitle(article.getTitle());
                vo.setArticleCover(article.getCover());
                vo.setArticleDate(article.getDate());
                vo.setArticleContent(article.getContent());
                vo.setArticleUserNo(article.getUserNo());
                vo.setArticleEndTime(article.getEndTime());
            }
            voList.add(vo);
        });

        // 构建新的分页对象
        Page<ApplicationAllPageVo> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        resultPage.setRecords(voList);
        return resultPage;
    }

    /**
     * 判断字符串是否为 base64 图片
     *
     * @param str 待判断的字符串
     * @return 是否为 base64 图片
     */
    private boolean isBase64Image(String str) {
        // Null or blank gives false; otherwise the string must start with data:image/ and contain
        // base64, — for example data:image/png;base64,AAAA gives true and
        // /upload/form-images/a.png gives false.
        if (StrUtil.isBlank(str)) {
            return false;
        }
        // base64 图片格式：data:image/xxx;base64,xxxxx
        return str.startsWith("data:image/") && str.contains("base64,");
    }

    /**
     * 保存 base64 学生签名图片到 static/upload/form-images 目录
     *
     * @param base64Str base64 格式的图片数据
     * @return 图片的相对路径，如 "/upload/form-images/xxx.png"
     */
    private String saveStudentSignImage(String base64Str) {
        // Any exception inside, including a decode failure, is logged and rethrown as
        // ApiException; applicationAbroadSign calls this before anything is saved.
        try {
            // 检查是否是 base64 图片格式
            if (!isBase64Image(base64Str)) {
                // 如果不是 base64 图片，可能是已经保存的路径，直接返回
                return base64Str;
            }

            // 提取 base64 数据和扩展名
            int commaIndex = base64Str.indexOf("base64,");
            if (commaIndex == -1) {
                log.warn("无效的 base64 图片格式");
                return null;
            }

            // 7 is the length of "base64,", so the data starts right after it; for
            // data:image/png;base64,AAAA the index is 15 and AAAA starts at 22.
            String base64Data = base64Str.substring(commaIndex + 7);

            // 确定文件扩展名
            String extension = ".png";
            // The MIME part is matched with contains: jpeg or jpg give .jpg, gif and webp get
            // their own extension, and anything else, such as svg+xml, keeps .png.
            if (base64Str.contains("data:image/jpeg") || base64Str.contains("data:image/jpg")) {
                extension = ".jpg";
            } else if (base64Str.contains("data:image/gif")) {
                extension = ".gif";
            }else if (base64Str.contains("data:image/webp")){
                extension = ".webp";
            }

            // 生成唯一的文件名
            String fileName = "student_sign_" + IdUtil.getSnowflakeNextIdStr() + extension;

            // 获取项目根目录
            String rootPath = System.getProperty("user.dir");

            // 构建保存目录
            String uploadDir = StrUtil.join(File.separator, rootPath, "static", "upload", "form-images");

            // 确保目录存在
            java.io.File dir = new java.io.File(uploadDir);

            // The directory is user.dir/static/upload/form-images and is created with its parents
            // when missing; the snowflake id in the file name keeps names from colliding.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // 解码 base64 并保存文件
            byte[] imageBytes = Base64.decode(base64Data);
            // The returned path is the file's location below the static directory, for example
            // /upload/form-images/student_sign_<id>.png.
            java.io.File imageFile = new java.io.File(uploadDir, fileName);
            cn.hutool.core.io.FileUtil.writeBytes(imageBytes, imageFile);

            log.debug("保存学生签名图片成功: " + imageFile.getAbsolutePath());

            // 返回相对路径
            return "/upload/form-images/" + fileName;

        } catch (Exception e) {
            log.error("保存学生签名图片失败，error=" + e.getMessage());
            throw new ApiException("保存学生签名图片失败");
        }
    }

}
