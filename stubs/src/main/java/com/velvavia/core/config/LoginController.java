package com.velvavia.core.config;

import cn.hutool.captcha.CaptchaUtil;
import cn.hutool.captcha.LineCaptcha;
import cn.hutool.json.JSONUtil;

import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.core.pojos.dao.CorePlatformUnique;
import com.velvavia.core.service.TimedCacheService;
import com.velvavia.core.service.VelvaviaWebConfigurer;
import com.velvavia.login.config.token.bean.TokenBean;
import com.velvavia.util.exception.ApiException;
import com.velvavia.util.pojos.ApiResp;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the platform framework's sign-in endpoints (the sign-in service is not rebuilt): each
 * builds a CorePlatformUnique, lets the program's VelvaviaWebConfigurer sign the user in, and hands
 * back the token or sends the browser on.
 */
@TokenIgnore
@RestController
@RequestMapping("/login")
public class LoginController {
    /** Form sign-in with number, password and captcha. */
    public static final String WEB_FORM = "web_form";
    /** Sign-in from the platform by number or user id. */
    public static final String PLATFORM = "platform";

    private final VelvaviaWebConfigurer webConfigurer;
    private final TimedCacheService timedCacheService;

    public LoginController(@Lazy VelvaviaWebConfigurer webConfigurer, TimedCacheService timedCacheService) {
        this.webConfigurer = webConfigurer;
        this.timedCacheService = timedCacheService;
    }

    @GetMapping("/captcha")
    public void captcha(HttpServletResponse response) throws IOException {
        LineCaptcha captcha = CaptchaUtil.createLineCaptcha(120, 40, 4, 20);
        timedCacheService.putCache(TimedCacheService.CAPTCHA + captcha.getCode().toLowerCase(), captcha.getCode());
        response.setContentType("image/png");
        captcha.write(response.getOutputStream());
    }

    @PostMapping("/form")
    public ApiResp<String> form(@RequestBody LoginForm form) {
        CorePlatformUnique unique = new CorePlatformUnique();
        unique.setPlatform(WEB_FORM);
        unique.setUniqueId(form.getNo());
        unique.setInfo(JSONUtil.createObj().set("password", form.getPassword()).set("captcha", form.getCaptcha()).toString());
        return ApiResp.respOK(login(unique).toToken());
    }

    @PostMapping("/platform")
    public ApiResp<String> platform(@RequestBody LoginForm form) {
        return ApiResp.respOK(login(platformUnique(form.getNo(), form.getUserId())).toToken());
    }

    @GetMapping("/platform/redirect")
    public void platformRedirect(String no, String userId, String to, String extra, HttpServletResponse response) {
        webConfigurer.redirect(login(platformUnique(no, userId)), to, extra, response);
    }

    private CorePlatformUnique platformUnique(String no, String userId) {
        CorePlatformUnique unique = new CorePlatformUnique();
        unique.setPlatform(PLATFORM);
        unique.setUniqueId(no);
        unique.setUserId(userId);
        return unique;
    }

    private TokenBean login(CorePlatformUnique unique) {
        TokenBean bean = webConfigurer.login(unique);
        if (bean == null) {
            throw new ApiException("用户不存在");
        }
        return bean;
    }

    @Data
    public static class LoginForm {
        private String no;
        private String userId;
        private String password;
        private String captcha;
    }
}
