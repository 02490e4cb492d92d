/*
 * Checks at login that the user named in the current request's token exists locally, creating the
 * local record from the token's extra data when it does not.
 */
package com.velvavia.internation.controller.manager;

import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.service.EiUserService;
import com.velvavia.login.config.token.TsTokenConfig;
import com.velvavia.login.config.token.bean.TokenBean;
import com.velvavia.util.config.GlobalConfig;
import com.velvavia.util.pojos.ApiResp;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 后台管理端首页相关
 */
@RestController
@RequestMapping("/manager/index")
public class ManagerIndexController {

    @Resource
    EiUserService userService;

    @Resource
    GlobalConfig globalConfig;

    /**
     * 登录校验，本地不存在的用户按令牌信息同步
     *
     * @return resp
     */
    @GetMapping("/user/login")
    public ApiResp<String> userLogin() {
        TokenBean tokenBean = TsTokenConfig.get();
        EiUser user = userService.getById(tokenBean.getId());
        if (user == null) {
            // Builds the local user from the token's extra data and the global config; a null
            // result leaves user null for the check below.
            user = userService.synUser(tokenBean.getExtra(), globalConfig, null);
        }
        // Reached only when neither the lookup by id nor the sync yields a user, and ends the
        // request with an error.
        if (user == null) {
            throw new RuntimeException("用户不存在");
        }
        return ApiResp.respOK("");
    }
}
