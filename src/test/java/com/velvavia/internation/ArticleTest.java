/*
 * Exercises the manager endpoints for articles, article types and tags. It covers creation and
 * editing with tags, deletion by the author only, pushing to students, nested types and tags with
 * duplicate checks, and hot marking. Edits return no id, so new rows are found again by their
 * random titles or names through the list and page endpoints. The organ_no system setting is
 * removed and restored inside its own test, with the restore in a finally block.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.velvavia.core.mapper.CoreConfigSystemMapper;
import com.velvavia.core.pojos.dao.CoreConfigSystem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;

/** Articles, article types and hot articles, tags. */
class ArticleTest extends ApiTest {

    /**
     * Writes core_config_system rows directly to drop or set organ_no.
     */
    @Resource
    CoreConfigSystemMapper configMapper;

    @Test
    void articleIsCreatedChangedFoundWithItsTagsListedAndDeletedByItsAuthorOnly() {
        String token = managerToken();
        String tag1 = tag(token, "标签" + newNo(), "");
        String tag2 = tag(token, "标签" + newNo(), "");
        String title = "文章" + newNo();
        // tagIds is a list, and each article row returns its tags in tagList.
        ok(post("/manager/article/edit", Map.of("title", title, "content", "正文", "tagIds", List.of(tag1)), token));
        JSONObject row = page(token, Map.of("keyword", title)).getJSONObject(0);
        assertEquals(tag1, row.getJSONArray("tagList").getJSONObject(0).getStr("id"));
        assertEquals(0, row.getInt("browseCount"));

        String id = row.getStr("id");
        // Editing with tag2 replaces tag1 rather than adding to it.
        ok(post("/manager/article/edit", Map.of("id", id, "title", title + "改", "tagIds", List.of(tag2)), token));
        JSONArray found = page(token, Map.of("keyword", title + "改"));
        assertEquals(1, found.size());
        assertEquals(List.of(tag2), ids(found.getJSONObject(0).getJSONArray("tagList")));
        assertTrue(ids(ok(get("/manager/article/list", Map.of(), token))).contains(id));

        // A second managerToken call acts as another manager, whose deletion is refused.
        JSONObject notHis = post("/manager/article/del", Map.of("id", id), managerToken());
        assertEquals("只能删除自己的文章", notHis.getStr("msg"));
        ok(post("/manager/article/del", Map.of("id", id), token));
        assertTrue(page(token, Map.of("keyword", title)).isEmpty());
        assertTrue(!ids(ok(get("/manager/article/list", Map.of(), token))).contains(id));
    }

    @Test
    void pushingAnArticleNeedsTheOrganSettingAndMessagesEachStudentOfTheOrgan() {
        String token = managerToken();
        // Without organ_no, a pushed article (isPush 1) is refused.
        configMapper.delete(new QueryWrapper<CoreConfigSystem>().eq("config_key", "organ_no"));
        JSONObject refused = post("/manager/article/edit", Map.of("title", "文章" + newNo(), "isPush", "1"), token);
        assertEquals("需要信息工程学院的系统配置", refused.getStr("msg"));

        CoreConfigSystem organ = new CoreConfigSystem();
        organ.setConfigKey("organ_no");
        organ.setConfigVal("xxgc");
        configMapper.insert(organ);
        try {
            String title = "文章" + newNo();
            ok(post("/manager/article/edit", Map.of("title", title, "isPush", "1"), token));
            // Collects the student numbers of the messages whose content names this article.
            List<String> to = received("/api/message/send/message").stream()
                    .map(r -> ((JSONObject) r).getJSONObject("body"))
                    .filter(b -> ("文章标题：" + title).equals(b.getStr("content")))
                    .map(b -> b.getStr("no")).sorted().collect(Collectors.toList());
            // The push messages each student of organ xxgc once, and the test expects exactly
            // these two numbers.
            assertEquals(List.of("2023001", "2023002"), to);
        } finally {
            // Removed even when an assertion fails, so the setting does not leak into other tests.
            configMapper.deleteById(organ.getId());
        }
    }

    @Test
    void typesNestRefuseADuplicateTitleAndTheYxAndJlbPagesListTheirColumns() {
        String token = managerToken();
        String title = "分类" + newNo();
        // A top-level type of kind youxue with a child under it.
        String yx = type(token, title, "", "youxue");
        String child = type(token, title + "子", yx, "youxue");
        // Without an id the same title counts as a duplicate; with yx's own id, the save below
        // succeeds.
        Map<String, Object> noId = new HashMap<>(typeBody("", title, "", "youxue"));
        noId.remove("id");
        JSONObject dup = post("/manager/article/type/edit", noId, token);
        assertEquals("名称重复", dup.getStr("msg"));
        ok(post("/manager/article/type/edit", typeBody(yx, title, "", "youxue"), token));

        // Children are listed under typePageVos, and the field is null after the only child is
        // deleted.
        JSONObject top = find(ok(get("/manager/article/type/list", Map.of(), token)), yx);
        assertEquals(List.of(child), ids(top.getJSONArray("typePageVos")));
        ok(post("/manager/article/type/del", Map.of("id", child), token));
        assertNull(find(ok(get("/manager/article/type/list", Map.of(), token)), yx).getJSONArray("typePageVos"));

        String jlb = type(token, "分类" + newNo(), "", "liuxueclub");
        String yxArticle = article(token, "文章" + newNo(), yx);
        String jlbArticle = article(token, "文章" + newNo(), jlb);
        // yx/page and jlb/page each list only articles whose type is of their own kind; both are
        // called with pageNum -1.
        List<String> yxPage = ids(ok(get("/manager/article/yx/page", Map.of("pageNum", -1), token)));
        List<String> jlbPage = ids(ok(get("/manager/article/jlb/page", Map.of("pageNum", -1), token)));
        assertTrue(yxPage.contains(yxArticle) && !yxPage.contains(jlbArticle), yxPage.toString());
        assertTrue(jlbPage.contains(jlbArticle) && !jlbPage.contains(yxArticle), jlbPage.toString());
    }

    @Test
    void hotArticlesAreSetRemovedAndSetAgain() {
        String token = managerToken();
        String id = article(token, "文章" + newNo(), null);
        // Marking an article hot fills in its hotDate.
        ok(post("/manager/article/set/hot", Map.of("ids", List.of(id), "day", 3), token));
        JSONArray hot = page(token, Map.of("isHot", true));
        assertEquals(List.of(id), ids(hot));
        assertNotNull(hot.getJSONObject(0).getStr("hotDate"));

        // Removing the mark moves the article to the isHot false page, and marking it again with
        // another day value works.
        ok(post("/manager/article/hot/del", Map.of("ids", List.of(id)), token));
        assertTrue(page(token, Map.of("isHot", true)).isEmpty());
        assertEquals(List.of(id), ids(page(token, Map.of("isHot", false))));
        ok(post("/manager/article/set/hot", Map.of("ids", List.of(id), "day", 5), token));
        assertEquals(List.of(id), ids(page(token, Map.of("isHot", true))));
    }

    @Test
    void tagsNestRefuseADuplicateNameAndDeletedOnesAreHidden() {
        String token = managerToken();
        String name = "标签" + newNo();
        String parent = tag(token, name, "");
        String child = tag(token, name + "子", parent);
        // A tag name already used at the top level is refused.
        JSONObject dup = post("/manager/tag/edit", Map.of("name", name, "parentId", ""), token);
        assertEquals("名称重复", dup.getStr("msg"));

        // Children appear under tagListVos, which is null once the child is deleted; the deleted
        // tag also leaves all/list.
        JSONObject node = find(ok(get("/manager/tag/list", Map.of(), token)), parent);
        assertEquals(List.of(child), ids(node.getJSONArray("tagListVos")));
        ok(post("/manager/tag/del", Map.of("id", child), token));
        assertNull(find(ok(get("/manager/tag/list", Map.of(), token)), parent).getJSONArray("tagListVos"));
        assertTrue(!ids(ok(get("/manager/tag/all/list", Map.of(), token))).contains(child));
    }

    /** The manager's own articles on the first page, with the extra query. */
    private JSONArray page(String token, Map<String, Object> query) {
        Map<String, Object> q = new HashMap<>(query);
        // Always the first page of ten, so callers rely on the keyword being unique.
        q.put("pageNum", 1);
        q.put("pageSize", 10);
        return ok(get("/manager/article/page", q, token));
    }

    private String tag(String token, String name, String parentId) {
        // An empty id creates a tag; its id is then found by name in all/list, and the lookup
        // throws if no tag matches.
        ok(post("/manager/tag/edit", Map.of("id", "", "name", name, "parentId", parentId), token));
        JSONArray all = ok(get("/manager/tag/all/list", Map.of(), token));
        return all.stream().map(o -> (JSONObject) o).filter(t -> name.equals(t.getStr("name")))
                .findFirst().orElseThrow().getStr("id");
    }

    private Map<String, Object> typeBody(String id, String title, String parentId, String type) {
        // Every type is saved with isApplication 1 and sort 1.
        return Map.of("id", id, "title", title, "parentId", parentId, "type", type, "isApplication", 1, "sort", 1);
    }

    private String type(String token, String title, String parentId, String type) {
        ok(post("/manager/article/type/edit", typeBody("", title, parentId, type), token));
        JSONArray tree = ok(get("/manager/article/type/list", Map.of(), token));
        // A child type is looked up among its parent's typePageVos instead of the top level.
        JSONArray level = parentId.isEmpty() ? tree : find(tree, parentId).getJSONArray("typePageVos");
        return level.stream().map(o -> (JSONObject) o).filter(t -> title.equals(t.getStr("title")))
                .findFirst().orElseThrow().getStr("id");
    }

    private String article(String token, String title, String typeId) {
        // A HashMap because typeId may be null, which Map.of rejects.
        Map<String, Object> body = new HashMap<>(Map.of("title", title));
        body.put("typeId", typeId);
        ok(post("/manager/article/edit", body, token));
        return page(token, Map.of("keyword", title)).getJSONObject(0).getStr("id");
    }

    private static JSONObject find(JSONArray rows, String id) {
        // Throws when no row has the id.
        return rows.stream().map(o -> (JSONObject) o).filter(r -> id.equals(r.getStr("id"))).findFirst().orElseThrow();
    }

    private static List<String> ids(JSONArray rows) {
        // Null, as returned for an empty child list, becomes an empty list.
        return rows == null ? List.of() : rows.stream().map(o -> ((JSONObject) o).getStr("id")).collect(Collectors.toList());
    }
}
