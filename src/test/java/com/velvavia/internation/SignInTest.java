/*
 * Checks the menu push at start-up and three ways in: number login through the platform, form
 * login with password and captcha, and the skip and redirect endpoints that answer with a browser
 * redirect.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;

import com.velvavia.internation.pojos.dao.EiUser;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The start and the sign-in. */
class SignInTest extends ApiTest {

    @Test
    void startSendsTheTwoMenusToThePlatform() {
        // The menu registration happens at start-up, so the test only inspects what the platform
        // menu endpoint has already received.
        String menus = received("/api/menu/edit").toString();
        assertTrue(menus.contains("manager_egj_internation"), menus);
        assertTrue(menus.contains("app_egj_internation"), menus);
    }

    @Test
    void loginByNumberSynchronisesTheUserAndTheTokenOpensTheManagerSide() {
        String no = newNo();
        profile("g" + no, no, "研究生甲", "研究生");
        String token = platformLogin(no);

        EiUser user = userService.getOneByColumn("no", no);
        // A 研究生 profile becomes a type-1 user keyed by the profile id, and the login leaves a
        // userInfo cache entry under the number.
        assertEquals(1, user.getType());
        assertEquals("g" + no, user.getId());
        assertNotNull(timedCacheService.getCache("userInfo:" + no));

        assertEquals(200, get("/manager/index/user/login", Map.of(), token).getInt("code"));
    }

    @Test
    void formLoginSignsInAManagerAndRefusesOtherTypes() {
        String no = newNo();
        manager(no);
        assertEquals(200, get("/manager/index/user/login", Map.of(), formLogin(no, "secret1")).getInt("code"));

        String teacherNo = newNo();
        profile("t" + teacherNo, teacherNo, "老师甲", "老师");
        platformLogin(teacherNo);
        // The captcha is placed in the cache first, so the form passes the captcha step and the
        // refusal comes from the teacher's user type.
        timedCacheService.putCache("captcha:abcd", "abcd");
        JSONObject refused = post("/login/form", Map.of("no", teacherNo, "password", "x", "captcha", "abcd"), null);
        assertEquals("无权登录", refused.getStr("msg"));
    }

    @Test
    void loginSkipAndRedirectSendTheBrowserOn() {
        String no = newNo();
        profile("s" + no, no, "学生乙", "本科生");
        // A known student sent to the manager side lands on the login page, without to he goes to
        // the mobile page, and an unknown number gets the 403 page.
        assertEquals(PLATFORM + "/egj/web/index.html#/login", location("/login/skip?to=manager&no=" + no));
        assertEquals(PLATFORM + "/mobile/", location("/login/skip?no=" + no));
        assertEquals(PLATFORM + "/egj/web/index.html#/403", location("/login/skip?to=manager&no=" + newNo()));
        assertEquals(PLATFORM + "/mobile/", location("/login/redirect"));
    }

    private String location(String path) {
        // Redirects are not followed, so the Location header of the first answer can be read.
        return HttpRequest.get(url(path)).setFollowRedirects(false).execute().header("Location");
    }
}
