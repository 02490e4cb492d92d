/*
 * Connects this service's user table to the platform login flow. login finds an EiUser through one
 * of three lookups, passes it through synUser, and issues a TokenBean that holds the user id, with
 * the user's no stored in extra. getCurrentUserName later reads that extra value back to rebuild
 * the caller's id and name, so both methods depend on it holding the no. redirect sends the
 * browser to the mobile or the web front end with the token in the URL.
 */
package com.velvavia.internation.config;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.useragent.UserAgent;
import cn.hutool.http.useragent.UserAgentUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.hutool.log.LogFactory;

import com.velvavia.core.pojos.RequestUserInfo;
import com.velvavia.core.pojos.dao.CorePlatformUnique;
import com.velvavia.core.service.VelvaviaWebConfigurer;
import com.velvavia.core.service.TimedCacheService;
import com.velvavia.internation.pojos.dao.EiUser;
import com.velvavia.internation.service.EiUserService;
import com.velvavia.login.config.token.bean.TokenBean;
import com.velvavia.util.ServletKit;
import com.velvavia.util.config.GlobalConfig;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

@Component
public class InternationWebConfigurer implements VelvaviaWebConfigurer {
    @Resource
    EiUserService userService;

    @Resource
    GlobalConfig globalConfig;

    @Resource
    TimedCacheService timedCacheService;

    /**
     * A platform equal to this value selects the captcha-plus-password login branch.
     */
    public static final String WEB_FORM = "web_form";

    @Override
    public RequestUserInfo getCurrentUserName(TokenBean tokenBean) {
        // If no user matches the no, an empty info object is returned rather than null.
        RequestUserInfo info = new RequestUserInfo();
        EiUser user =  userService.getOneByColumn("no",tokenBean.getExtra());
        if(user != null){
            info.setId(user.getId());
            info.setName(user.getName());
        }
        return info;
    }

    @Override
    public TokenBean login(CorePlatformUnique platformUnique) {
        EiUser user = null;
        // The branches are tried in order: form login, then lookup by a non-empty user id, then
        // lookup by the unique id used as the no.
        if (StrUtil.equals(platformUnique.getPlatform(), WEB_FORM)) {
            JSONObject jsonObject = JSONUtil.parseObj(platformUnique.getInfo());
            // The captcha is checked before the password lookup runs.
            timedCacheService.verifyImage(jsonObject.getStr("captcha"));
            user = userService.userLogin(platformUnique.getUniqueId(), jsonObject.getStr("password"));
        } else if(StrUtil.isNotEmpty(platformUnique.getUserId())){
            user = userService.getOneByColumn("id",platformUnique.getUserId());
        }else{
            user = userService.getOneByColumn("no",platformUnique.getUniqueId());
        }
        // synUser is called on every branch, even when the lookup found nothing, and its result
        // alone decides whether a token is issued.
        user = userService.synUser(platformUnique.getUniqueId(),globalConfig,user);
        if(user != null){
            // The token carries the user id, the caller's platform string and the service name
            // from the configuration.
            TokenBean bean =  new TokenBean(user.getId(),platformUnique.getPlatform(),globalConfig.getService());
            bean.setExtra(user.getNo());
            return bean;
        }
        return null;
    }

    @Override
    public void redirect(TokenBean bean, String to, String extra, HttpServletResponse response) {
        try {
            String userAgent = ServletKit.getRequest().getHeader("User-Agent");
            UserAgent parse = UserAgentUtil.parse(userAgent);
            // Mobile user agents go through the configured "mobile" redirect. All others go to
            // host + contextPath + "/web/index.html#/login?token=...", which places the token
            // after the fragment marker.
            if(parse.isMobile()){
                globalConfig.redirect("mobile","/?token="+bean.toToken(),response);
            }else{
                response.sendRedirect(globalConfig.getHost()+globalConfig.getContextPath()+"/web/index.html#/login?token="+bean.toToken());
            }
        }catch (Exception e){
            // Any exception is logged at info level and not rethrown.
            LogFactory.get().info(e);
        }
    }
}
