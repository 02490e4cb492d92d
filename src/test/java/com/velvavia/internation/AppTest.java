/*
 * Drives the app's endpoints end to end through ApiTest's HTTP helpers. A manager token prepares
 * data over the back-office endpoints, and a student token from platformLogin exercises the app
 * side. Every number and title is built from newNo, so the tests need no cleanup and do not see
 * each other's rows. Private helpers create article types, articles and medals, then read back
 * each generated id by searching on its unique title; signUpTypes writes the sign-up settings
 * directly with JdbcTemplate. Assertions compare either the msg of a refused call or fields of the
 * data that ok returns.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.velvavia.internation.pojos.dao.EiMedalUserRx;
import com.velvavia.internation.service.EiMedalUserRxService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Forms, my profile, articles, sign-up, classes and membership as the mobile app calls them (going abroad is in ApprovalCenterTest). */
class AppTest extends ApiTest {
    /**
     * A one-item level list, reused as the level field of the sign-up, class and membership
     * bodies, and as the class appraisal in the refused case.
     */
    private static final List<Map<String, String>> LEVEL = List.of(Map.of("name", "四级", "num", "500"));

    /**
     * Used only by signUpTypes, to write configuration rows directly.
     */
    @Resource
    JdbcTemplate jdbc;

    /**
     * Writes the user-to-medal link directly rather than through an endpoint.
     */
    @Resource
    EiMedalUserRxService medalUserRxService;

    /**
     * Checks that a profile's sex 1 is echoed back, that the phone edit refuses ten digits and
     * saves eleven, and which medal title the honor endpoint shows.
     */
    @Test
    void profileIsShownItsPhoneChangedAndTheMedalRisesWithTheExperience() {
        String no = newNo();
        profile("s" + no, no, "学生" + no, "本科生");
        String token = platformLogin(no);
        JSONObject info = ok(get("/app/user/info", Map.of(), token));
        assertEquals("学生" + no, info.getStr("name"));
        assertEquals("1", info.getStr("sex"));
        // 1391111222 has ten digits, so the edit is refused; only msg is read, because ok would
        // throw on the non-200 code.
        assertEquals("手机号格式不正确", post("/app/user/edit", Map.of("phone", "1391111222"), token).getStr("msg"));
        ok(post("/app/user/edit", Map.of("phone", "13911112222"), token));
        assertEquals("13911112222", ((JSONObject) ok(get("/app/user/info", Map.of(), token))).getStr("phone"));

        // two medals next to each other at a level no other test uses; the link as the membership examination makes it
        String manager = managerToken();
        // Gives both medals levels unlikely to clash with other rows; for example, nanoTime
        // 123456789012 gives 1000 + 456789012 = 456790012, and the second medal takes 456790013.
        int level = 1000 + (int) (System.nanoTime() % 1_000_000_000);
        String first = medal(manager, "勋章" + no, level, 0);
        medal(manager, "勋章" + no + "高", level + 1, 100);
        // The user is linked only to the lower medal, which needs 0 experience; the one a level up
        // needs 100.
        EiMedalUserRx rx = new EiMedalUserRx();
        rx.setUserNo(no);
        rx.setMedalId(first);
        medalUserRxService.save(rx);

        // No sign-up has been approved, so articleCount is 0, yet the title shown is the higher
        // medal's; the repeated call checks that a second request gives the same title.
        JSONObject honor = ok(get("/app/my/honor", Map.of(), token));
        assertEquals(0, honor.getInt("articleCount"));
        assertEquals("勋章" + no + "高", honor.getStr("title"));
        assertEquals("勋章" + no + "高", ((JSONObject) ok(get("/app/my/honor", Map.of(), token))).getStr("title"));
    }

    @Test
    void articlesAreListedByTypeCountedFoundHotAndCollectedByToggling() {
        String manager = managerToken();
        String title = "分类" + newNo();
        // An empty parentId makes a top-level type; type() finds it again by listing the subset
        // under that same parentId.
        String top = type(manager, title, "", "liuxue");
        String sub = type(manager, title + "子", top, "liuxue");
        String id = article(manager, sub, null);
        ok(post("/manager/article/set/hot", Map.of("ids", List.of(id), "day", 3), manager));
        String token = studentToken();

        JSONObject types = ok(get("/app/article/type", Map.of(), token));
        // The type answer is keyed by the type string, and the new top type is one of possibly
        // many entries under liuxue.
        assertTrue(ids(types.getJSONArray("liuxue")).contains(top));
        assertEquals(List.of(sub), ids(ok(get("/app/article/type/subset", Map.of("parentId", top), token))));
        // Listing by the top type's id returns the article filed under its child, which holds only
        // this article.
        assertEquals(List.of(id), ids(ok(get("/app/article/list", Map.of("id", top), token))));
        // The hot list is only checked for containing the article, since hot articles from other
        // tests may also be present.
        assertTrue(ids(ok(get("/app/article/hot/list", Map.of("pageNum", -1), token))).contains(id));

        ok(post("/app/article/collect", Map.of("id", id), token));
        // This info call is the article's first detail view, and browseCount reads 1 afterwards;
        // isCollect is 1 because of the collect just before.
        JSONObject info = ok(get("/app/article/info", Map.of("id", id), token));
        assertEquals(1, info.getInt("browseCount"));
        assertEquals(1, info.getInt("isCollect"));
        assertEquals(List.of(id), ids(ok(get("/app/article/collect/list", Map.of(), token))));
        // Collect toggles: the second call removes the article, leaving the collection empty.
        ok(post("/app/article/collect", Map.of("id", id), token));
        assertTrue(ids(ok(get("/app/article/collect/list", Map.of(), token))).isEmpty());
    }

    @Test
    void signUpClassAndMembershipFormsStartFromTheProfileAndReachTheManager() {
        String manager = managerToken();
        String type = type(manager, "分类" + newNo(), "", "youxue");
        // An end time far in the future passes the deadline check that the next test covers.
        String article = article(manager, type, "2099-01-01");
        signUpTypes(type);
        String no = newNo();
        // Unlike studentToken, this fixes the id at s2023001 and the name at 张三; the pre-filled
        // values asserted below, such as majorName 计算机2301 and homePhone 13900000001, are not in
        // this profile.
        profile("s2023001", no, "张三", "本科生");
        String token = platformLogin(no);

        JSONObject form = ok(get("/app/sign/up/info", Map.of("id", article), token));
        assertEquals("张三", form.getStr("name"));
        assertEquals("共青团员", form.getStr("politics"));
        assertEquals("计算机2301", form.getStr("majorName"));
        assertEquals("13900000001", form.getStr("homePhone"));
        // signUp is valid; each wrong case copies it and sets one field to 12345, which fails that
        // field's phone, mailbox or ID card format check, each with its own msg.
        Map<String, Object> signUp = signUpBody(article, no);
        for (Map.Entry<String, String> wrong : Map.of("phone", "手机号格式不正确", "mailbox", "邮箱格式不正确", "idcard", "身份证号格式不正确").entrySet()) {
            Map<String, Object> body = new HashMap<>(signUp);
            body.put(wrong.getKey(), "12345");
            assertEquals(wrong.getValue(), post("/app/sign/up", body, token).getStr("msg"));
        }
        // Once saved, the sign-up form shows the submitted mailbox, and the student's youxue
        // record list shows the article with status 0.
        ok(post("/app/sign/up", signUp, token));
        assertEquals("a@b.cn", ((JSONObject) ok(get("/app/sign/up/info", Map.of("id", article), token))).getStr("mailbox"));
        JSONObject mine = ((JSONArray) ok(get("/app/application/record/list", Map.of("type", "youxue"), token))).getJSONObject(0);
        assertEquals(article, mine.getStr("articleId"));
        assertEquals(0, mine.getInt("status"));

        String record = ((JSONArray) ok(get("/manager/user/application/record/page", Map.of("articleId", article), manager)))
                .getJSONObject(0).getStr("id");
        // Approving with status 1 makes the sign-up count toward honor, so articleCount becomes 1.
        ok(post("/manager/user/application/record/examine", Map.of("ids", List.of(record), "status", 1), manager));
        assertEquals(1, ((JSONObject) ok(get("/app/my/honor", Map.of(), token))).getInt("articleCount"));
        // Signing up again for the same article adds no row: the manager page still has one
        // record, and its status is back to 0.
        ok(post("/app/sign/up", signUp, token));
        JSONArray again = ok(get("/manager/user/application/record/page", Map.of("articleId", article), manager));
        assertEquals(1, again.size());
        assertEquals(0, again.getJSONObject(0).getInt("status"));

        // Before any class sign-up, the class info for this article has no status.
        assertNull(((JSONObject) ok(get("/app/article/class/info", Map.of("id", article), token))).getInt("status"));
        // The class form is pre-filled with a mailbox other than the one just sent on the tour
        // sign-up.
        assertEquals("2023001@example.edu", ((JSONObject) ok(get("/app/class/up/info", Map.of("id", article), token))).getStr("mailbox"));
        // a.b.cn has no @, so the class sign-up is refused with the mailbox message.
        assertEquals("邮箱格式不正确", post("/app/class/up", Map.of("articleId", article, "no", no, "politics", "共青团员",
                "mailbox", "a.b.cn", "level", LEVEL, "appraise", LEVEL, "expectation", "口语"), token).getStr("msg"));
        ok(post("/app/class/up", Map.of("articleId", article, "no", no, "politics", "共青团员", "mailbox", "a@b.cn",
                "level", LEVEL, "appraise", List.of(Map.of("name", "沟通", "num", "5")), "expectation", "口语"), token));
        // The class body sent neither name nor majorName, yet the record holds 张三 and 软件工程, the
        // values the profile and the tour sign-up carry.
        JSONObject cls = ((JSONArray) ok(get("/app/class/record", Map.of("status", 0), token))).getJSONObject(0);
        assertEquals("张三", cls.getStr("name"));
        assertEquals("软件工程", cls.getStr("majorName"));
        assertEquals(0, ((JSONObject) ok(get("/app/article/class/info", Map.of("id", article), token))).getInt("status"));
        // total is read from the top level of the raw answer, outside data, so ok is not used
        // here.
        assertEquals(1, get("/manager/user/class/record", Map.of("articleId", article), manager).getInt("total"));

        // Membership info starts with dateBirth 2005-03-01. After 2005-03-02 is submitted the info
        // shows the new date, but majorName stays 软件工程 although 自填专业 was sent, and status reads as
        // the string 0.
        assertEquals("2005-03-01", ((JSONObject) ok(get("/app/application/membership/info", Map.of(), token))).getStr("dateBirth"));
        ok(post("/app/application/membership", Map.of("politics", "共青团员", "majorRanking", "1/60", "dateBirth", "2005-03-02",
                "phone", "13911112222", "averageMark", "3.9", "overseasSchool", "无", "mailbox", "a@b.cn", "level", LEVEL,
                "otherLevel", "无", "majorName", "自填专业"), token));
        JSONObject membership = ok(get("/app/application/membership/info", Map.of(), token));
        assertEquals("2005-03-02", membership.getStr("dateBirth"));
        assertEquals("软件工程", membership.getStr("majorName"));
        assertEquals("0", membership.getStr("status"));
        // The manager membership page, searched by the student's number, finds exactly one row.
        assertEquals(1, get("/manager/user/application/membership/page", Map.of("keyword", no), manager).getInt("total"));
    }

    @Test
    void signingUpForATourNeedsADeadlineStillToCome() {
        String manager = managerToken();
        String type = type(manager, "分类" + newNo(), "", "youxue");
        signUpTypes(type);
        String token = studentToken();
        assertEquals("文章未配置截止日期,无法报名",
                post("/app/sign/up", signUpBody(article(manager, type, null), newNo()), token).getStr("msg"));
        assertEquals("当前日期超过了文章截止日期,无法报名",
                post("/app/sign/up", signUpBody(article(manager, type, "2000-01-01"), newNo()), token).getStr("msg"));
    }

    @Test
    void appFormPageListsTheManagersFormsOfACategory() {
        String title = "表单" + newNo();
        ok(post("/manager/form/edit", Map.of("title", title, "fieldType", "input", "formCategory", "abroad"), managerToken()));
        JSONArray forms = ok(get("/app/form/page", Map.of("title", title, "formCategory", "abroad"), studentToken()));
        assertEquals(title, forms.getJSONObject(0).getStr("title"));
    }

    /** The sign-up settings, kept under their keys as ids; the 游学 one names the type. */
    private void signUpTypes(String tourType) {
        // INSERT IGNORE creates each setting row, with the key as id and an empty value, only when
        // it is missing, so repeated calls do not fail.
        for (String key : List.of("yxbm_article_type_id", "fxbm_article_type_id")) {
            jdbc.update("INSERT IGNORE INTO core_config_system (id, config_key, config_val, is_deleted) VALUES (?, ?, '', 0)", key, key);
        }
        // Only the tour key gets this type; fxbm_article_type_id keeps whatever value it had.
        jdbc.update("UPDATE core_config_system SET config_val = ? WHERE id = 'yxbm_article_type_id'", tourType);
    }

    /**
     * A body that passes every format check; tests copy it and override one field to trigger a
     * single check.
     */
    private static Map<String, Object> signUpBody(String article, String no) {
        return Map.of("articleId", article, "name", "张三", "no", no, "majorName", "软件工程", "grade", "2023",
                "politics", "共青团员", "phone", "13800000001", "mailbox", "a@b.cn", "level", LEVEL);
    }

    /**
     * Creates a medal, then takes the first row of the page searched by its title, which newNo
     * makes unique, to get the generated id.
     */
    private String medal(String token, String title, int level, int experience) {
        ok(post("/manager/user/medal/edit", Map.of("title", title, "level", level, "totalExperience", experience), token));
        return ((JSONArray) ok(get("/manager/user/medal/page", Map.of("keyword", title), token))).getJSONObject(0).getStr("id");
    }

    /**
     * Creates a type, then finds its id among the children of parentId by exact title match;
     * orElseThrow fails the call when no match is listed.
     */
    private String type(String token, String title, String parentId, String type) {
        ok(post("/manager/article/type/edit", Map.of("title", title, "parentId", parentId, "type", type, "sort", 1), token));
        return ((JSONArray) ok(get("/app/article/type/subset", Map.of("parentId", parentId), token))).stream()
                .map(o -> (JSONObject) o).filter(t -> title.equals(t.getStr("title"))).findFirst().orElseThrow().getStr("id");
    }

    private String article(String token, String typeId, String endTime) {
        String title = "文章" + newNo();
        // endTime is put separately because Map.of rejects null values, and the deadline test
        // needs a null end time.
        Map<String, Object> body = new HashMap<>(Map.of("title", title, "typeId", typeId));
        body.put("endTime", endTime);
        ok(post("/manager/article/edit", body, token));
        return ((JSONArray) ok(get("/manager/article/page", Map.of("keyword", title), token))).getJSONObject(0).getStr("id");
    }

    /**
     * Collects each row's id in order, so results can be compared with List.of.
     */
    private static List<String> ids(JSONArray rows) {
        return rows.stream().map(o -> ((JSONObject) o).getStr("id")).collect(Collectors.toList());
    }
}
