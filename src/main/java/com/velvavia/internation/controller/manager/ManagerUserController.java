/*
 * Provides the back-office endpoints under /manager/user for users, membership applications,
 * sign-up records, class sign-up records and medals. Each handler reads a DTO or query parameters,
 * hands them to one injected service, and wraps the result in ApiResp. Paged queries come back as
 * MyBatis-Plus Page objects and are split into records plus a total count. The three Excel exports
 * follow one pattern. Each fetches the full list, refuses an empty one, writes an .xlsx to a
 * random upload path with EasyExcel, and returns a service-prefixed link to it.
 */
package com.velvavia.internation.controller.manager;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.excel.EasyExcelFactory;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.core.pojos.dto.IdDTO;
import com.velvavia.core.pojos.dto.PageDTO;
import com.velvavia.internation.pojos.dao.EiArticle;
import com.velvavia.internation.pojos.dao.EiMedal;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.pojos.dao.EiUserApplicationMembership;
import com.velvavia.internation.pojos.dto.IdListDTO;
import com.velvavia.internation.pojos.dto.NoDTO;
import com.velvavia.internation.pojos.dto.NoListDTO;
import com.velvavia.internation.pojos.dto.user.ApplicationExamineDTO;
import com.velvavia.internation.pojos.dto.user.ApplicationMembershipPageDTO;
import com.velvavia.internation.pojos.dto.user.ApplicationRecordPageDTO;
import com.velvavia.internation.pojos.dto.user.MedalEditDTO;
import com.velvavia.internation.pojos.dto.user.UserEditDTO;
import com.velvavia.internation.pojos.dto.user.UserListDTO;
import com.velvavia.internation.pojos.dto.user.UserSaveDTO;
import com.velvavia.internation.pojos.dto.user.UserUpdateDTO;
import com.velvavia.internation.pojos.vo.ClassExcelVo;
import com.velvavia.internation.pojos.vo.ClassRecordVo;
import com.velvavia.internation.pojos.vo.RecordExcelVo;
import com.velvavia.internation.pojos.vo.article.type.ApplicationMembershipVo;
import com.velvavia.internation.pojos.vo.membershipExcelVo;
import com.velvavia.internation.pojos.vo.user.ApplicationRecordPageVo;
import com.velvavia.internation.service.EiMedalService;
import com.velvavia.internation.service.EiUserApplicationMembershipService;
import com.velvavia.internation.service.EiUserApplicationRecordService;
import com.velvavia.internation.service.EiUserService;
import com.velvavia.internation.service.EjUserClassService;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.FileUploadPath;

import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/user")
public class ManagerUserController {

    /**
     * There are six field-injected dependencies. Five are services that do all the data work. The
     * sixth, globalConfig, is handed to the import service and supplies the service prefix for
     * export links.
     */
    @Resource
    EiUserService userService;

    @Resource
    EiUserApplicationRecordService userApplicationRecordService;

    @Resource
    EiUserApplicationMembershipService eiUserApplicationMembershipService;

    @Resource
    EiMedalService eiMedalService;

    @Resource
    GlobalConfig globalConfig;

    @Resource
    EjUserClassService ejUserClassService;

    @GetMapping("/page")
    public ApiResp<List<EiUser>> userList(UserListDTO userListDTO){
        // The current operator's id from the token context is passed with the filters, so the
        // service can vary the list by caller. This controller does not use the id itself.
        Page<EiUser> page = userService.userList(userListDTO, TsTokenConfig.get().getId());
        // The two-argument respOK returns the current page's records together with the total count
        // reported by the Page.
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/del")
    public ApiResp<String> userDel(@Valid @RequestBody IdDTO dto){
        userService.userDel(dto.getId());
        return ApiResp.respOK("");
    }

    @PostMapping("/save")
    public ApiResp<String> userSave(@Valid @RequestBody UserSaveDTO dto){
        userService.userSave(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/update")
    public ApiResp<String> userUpdate(@Valid @RequestBody UserUpdateDTO dto){
        userService.userUpdate(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/import")
    public ApiResp<String> userImport(@Valid @RequestBody NoListDTO dto){
        // A null or empty list of numbers is rejected here, before the service or globalConfig is
        // touched. The import service therefore never receives an empty batch.
        if(CollUtil.isEmpty(dto.getNo())){
            throw new ApiException("导入数据不能为空");
        }
        userService.userImport(dto.getNo(), globalConfig);
        return ApiResp.respOK("");
    }

    @GetMapping("/info")
    public ApiResp<EiUser> userInfo(){
        // Looks the user up by the "no" column using the token's extra value. The token's extra
        // field must therefore hold the user's number for a row to be found.
        return ApiResp.respOK(userService.getOneByColumn("no", TsTokenConfig.get().getExtra()));
    }

    @PostMapping("/edit")
    public ApiResp<String> userEdit(@Valid @RequestBody UserEditDTO dto){
        userService.userEdit(dto);
        return ApiResp.respOK("");
    }

    @GetMapping("/excel/membership")
    public ApiResp<String> membershipExcel(ApplicationMembershipPageDTO dto){
        // The client's page number is always overwritten with -1 before the export query, so the
        // caller's paging choice never reaches it. The other DTO fields are passed through as
        // sent.
        dto.setPageNum(-1L);
        List<membershipExcelVo> list = eiUserApplicationMembershipService.membershipExcel(dto);
        // A null or empty result aborts with an ApiException instead of producing a file.
        if(CollUtil.isEmpty(list)){
            throw new ApiException("暂无数据，无法导出");
        }
        FileUploadPath path = FileUploadPath.random("xlsx");
        // EasyExcel derives the header from the membershipExcelVo class. It writes every row into
        // one sheet at the random path's absolute location on disk.
        EasyExcelFactory.write(path.getAbsolutePath(), membershipExcelVo.class).sheet("导出入会申请").doWrite(list);
        // The returned link is "/" + service name + HTTP path. For example, a service value of
        // "api" and an HTTP path of "/upload/a.xlsx" give "/api/upload/a.xlsx".
        return ApiResp.respOK("/" + globalConfig.getService() + path.getHttpPath());
    }

    @GetMapping("/excel/record")
    public ApiResp<String> recordExcel(ApplicationRecordPageDTO dto){
        dto.setPageNum(-1L);
        // Follows the same export flow as the membership export, but the rows come from the
        // sign-up record service.
        List<RecordExcelVo> list = userApplicationRecordService.recordExcel(dto);
        if(CollUtil.isEmpty(list)){
            throw new ApiException("暂无数据，无法导出");
        }
        FileUploadPath path = FileUploadPath.random("xlsx");
        EasyExcelFactory.write(path.getAbsolutePath(), RecordExcelVo.class).sheet("导出报名记录").doWrite(list);
        return ApiResp.respOK("/" + globalConfig.getService() + path.getHttpPath());
    }

    @GetMapping("excel/class/record")
    public ApiResp<String> classExcel(PageDTO dto, String articleId, Integer status){
        dto.setPageNum(-1L);
        // The arguments here are passed as (dto, articleId, status), while classRecord below
        // passes (dto, status, articleId). Keep this in mind when editing either call.
        List<ClassExcelVo> list = ejUserClassService.classExcel(dto, articleId, status);
        if(CollUtil.isEmpty(list)){
            throw new ApiException("暂无数据，无法导出");
        }
        FileUploadPath path = FileUploadPath.random("xlsx");
        EasyExcelFactory.write(path.getAbsolutePath(), ClassExcelVo.class).sheet("导出开班报名记录").doWrite(list);
        return ApiResp.respOK("/" + globalConfig.getService() + path.getHttpPath());
    }

    @GetMapping("/class/record")
    public ApiResp<List<ClassRecordVo>> classRecord(PageDTO dto, Integer status, String articleId){
        // The optional status and articleId come straight from the query string and are null when
        // omitted. They are forwarded as they arrive.
        Page<ClassRecordVo> page = ejUserClassService.classRecord(dto, status, articleId);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @GetMapping("/class/article")
    public ApiResp<List<EiArticle>> classArticle(){
        List<EiArticle> list = ejUserClassService.classArticle();
        return ApiResp.respOK(list);
    }

    @GetMapping("/application/article")
    public ApiResp<List<EiArticle>> applicationArticle(){
        List<EiArticle> list = userApplicationRecordService.applicationArticle();
        return ApiResp.respOK(list);
    }

    @PostMapping("/class/record/examine")
    public ApiResp<String> classRecordExamine(@Valid @RequestBody ApplicationExamineDTO dto){
        // Although this examines class sign-ups, it is routed to the application record service,
        // not ejUserClassService. All three examine endpoints share ApplicationExamineDTO and pass
        // ids, target status and audit statement in the same order.
        userApplicationRecordService.classRecordExamine(dto.getIds(), dto.getStatus(), dto.getAuditStatement());
        return ApiResp.respOK("");
    }

    @GetMapping("/export/application/record")
    public ApiResp<String> exportApplicationRecord(@Valid IdListDTO dto){
        // The controller passes its own user service into the record service call. The response
        // carries whatever string the service returns.
        return ApiResp.respOK(userApplicationRecordService.exportApplicationRecord(dto.getIds(), this.userService));
    }

    @GetMapping("/application/record/page")
    public ApiResp<List<ApplicationRecordPageVo>> applicationRecordPage(ApplicationRecordPageDTO dto){
        Page<ApplicationRecordPageVo> page = userApplicationRecordService.applicationRecordPage(dto);
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @PostMapping("/application/record/examine")
    public ApiResp<String> applicationRecordExamine(@Valid @RequestBody ApplicationExamineDTO dto){
        userApplicationRecordService.applicationRecordExamine(dto.getIds(), dto.getStatus(), dto.getAuditStatement());
        return ApiResp.respOK("");
    }

    @PostMapping("/application/membership/examine")
    public ApiResp<String> applicationMembershipExamine(@Valid @RequestBody ApplicationExamineDTO dto){
        // Uses the same DTO and argument order as the two record examine endpoints, but calls the
        // membership service.
        eiUserApplicationMembershipService.applicationMembershipExamine(dto.getIds(), dto.getStatus(), dto.getAuditStatement());
        return ApiResp.respOK("");
    }

    @GetMapping("/application/membership/page")
    public ApiResp<List<EiUserApplicationMembership>> applicationMembershipPage(ApplicationMembershipPageDTO dto){
        Page<EiUserApplicationMembership> eiUserApplicationMembershipPage = eiUserApplicationMembershipService.applicationMembershipPage(dto);
        return ApiResp.respOK(eiUserApplicationMembershipPage.getRecords(), eiUserApplicationMembershipPage.getTotal());
    }

    @GetMapping("/application/membership/info")
    public ApiResp<ApplicationMembershipVo> applicationMembershipInfo(@Valid NoDTO dto){
        // Unlike the other membership calls, this one also passes the operator's token id along
        // with the requested number.
        return ApiResp.respOK(eiUserApplicationMembershipService.applicationMembershipInfo(dto.getNo(), TsTokenConfig.get().getId()));
    }

    @PostMapping("/medal/edit")
    public ApiResp<String> medalEdit(@Valid @RequestBody MedalEditDTO dto){
        // Medals have a single edit endpoint and no separate save endpoint, so every medal write
        // reaches the service through this DTO.
        eiMedalService.medalEdit(dto);
        return ApiResp.respOK("");
    }

    @PostMapping("/medal/del")
    public ApiResp<String> medalDel(@Valid @RequestBody IdDTO dto){
        eiMedalService.medalDel(dto.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/medal/page")
    public ApiResp<List<EiMedal>> medalPage(PageDTO dto){
        Page<EiMedal> eiMedalPage = eiMedalService.medalPage(dto);
        return ApiResp.respOK(eiMedalPage.getRecords(), eiMedalPage.getTotal());
    }

}
