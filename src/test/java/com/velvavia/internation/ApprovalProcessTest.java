/*
 * Exercises the manager endpoints for approval condition definitions and approval processes.
 * Condition definitions are checked for validation, ordering by sort, enabling and deletion.
 * Processes are checked for their generated numbers and for how nodes, roles, condition groups and
 * form fields come back, then for node replacement on edit and for stopping. A third test checks
 * that a process_template row points to one process, that deletion soft-deletes nodes, node roles
 * and node conditions, and that system processes are refused. Random names and fields keep rows
 * from other runs out of the filters.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Approval condition definitions and approval processes. */
class ApprovalProcessTest extends ApiTest {
    /**
     * Base path for condition definitions; P is the base path for processes.
     */
    static final String CD = "/manager/approval/condition-def";
    static final String P = "/manager/approval/process";

    /**
     * Seeds template rows and inspects the node tables directly.
     */
    @Resource
    JdbcTemplate jdbc;

    @Test
    void conditionDefsAreEditedPagedSwitchedListedAndDeleted() {
        String token = managerToken();
        String use = newNo();
        String field = "f" + newNo();
        List<Map<String, Object>> options = List.of(Map.of("label", "乙", "value", "b", "sort", 2),
                Map.of("label", "甲", "value", "a", "sort", 1));
        // Two definitions share the random useType: the enum one with sort 2 and the number one
        // with sort 1, so /list returns the number one first.
        ok(post(CD + "/edit", Map.of("name", "出访类型", "fieldName", field, "type", "enum", "useType", use,
                "sort", 2, "enumOptions", options), token));
        ok(post(CD + "/edit", Map.of("name", "天数", "fieldName", field + "n", "type", "number", "useType", use,
                "sort", 1), token));
        // fieldName must be unique, and the next call shows that an enum needs at least one
        // option.
        assertEquals("字段名称已存在", post(CD + "/edit", Map.of("name", "重复", "fieldName", field, "type", "text"),
                token).getStr("msg"));
        assertEquals("枚举类型必须配置选项", post(CD + "/edit", Map.of("name", "无选项", "fieldName", field + "e",
                "type", "enum"), token).getStr("msg"));

        JSONObject row = ((JSONArray) ok(get(CD + "/page", Map.of("fieldName", field), token))).getJSONObject(0);
        assertEquals("枚举", row.getStr("typeName"));
        // A new definition starts enabled (1).
        assertEquals(1, row.getInt("status"));
        String id = row.getStr("id");
        // Editing with the id updates the row in place, so the page still holds one row.
        ok(post(CD + "/edit", Map.of("id", id, "name", "出访类别", "fieldName", field, "type", "enum",
                "sort", 2, "enumOptions", options), token));
        JSONObject page = get(CD + "/page", Map.of("fieldName", field), token);
        assertEquals(1, page.getInt("total"));
        assertEquals("出访类别", page.getJSONArray("data").getJSONObject(0).getStr("name"));

        JSONArray list = ok(get(CD + "/list", Map.of("useType", use), token));
        assertEquals(List.of(field + "n", field), fieldNames(list));
        // Options come back ordered by their own sort, 甲 (1) before 乙 (2), although they were sent
        // the other way round.
        assertEquals(List.of("甲", "乙"), list.getJSONObject(1).getJSONArray("enumOptions").toList(JSONObject.class)
                .stream().map(o -> o.getStr("label")).toList());
        // A disabled definition drops out of /list and returns when it is enabled again.
        ok(post(CD + "/status", Map.of("id", id, "status", 0), token));
        assertEquals(List.of(field + "n"), fieldNames(ok(get(CD + "/list", Map.of("useType", use), token))));
        ok(post(CD + "/status", Map.of("id", id, "status", 1), token));
        assertEquals(2, ((JSONArray) ok(get(CD + "/list", Map.of("useType", use), token))).size());

        JSONArray types = ok(get(CD + "/type/list", Map.of(), token));
        // Eight field types are offered, the first being 文本.
        assertEquals(8, types.size());
        assertEquals("文本", types.getJSONObject(0).getStr("name"));

        ok(post(CD + "/del", Map.of("ids", List.of(id)), token));
        assertEquals(0, get(CD + "/page", Map.of("fieldName", field), token).getInt("total"));
    }

    @Test
    void processIsSavedWithItsNodesNumberedShownReplacedPagedAndSwitched() {
        String token = managerToken();
        String field = "f" + newNo();
        ok(post(CD + "/edit", Map.of("name", "出访天数", "fieldName", field, "type", "number", "useType", "x"), token));
        String defId = ((JSONArray) ok(get(CD + "/page", Map.of("fieldName", field), token))).getJSONObject(0).getStr("id");
        String name = "出访审批" + newNo();
        // The first node is fullNode; the second is a bare node with signType 2.
        ok(post(P + "/edit", Map.of("name", name, "type", "入馆", "remark", "备注",
                "nodes", List.of(fullNode(defId), Map.of("name", "国际处审批", "sort", 2, "signType", 2))), token));
        // A second process without nodes; its name extends the first, so the name filter below
        // matches both.
        ok(post(P + "/edit", Map.of("name", name + "b", "type", "入库"), token));
        // Process names must be unique.
        assertEquals("流程名称已存在", post(P + "/edit", Map.of("name", name + "b"), token).getStr("msg"));

        JSONArray page = ok(get(P + "/page", Map.of("name", name), token));
        assertEquals(2, page.size());
        // Newest first: b at index 0 and a at index 1.
        JSONObject b = page.getJSONObject(0), a = page.getJSONObject(1);
        // Numbers are LC followed by a counter padded to three digits, and b is numbered right
        // after a; for example, a = LC007 gives LC008.
        long aNo = Long.parseLong(a.getStr("no").substring(2));
        assertEquals("LC" + StrUtil.fillBefore(String.valueOf(aNo + 1), '0', 3), b.getStr("no"));

        JSONObject detail = ok(get(P + "/detail", Map.of("id", a.getStr("id")), token));
        assertEquals(1, detail.getInt("status"));
        JSONArray nodes = detail.getJSONArray("nodes");
        assertEquals(2, nodes.size());
        JSONObject n1 = nodes.getJSONObject(0);
        // signType 1 is shown as 或签 and signType 2 as 会签.
        assertEquals("或签", n1.getStr("signTypeName"));
        assertEquals("会签", nodes.getJSONObject(1).getStr("signTypeName"));
        // r2, the only role sent with a sort (5), comes after r1 and r3, which keep their sent
        // order.
        assertEquals(List.of("r1", "r3", "r2"), n1.getJSONArray("roles").toList(JSONObject.class).stream()
                .map(r -> r.getStr("roleId")).toList());
        // Groups come back by groupNo, 1 before 2, although group 2 was sent first.
        JSONArray groups = n1.getJSONArray("conditionGroups");
        assertEquals(1, groups.getJSONObject(0).getInt("groupNo"));
        assertEquals(2, groups.getJSONObject(0).getJSONArray("conditions").size());
        assertEquals(2, groups.getJSONObject(1).getInt("groupNo"));
        JSONObject form = n1.getJSONArray("formFields").getJSONObject(0);
        assertEquals(field, form.getStr("fieldName"));
        // The form field's label is taken from the condition definition's name.
        assertEquals("出访天数", form.getStr("fieldLabel"));

        // Editing with nodes replaces the old node list, while the process number stays the same.
        ok(post(P + "/edit", Map.of("id", a.getStr("id"), "name", name, "type", "入馆",
                "nodes", List.of(Map.of("name", "终审", "sort", 1, "signType", 1))), token));
        JSONObject again = ok(get(P + "/detail", Map.of("id", a.getStr("id")), token));
        assertEquals(a.getStr("no"), again.getStr("no"));
        assertEquals(1, again.getJSONArray("nodes").size());
        assertEquals("终审", again.getJSONArray("nodes").getJSONObject(0).getStr("name"));

        ok(post(P + "/status", Map.of("id", a.getStr("id"), "status", 0), token));
        // Filtering by status 0 returns only the stopped process.
        JSONArray stopped = ok(get(P + "/page", Map.of("name", name, "status", 0), token));
        assertEquals(List.of(a.getStr("id")), stopped.toList(JSONObject.class).stream().map(r -> r.getStr("id")).toList());

        JSONArray types = ok(get(P + "/type/list", Map.of(), token));
        // Seven process types are offered, the first with value 入馆.
        assertEquals(7, types.size());
        assertEquals("入馆", types.getJSONObject(0).getStr("value"));
    }

    @Test
    void templateIsBoundToOneProcessAndDeletionTakesTheNodesButSparesSystemProcesses() {
        String token = managerToken();
        String key = "tpl" + newNo();
        // A process_template row with an empty config_val is what /template/list offers, with its
        // remark.
        jdbc.update("INSERT INTO core_config_system (id, config_key, config_val, remark, extra, is_deleted)"
                + " VALUES (?, ?, '', '出访模板', 'process_template', 0)", key, key);
        JSONArray templates = ok(get(P + "/template/list", Map.of(), token));
        assertTrue(templates.toList(JSONObject.class).stream()
                .anyMatch(t -> key.equals(t.getStr("configKey")) && "出访模板".equals(t.getStr("remark"))), templates.toString());

        String name = "模板流程" + newNo();
        // Both processes bind the same key, and the later one takes it over.
        ok(post(P + "/edit", Map.of("name", name, "configKey", key, "nodes", List.of(fullNode("def"))), token));
        ok(post(P + "/edit", Map.of("name", name + "b", "configKey", key), token));
        JSONArray page = ok(get(P + "/page", Map.of("name", name), token));
        String bId = page.getJSONObject(0).getStr("id"), aId = page.getJSONObject(1).getStr("id");
        // config_val holds the id of the bound process, and the process that lost the template no
        // longer reports a configKey.
        assertEquals(bId, jdbc.queryForObject("SELECT config_val FROM core_config_system WHERE id = ?", String.class, key));
        assertNull(((JSONObject) ok(get(P + "/detail", Map.of("id", aId), token))).getStr("configKey"));
        // moved to another template, the process leaves the first one
        jdbc.update("INSERT INTO core_config_system (id, config_key, config_val, extra, is_deleted)"
                + " VALUES (?, ?, '', 'process_template', 0)", key + "b", key + "b");
        // Binding b to another template empties the first template's config_val.
        ok(post(P + "/edit", Map.of("id", bId, "name", name + "b", "configKey", key + "b"), token));
        assertEquals("", jdbc.queryForObject("SELECT config_val FROM core_config_system WHERE id = ?", String.class, key));
        assertEquals(bId, jdbc.queryForObject("SELECT config_val FROM core_config_system WHERE id = ?", String.class, key + "b"));

        ok(post(P + "/del", Map.of("ids", List.of(aId)), token));
        // Detail on a deleted process answers with 流程已删除.
        assertEquals("流程已删除", get(P + "/detail", Map.of("id", aId), token).getStr("msg"));
        // Every node role and node condition of the deleted process must be marked deleted, found
        // through its node's process_id.
        for (String table : List.of("og_approval_node_role", "og_approval_node_condition")) {
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " x JOIN og_approval_node n"
                    + " ON x.node_id = n.id WHERE n.process_id = ? AND x.is_deleted = 0", Integer.class, aId), table);
        }
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM og_approval_node WHERE process_id = ? AND is_deleted = 0",
                Integer.class, aId));

        // A process flagged is_system is refused, and the message names it.
        jdbc.update("UPDATE og_approval_process SET is_system = 1 WHERE id = ?", bId);
        assertEquals("系统流程不能删除：" + name + "b", post(P + "/del", Map.of("ids", List.of(bId)), token).getStr("msg"));
    }

    /** A node with roles sent with sorts none, 5, none, two condition groups and one form field. */
    private static Map<String, Object> fullNode(String defId) {
        // A HashMap so that roles, groups and fields can be added with put.
        Map<String, Object> node = new HashMap<>(Map.of("name", "学院审核", "sort", 1, "signType", 1, "isRequired", 1));
        node.put("roles", List.of(Map.of("roleId", "r1", "roleName", "学院管理员"),
                Map.of("roleId", "r2", "roleName", "秘书", "sort", 5), Map.of("roleId", "r3", "roleName", "副院长")));
        // Group 2 holds days gt 30, and group 1 holds type eq a and days lt 10, so group 1 has two
        // conditions.
        node.put("conditionGroups", List.of(
                Map.of("groupNo", 2, "conditions", List.of(Map.of("fieldName", "days", "operator", "gt", "fieldValue", "30"))),
                Map.of("groupNo", 1, "conditions", List.of(Map.of("fieldName", "type", "operator", "eq", "fieldValue", "a"),
                        Map.of("fieldName", "days", "operator", "lt", "fieldValue", "10")))));
        // The form field refers to a condition definition by id, from which its label is taken.
        node.put("formFields", List.of(Map.of("conditionDefId", defId, "required", 1)));
        return node;
    }

    private static List<String> fieldNames(JSONArray list) {
        return list.toList(JSONObject.class).stream().map(o -> o.getStr("fieldName")).toList();
    }
}
