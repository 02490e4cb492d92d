/*
 * Tests the endpoints under /manager/user: account save, update and removal by a type-4 caller,
 * import from core_user rows, medals, membership applications, sign-up records and class records
 * with their review and export. Students create applications and records through the app endpoints
 * with platform tokens. A manager token then pages, examines and exports them. Export endpoints
 * answer with a file path: bytes fetches the file and excel reads it back as rows, while the
 * record export is read as a zip of per-student documents. Rows the API cannot create, such as
 * articles, config keys and medal links, are inserted with JdbcTemplate.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.IoUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.alibaba.excel.EasyExcelFactory;
import com.velvavia.internation.pojos.dao.EiUser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Users, medals, membership applications, sign-up records and class records. */
class UserTest extends ApiTest {
    /**
     * Common path prefix of the endpoints under test.
     */
    private static final String U = "/manager/user";

    @Resource
    JdbcTemplate jdbc;

    @Test
    void usersAreSavedFoundChangedHiddenImportedAndShown() {
        // A type-4 caller; the page below filters on type 3 and expects to find the account that
        // save creates.
        String token = superToken();
        String no = newNo();
        ok(post(U + "/save", Map.of("no", no, "name", "账号甲", "password", "pw1"), token));
        // Saving a second account with the same number is refused.
        String again = post(U + "/save", Map.of("no", no, "name", "账号乙", "password", "pw1"), token).getStr("msg");
        assertTrue(again.contains("工号已存在"), again);

        JSONObject page = get(U + "/page", Map.of("keyword", no, "type", 3), token);
        assertEquals(1, page.getInt("total"));
        String id = page.getJSONArray("data").getJSONObject(0).getStr("id");
        // only a type-4 caller sees type-3 accounts
        assertEquals(0, get(U + "/page", Map.of("keyword", no), managerToken()).getInt("total"));

        // The stored hash is kept to show that the update with an empty password leaves it
        // unchanged.
        String hash = userService.getById(id).getPassword();
        ok(post(U + "/update", Map.of("id", id, "name", "账号乙", "password", ""), token));
        EiUser updated = userService.getById(id);
        assertEquals("账号乙", updated.getName());
        assertEquals(hash, updated.getPassword());
        // The edit endpoint does change the password, since form login with pw2 then succeeds.
        ok(post(U + "/edit", Map.of("id", id, "name", "账号乙", "phone", "13811112222", "password", "pw2"), token));
        assertEquals("13811112222", userService.getById(id).getPhone());
        formLogin(no, "pw2");

        // A medal link for the number shows that deleting the user also marks its medal links
        // deleted.
        jdbc.update("INSERT INTO ei_medal_user_rx (id, user_no, medal_id, is_deleted) VALUES (?, ?, 'm', 0)", "x" + no, no);
        ok(post(U + "/del", Map.of("id", id), token));
        assertEquals(0, get(U + "/page", Map.of("keyword", no), token).getInt("total"));
        assertEquals(1, jdbc.queryForObject("SELECT is_deleted FROM ei_medal_user_rx WHERE id = ?", Integer.class, "x" + no));

        String known = newNo();
        String unknown = newNo();
        // known has a core_user row with id c plus the number and a student profile; unknown has
        // neither.
        jdbc.update("INSERT INTO core_user (id, no, is_deleted) VALUES (?, ?, 0)", "c" + known, known);
        profile("s" + known, known, "导入生", "本科生");
        ok(post(U + "/import", Map.of("no", List.of(known, unknown)), token));
        // The imported user takes the core_user id, the profile name and type 0, and the number
        // with no core_user row is skipped.
        EiUser imported = userService.getById("c" + known);
        assertEquals(known, imported.getNo());
        assertEquals("导入生", imported.getName());
        assertEquals(0, imported.getType());
        assertNull(userService.getOneByColumn("no", unknown));

        JSONObject me = ok(get(U + "/info", Map.of(), token));
        // info reports the caller's own type, 4.
        assertEquals(4, me.getInt("type"));
    }

    @Test
    void medalsAreEditedPagedAndDeleted() {
        String token = managerToken();
        String title = "勋章" + newNo();
        ok(post(U + "/medal/edit", Map.of("title", title, "level", 9, "totalExperience", 30), token));
        JSONArray found = ok(get(U + "/medal/page", Map.of("keyword", title), token));
        String id = found.getJSONObject(0).getStr("id");

        ok(post(U + "/medal/edit", Map.of("id", id, "title", title + "改", "level", 9), token));
        // Paging by the old title still finds the renamed medal, whose title contains it.
        JSONArray changed = ok(get(U + "/medal/page", Map.of("keyword", title), token));
        assertEquals(title + "改", changed.getJSONObject(0).getStr("title"));

        ok(post(U + "/medal/del", Map.of("id", id), token));
        assertEquals(0, get(U + "/medal/page", Map.of("keyword", title), token).getInt("total"));
    }

    @Test
    void membershipApplicationsArePagedShownExaminedAndExportedWhole() {
        String token = managerToken();
        // Ensures a medal exists before approval; after approval one medal link is expected for
        // the member.
        ok(post(U + "/medal/edit", Map.of("title", "入会勋章", "level", 1), token));
        String no = newNo();
        // Eleven applicants, numbered no and no-1 to no-10, all share the keyword, one more than
        // the first page holds.
        for (int i = 0; i <= 10; i++) {
            String n = i == 0 ? no : no + "-" + i;
            profile("s" + n, n, "张三", "本科生");
            ok(post("/app/application/membership", Map.of("politics", "共青团员", "majorRanking", "1/60", "dateBirth", "2005-03-01",
                    "phone", "13000000000", "averageMark", "3.9", "overseasSchool", "无", "mailbox", "a@b.cn", "otherLevel", "无",
                    "level", List.of(Map.of("name", "雅思", "num", "6.5")), "interested", "[{\"name\":\"计算机\"}]"), platformLogin(n)));
        }

        JSONObject page = get(U + "/application/membership/page", Map.of("keyword", no, "status", 0), token);
        assertEquals(11, page.getInt("total"));
        // total counts all 11, while the first page returns 10 rows.
        assertEquals(10, page.getJSONArray("data").size());

        JSONObject info = ok(get(U + "/application/membership/info", Map.of("no", no), token));
        assertEquals("张三", info.getStr("name"));
        assertEquals("软件工程", info.getStr("majorName"));
        assertEquals("13000000000", info.getStr("phone"));

        // Approving sets isMember on the user and adds one medal link for the number.
        ok(post(U + "/application/membership/examine", Map.of("ids", List.of(info.getStr("id")), "status", 1, "auditStatement", "通过"), token));
        assertEquals(1, userService.getOneByColumn("no", no).getIsMember());
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM ei_medal_user_rx WHERE user_no = ?", Integer.class, no));

        // Without a token the export answers code 110.
        assertEquals(110, get(U + "/excel/membership", Map.of("keyword", no), null).getInt("code"));
        // The 11 exported rows hold each language level as name and score joined by a comma, and
        // the interest name taken out of its JSON.
        List<Map<Integer, String>> rows = excel(ok(get(U + "/excel/membership", Map.of("keyword", no), token)));
        assertEquals(11, rows.size());
        assertTrue(rows.stream().anyMatch(r -> r.containsValue("雅思,6.5") && r.containsValue("计算机")), rows.toString());
        // A keyword that matches nothing gives the no-data message instead of a file.
        assertEquals("暂无数据，无法导出", get(U + "/excel/membership", Map.of("keyword", newNo()), token).getStr("msg"));
    }

    @Test
    void signUpRecordsArePagedExaminedListedAndExported() throws IOException {
        String token = managerToken();
        String tag = newNo();
        String article = "a" + tag;
        jdbc.update("INSERT INTO ei_article (id, title, type_id, is_deleted) VALUES (?, ?, ?, 0)", article, "游学" + tag, "t" + tag);
        jdbc.update("INSERT INTO ei_article_type (id, title, is_deleted) VALUES (?, '游学', 0)", "t" + tag);
        for (String key : List.of("yxbm_article_type_id", "fxbm_article_type_id")) {
            // INSERT IGNORE keeps these config rows from failing when they already exist from an
            // earlier run.
            jdbc.update("INSERT IGNORE INTO core_config_system (id, config_key, config_val, is_deleted) VALUES (?, ?, '', 0)", key, key);
        }
        String bkNo = record(article, "本科生甲", "本科生");
        String yjNo = record(article, "研究生乙", "研究生");

        JSONObject page = get(U + "/application/record/page", Map.of("articleId", article, "keyword", "游学" + tag), token);
        assertEquals(2, page.getInt("total"));
        // Record ids are mapped by student number, so the test does not depend on page order.
        Map<String, String> ids = page.getJSONArray("data").toList(JSONObject.class).stream()
                .collect(Collectors.toMap(r -> r.getStr("no"), r -> r.getStr("id")));
        String bk = ids.get(bkNo);
        String yj = ids.get(yjNo);
        assertEquals("游学" + tag, page.getJSONArray("data").getJSONObject(0).getStr("articleName"));
        assertTrue(ok(get(U + "/application/article", Map.of(), token)).toString().contains(article));

        // Refusing with status 2 and no reason is rejected with the reason prompt.
        JSONObject refused = post(U + "/application/record/examine", Map.of("ids", List.of(bk), "status", 2), token);
        assertEquals("请输入拒绝理由", refused.getStr("msg"));
        // Approving both at once sets each record's status to 1.
        ok(post(U + "/application/record/examine", Map.of("ids", List.of(bk, yj), "status", 1), token));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM ei_user_application_record WHERE id = ?", Integer.class, yj));

        // Without a token the export answers code 110, as for membership.
        assertEquals(110, get(U + "/excel/record", Map.of("articleId", article), null).getInt("code"));
        assertEquals(2, excel(ok(get(U + "/excel/record", Map.of("articleId", article), token))).size());

        // a record signed up while the profile had no sex
        jdbc.update("UPDATE ei_user_application_record SET sex = NULL WHERE id = ?", yj);

        // The export gives a zip path; each entry is a .doc named by article title, student name
        // and number, read as UTF-8 text.
        String zip = ok(get(U + "/export/application/record", Map.of("ids", List.of(bk, yj)), token));
        Map<String, String> docs = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes(zip)))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                docs.put(e.getName(), new String(IoUtil.readBytes(in, false), StandardCharsets.UTF_8));
            }
        }
        // Both records yield a document, including the one whose sex was cleared.
        assertEquals(2, docs.size(), docs.keySet().toString());
        String bkDoc = docs.get("游学" + tag + "本科生甲(" + bkNo + ").doc");
        // The undergraduate document is XML text with the undergraduate heading and a sex line.
        assertTrue(bkDoc.startsWith("<?xml") && bkDoc.contains("本科生出国") && bkDoc.contains("性别：男"), bkDoc);
        // The start date comes from the applicationStartTime sent at sign-up.
        assertTrue(bkDoc.contains("开始时间：2024-09-01"), bkDoc);
        // The graduate record gets the graduate heading.
        assertTrue(docs.get("游学" + tag + "研究生乙(" + yjNo + ").doc").contains("研究生出国"));
    }

    @Test
    void classRecordsArePagedListedExaminedAndExported() {
        String token = managerToken();
        String tag = newNo();
        String article = "a" + tag;
        jdbc.update("INSERT INTO ei_article (id, title, is_deleted) VALUES (?, ?, 0)", article, "开班" + tag);
        profile("s" + tag, tag, "学生丙", "本科生");
        // Class sign-up with one language level and one appraisal scored 5.
        ok(post("/app/class/up", Map.of("articleId", article, "no", tag, "politics", "群众", "mailbox", "a@b.cn", "expectation", "口语",
                "level", List.of(Map.of("name", "四级", "num", "500")), "appraise", List.of(Map.of("name", "沟通", "num", "5"))),
                platformLogin(tag)));

        JSONObject page = get(U + "/class/record", Map.of("articleId", article, "status", 0), token);
        assertEquals(1, page.getInt("total"));
        String id = page.getJSONArray("data").getJSONObject(0).getStr("id");
        assertEquals("开班" + tag, page.getJSONArray("data").getJSONObject(0).getStr("articleName"));
        assertTrue(ok(get(U + "/class/article", Map.of(), token)).toString().contains(article));

        ok(post(U + "/class/record/examine", Map.of("ids", List.of(id), "status", 1), token));
        // Examine writes status 1 into the class table.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM ej_user_class WHERE id = ?", Integer.class, id));

        assertEquals(110, get(U + "/excel/class/record", Map.of("articleId", article), null).getInt("code"));
        List<Map<Integer, String>> rows = excel(ok(get(U + "/excel/class/record", Map.of("articleId", article), token)));
        // The export joins the level name and score with a comma and shows the appraisal score 5
        // as its label.
        assertTrue(rows.get(0).containsValue("四级,500") && rows.get(0).containsValue("沟通,非常满意"), rows.toString());
    }

    /** A new super manager (type 4), signed in with the form; the token. */
    private String superToken() {
        String no = newNo();
        manager(no);
        // Type 4 is written to the table after manager() creates the account and before it signs
        // in with its password.
        jdbc.update("UPDATE ei_user SET type = 4 WHERE no = ?", no);
        return formLogin(no, "secret1");
    }

    /** A new student of the profile category, signed up for the article through the app; the number. */
    private String record(String article, String name, String typeName) {
        String no = newNo();
        profile("s" + no, no, name, typeName);
        // The start time sent here is checked later in the exported document.
        ok(post("/app/sign/up", Map.of("articleId", article, "name", name, "no", no, "majorName", "软件工程", "grade", "2023",
                "politics", "共青团员", "phone", "13800000001", "mailbox", "a@b.cn", "applicationStartTime", "2024-09-01 08:00:00"),
                platformLogin(no)));
        return no;
    }

    /** The file at a path the program answered, with or without the context path. */
    private byte[] bytes(String path) {
        // Only a leading /egj is stripped; a path without it passes unchanged.
        return HttpRequest.get(url(path.replaceFirst("^/egj", ""))).execute().bodyBytes();
    }

    private List<Map<Integer, String>> excel(String path) {
        // Reads the first sheet synchronously with no head class, so each data row comes back as a
        // map from column index to cell text.
        return EasyExcelFactory.read(new ByteArrayInputStream(bytes(path))).sheet().doReadSync();
    }
}
