/*
 * Drives the manager menu endpoints over HTTP and checks roles, the one-name-per-role rule,
 * role-to-menu and user-to-role grants, the allow-all check, and the college and project-article
 * lookups. Menu and organ rows are written straight through mappers and JdbcTemplate, while roles
 * and grants go only through the API. Each test seeds its own data under a fresh number from
 * newNo, which keeps runs apart. The private helpers role and platformUser turn a name or a number
 * into the JSON row or token that the next call needs.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.velvavia.internation.mapper.CoreModeMenuMapper;
import com.velvavia.internation.mapper.CoreModeOrganMapper;
import com.velvavia.internation.pojos.dao.CoreModeMenu;
import com.velvavia.internation.pojos.dao.CoreModeOrgan;
import com.velvavia.internation.pojos.dao.EiUser;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Menus, roles and user roles. */
class MenuTest extends ApiTest {

    /**
     * Used by menu() to insert menu rows directly, without going through the API.
     */
    @Resource
    CoreModeMenuMapper menuMapper;

    /**
     * Used by organ() to insert the college rows that /role/college then searches.
     */
    @Resource
    CoreModeOrganMapper organMapper;

    /**
     * Sets the menu sort column after insert and inserts article rows directly.
     */
    @Resource
    JdbcTemplate jdbcTemplate;

    @Test
    void rolesAreMadeChangedListedAndRemoved() {
        String token = managerToken();
        String name = "角色" + newNo();
        ok(post("/manager/menu/role/edit", Map.of("name", name, "remark", "备注"), token));
        // The id is read back by name from /role/page, because the edit call is only checked with
        // ok.
        String id = role(name, token).getStr("id");

        ok(post("/manager/menu/role/edit", Map.of("id", id, "name", name + "改", "remark", "新备注"), token));
        assertEquals("新备注", role(name + "改", token).getStr("remark"));

        ok(post("/manager/menu/role/del", Map.of("id", id), token));
        assertTrue(this.<JSONArray>ok(get("/manager/menu/role/page", Map.of("keyword", name), token)).isEmpty());
    }

    @Test
    void aRoleNameIsTakenOnlyOnce() {
        String token = managerToken();
        String name = "角色" + newNo();
        ok(post("/manager/menu/role/edit", Map.of("name", name), token));
        // Creating a second role with a name already in use is refused with the duplicate-name
        // message and saves nothing.
        assertEquals("名称重复", post("/manager/menu/role/edit", Map.of("name", name), token).getStr("msg"));

        ok(post("/manager/menu/role/edit", Map.of("name", name + "乙"), token));
        String otherId = role(name + "乙", token).getStr("id");
        // Renaming an existing role onto a name already in use is refused the same way, so the
        // check covers edits as well as creates.
        assertEquals("名称重复", post("/manager/menu/role/edit", Map.of("id", otherId, "name", name), token).getStr("msg"));
    }

    @Test
    void aUserGetsTheMenusOfTheRolesGivenToHim() {
        String token = managerToken();
        String g = newNo();
        menu(g, "", 1, 0);
        // Child b is inserted before a but gets sort 2 against a's 1, so the child list is
        // expected in the order a, b.
        menu(g + "b", g, 2, 2);
        menu(g + "a", g, 2, 1);
        String other = newNo();
        // This second tree is never granted to the role; it shows that isOps returns menus beyond
        // the user's roles.
        menu(other, "", 1, 0);
        menu(other + "a", other, 2, 0);
        String roleName = "角色" + g;
        ok(post("/manager/menu/role/edit", Map.of("name", roleName), token));
        String roleId = role(roleName, token).getStr("id");

        // Grants the parent and both children; reading the grants back yields the three menu
        // numbers.
        ok(post("/manager/menu/role/rx", Map.of("roleId", roleId, "menuList", List.of(g, g + "a", g + "b")), token));
        List<String> given = ok(get("/manager/menu/role/rx", Map.of("id", roleId), token));
        assertEquals(3, given.size());

        String no = newNo();
        String userToken = platformUser(no);
        // The userId matches the id that platformUser gave the student, and the college fields are
        // stored with the grant, as the page row then shows.
        ok(post("/manager/menu/user/role", Map.of("userId", "s" + no, "roleId", List.of(roleId),
                "collegeNo", "xxgc", "collegeName", "信息工程学院"), token));
        JSONArray rows = ok(get("/manager/menu/user/role/page", Map.of("keyword", no), token));
        assertEquals(1, rows.size());
        assertEquals(roleName, rows.getJSONObject(0).getStr("roleName"));
        assertEquals("xxgc", rows.getJSONObject(0).getStr("collegeNo"));

        // Without isOps the user sees only granted menus, nested: one top menu g whose children
        // come ordered by sort, a (1) before b (2).
        JSONArray menus = ok(get("/manager/menu/list", Map.of(), userToken));
        assertEquals(1, menus.size());
        assertEquals(g, menus.getJSONObject(0).getStr("no"));
        assertEquals(List.of(g + "a", g + "b"), menus.getJSONObject(0).getJSONArray("children")
                .stream().map(c -> ((JSONObject) c).getStr("no")).toList());
        // With isOps set to 1 the list also holds the ungranted tree, so its child number appears
        // in the JSON text.
        JSONArray all = ok(get("/manager/menu/list", Map.of("isOps", 1), userToken));
        assertTrue(all.toString().contains(other + "a"));

        // Deleting the grant removes both the page row and the user's menus.
        ok(post("/manager/menu/user/role/del", Map.of("id", rows.getJSONObject(0).getStr("id")), token));
        assertTrue(this.<JSONArray>ok(get("/manager/menu/user/role/page", Map.of("keyword", no), token)).isEmpty());
        assertTrue(this.<JSONArray>ok(get("/manager/menu/list", Map.of(), userToken)).isEmpty());

        // held under two colleges, the role given without a college is not given again
        for (String college : List.of("xxgc", "jjgl", "")) {
            // The same role is granted three times, under two college numbers and then an empty
            // one.
            ok(post("/manager/menu/user/role", Map.of("userId", "s" + no, "roleId", List.of(roleId), "collegeNo", college), token));
        }
        assertEquals(2, this.<JSONArray>ok(get("/manager/menu/user/role/page", Map.of("keyword", no), token)).size());
    }

    @Test
    void onlyTheTopUserAndTheReviewersAreAllowedAll() {
        String token = managerToken();
        String reviewer = newNo();
        String reviewerToken = platformUser(reviewer);
        post("/manager/menu/role/edit", Map.of("name", "国际处审核员"), token); // refused when it is already there
        String roleId = role("国际处审核员", token).getStr("id");
        ok(post("/manager/menu/user/role", Map.of("userId", "s" + reviewer, "roleId", List.of(roleId)), token));
        // The reviewer's only link to allow-all is the role with that fixed name, and the endpoint
        // answers 1.
        assertEquals(1, this.<Integer>ok(get("/manager/menu/role/isAllowAll", Map.of(), reviewerToken)));

        String top = newNo();
        String topToken = platformUser(top);
        // A plain student gets 0. Once its stored type is set to 4 through userService, the same
        // token gets 1, so the answer follows the stored type even for a token issued before the
        // change.
        assertEquals(0, this.<Integer>ok(get("/manager/menu/role/isAllowAll", Map.of(), topToken)));
        EiUser user = userService.getById("s" + top);
        user.setType(4);
        userService.updateById(user);
        assertEquals(1, this.<Integer>ok(get("/manager/menu/role/isAllowAll", Map.of(), topToken)));
    }

    @Test
    void collegesAndProjectArticlesAreFoundByKeyword() {
        String word = newNo();
        organ(word + "外国语学院", 1);
        organ(word + "停用学院", 0);
        // No token is sent; of the two organs containing the keyword, only the one with isUsed 1
        // comes back.
        JSONArray colleges = ok(get("/manager/menu/role/college", Map.of("keyword", word), null));
        assertEquals(1, colleges.size());
        assertEquals(word + "外国语学院", colleges.getJSONObject(0).getStr("name"));

        // Both article titles contain the keyword; only the one with the first type id is expected
        // in the project list.
        jdbcTemplate.update("INSERT INTO ei_article (id, title, type_id, is_deleted) VALUES (?, ?, ?, 0), (?, ?, ?, 0)",
                word + "1", word + "交换项目", "2041776986287968257", word + "2", word + "新闻", "other");
        JSONArray articles = ok(get("/manager/menu/article/project/list", Map.of("title", word), managerToken()));
        assertEquals(1, articles.size());
        assertEquals(word + "1", articles.getJSONObject(0).getStr("id"));
    }

    /** The newest role of that name, as /role/page lists it. */
    private JSONObject role(String name, String token) {
        JSONArray page = ok(get("/manager/menu/role/page", Map.of("keyword", name), token));
        return page.getJSONObject(0);
    }

    /** A new student with the id "s" + no, signed in from the platform; the token. */
    private String platformUser(String no) {
        // The profile id carries the s prefix that the user-role grants use as userId, while
        // platformLogin takes the bare number.
        profile("s" + no, no, "学生" + no, "本科生");
        return platformLogin(no);
    }

    private void menu(String no, String parent, int level, int sort) {
        CoreModeMenu menu = new CoreModeMenu();
        menu.setNo(no);
        menu.setName("菜单" + no);
        menu.setParent(parent);
        menu.setLevel(level);
        menu.setType(1);
        menuMapper.insert(menu);
        // Sort is written with a separate UPDATE after the insert; the expected child order rests
        // on these values.
        jdbcTemplate.update("UPDATE core_mode_menu SET sort = ? WHERE no = ?", sort, no);
    }

    private void organ(String name, int used) {
        CoreModeOrgan organ = new CoreModeOrgan();
        organ.setNo(newNo());
        organ.setName(name);
        organ.setType(2);
        organ.setLevel(1);
        // isUsed 0 marks the organ that the college search is expected to leave out.
        organ.setIsUsed(used);
        organMapper.insert(organ);
    }
}
