/*
 * Drives the approval-centre and going-abroad application endpoints through HTTP calls, and checks
 * the results both in the responses and in the database. setUp builds the same fixtures before
 * every test: a fresh student, a counsellor linked to that student through core_user and
 * v_lxtj_data, an approver holding collegeRole in college xxgc, and a three-node process. Helpers
 * create applications and instances, act on instances by token, and read back page listings, sent
 * messages and callback events. The tests use action code 1 to approve, 2 to reject and 3 to
 * transfer.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.velvavia.internation.pojos.dao.EiApplication;
import com.velvavia.internation.pojos.dto.application.ApplicationDTO;
import com.velvavia.internation.service.EiApplicationService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The approval centre with its callbacks, and going-abroad applications through it
 * (/app/application/abroad).
 */
class ApprovalCenterTest extends ApiTest {
    /**
     * Base path of the approval-centre endpoints; A is the base path of the going-abroad
     * application endpoints.
     */
    static final String C = "/manager/approval/center";
    static final String A = "/app/application/abroad";

    /**
     * Seeds rows the endpoints read but cannot create here, such as user, role and counsellor
     * data, and changes them for single cases.
     */
    @Resource
    JdbcTemplate jdbc;

    @Resource
    EiApplicationService applicationService;

    /**
     * Tokens and ids are rebuilt by setUp before each test, so no test sees another test's users
     * or process.
     */
    String manager, studentNo, studentId, student, fdyId, fdy, approverNo, approver, collegeRole, processId;

    /** A student whose counsellor (v_lxtj_data, core_user) is fdy, a college approver holding a role, a process. */
    @BeforeEach
    void setUp() {
        manager = managerToken();
        studentNo = newNo();
        // Student user ids carry an "s" prefix and teacher ids a "t" prefix; the role row and the
        // transfer target are built the same way.
        studentId = "s" + studentNo;
        profile(studentId, studentNo, "学生" + studentNo, "本科生");
        student = platformLogin(studentNo);
        String fdyNo = newNo();
        fdyId = "t" + fdyNo;
        fdy = teacher(fdyNo);
        // The core_user row lets the counsellor number in v_lxtj_data resolve to fdyId, which the
        // first node's approverId is checked against.
        jdbc.update("INSERT INTO core_user (id, no, is_deleted) VALUES (?, ?, 0)", fdyId, fdyNo);
        // Keyed by the student number; deleting this row is how
        // applicantWithoutCounsellorIsRejectedAtOnce takes the counsellor away.
        jdbc.update("INSERT INTO v_lxtj_data (id, no, department_no, department_name, fdy_no) VALUES (?, ?, 'xxgc', '信息工程学院', ?)", studentNo, studentNo, fdyNo);
        approverNo = newNo();
        approver = teacher(approverNo);
        collegeRole = newNo();
        // Gives the approver collegeRole in college xxgc, the student's own college, so the third
        // node falls to this approver.
        jdbc.update("INSERT INTO core_user_role (id, user_id, role_id, college_no, is_deleted) VALUES (?, ?, ?, 'xxgc', 0)",
                newNo(), "t" + approverNo, collegeRole);
        processId = process(null);
    }

    @Test
    void instanceGoesNodeByNodeToApprovedNotifyingAndCallingBack() throws Exception {
        // A businessId with no ei_application row is refused before any instance is made.
        assertEquals("申请表信息不存在",
                post(C + "/create", Map.of("processId", processId, "businessId", newNo()), student).getStr("msg"));
        String appId = application(null);
        String callback = "/callback/" + newNo();
        String id = create(appId, callback);

        JSONObject detail = ok(get(C + "/detail", Map.of("id", id), student));
        JSONArray records = detail.getJSONArray("nodeRecords");
        // Status per node: the counsellor node and the last node are 0, while the office node
        // alone is 2, because its condition type eq 4 fails on the businessData type value 1.
        assertEquals(List.of(0, 2, 0), records.toList(JSONObject.class).stream().map(r -> r.getInt("status")).toList());
        assertEquals(fdyId, records.getJSONObject(0).getStr("approverId"));
        // The waiting name is the approver's profile name as set by teacher.
        assertEquals("老师" + approverNo, records.getJSONObject(2).getStr("waitJudgeName"));
        assertEquals("辅导员审核", detail.getStr("currentNodeName"));
        // The businessData sent at create comes back with its label.
        assertTrue(detail.getStr("businessData").contains("出访类型"));
        // queryType 1 lists the caller's own instances and 2 those waiting on the caller; the
        // approver sees nothing yet because the counsellor node comes first.
        assertTrue(page(1, student).contains(id));
        assertTrue(page(2, fdy).contains(id));
        assertFalse(page(2, approver).contains(id));

        ok(action(id, 1, fdy));
        // Repeating the approval fails once the instance has moved past the counsellor's node.
        assertEquals("您没有该审批的操作权限", action(id, 1, fdy).getStr("msg"));
        // The application row is 1 after the first approval, then 2 once approved, or 3 once
        // rejected.
        assertEquals(1, applicationService.getById(appId).getStatus());
        // Moving to the next node sends exactly one pending-approval message to its approver.
        assertEquals(1, messages(approverNo, "i看世界待审批"));
        assertTrue(page(2, approver).contains(id));
        assertTrue(((JSONObject) ok(get(C + "/detail", Map.of("id", id), approver))).getBool("canApprove"));
        // The full form of an action; its comment reappears on the third node record.
        ok(post(C + "/action", Map.of("instanceId", id, "action", 1, "comment", "同意", "formData", "[]"), approver));

        detail = ok(get(C + "/detail", Map.of("id", id), approver));
        assertEquals("已通过", detail.getStr("statusName"));
        assertEquals("同意", detail.getJSONArray("nodeRecords").getJSONObject(2).getStr("comment"));
        assertEquals(2, applicationService.getById(appId).getStatus());
        assertEquals(1, messages(studentNo, "i看世界申请通过"));
        // queryType 3 lists instances the caller has already handled.
        assertTrue(page(3, approver).contains(id));
        assertEquals("当前审批状态不允许操作", action(id, 1, approver).getStr("msg"));
        // Sorted, so the order in which the asynchronous callbacks arrive does not matter.
        assertEquals(List.of("APPROVE", "FINISH"), events(callback));
    }

    @Test
    void transferredInstanceIsRejectedByTheNewApprover() throws Exception {
        String appId = application(null);
        String callback = "/callback/" + newNo();
        String id = create(appId, callback);
        // A transfer (action 3) without transferUserId is refused.
        assertEquals("转办人ID不能为空", action(id, 3, fdy).getStr("msg"));
        String otherNo = newNo();
        String other = teacher(otherNo);
        ok(post(C + "/action", Map.of("instanceId", id, "action", 3, "transferUserId", "t" + otherNo), fdy));
        // After the transfer the counsellor no longer holds the node.
        assertEquals("您没有该审批的操作权限", action(id, 2, fdy).getStr("msg"));

        ok(action(id, 2, other));
        assertEquals("已驳回", ((JSONObject) ok(get(C + "/detail", Map.of("id", id), other))).getStr("statusName"));
        assertEquals(3, applicationService.getById(appId).getStatus());
        assertEquals(1, messages(studentNo, "i看世界申请驳回"));
        // The rejection reports REJECT and the earlier transfer reports TRANSFER; sorting puts
        // REJECT first.
        assertEquals(List.of("REJECT", "TRANSFER"), events(callback));
    }

    @Test
    void applicantWithoutCounsellorIsRejectedAtOnce() {
        // Without this row no counsellor is found, so creating the instance rejects it at once.
        jdbc.update("DELETE FROM v_lxtj_data WHERE id = ?", studentNo);
        JSONObject detail = ok(get(C + "/detail", Map.of("id", create(application(null), "/callback/x")), student));
        assertEquals(3, detail.getInt("status"));
        // The first node records the automatic rejection, and each later node, the office node
        // included, is skipped with its own comment.
        assertEquals(List.of("未找到辅导员，自动驳回", "前序节点已驳回，自动跳过", "前序节点已驳回，自动跳过"),
                detail.getJSONArray("nodeRecords").toList(JSONObject.class).stream().map(r -> r.getStr("comment")).toList());
    }

    @Test
    void exportsAttachmentsAndDeletion() throws IOException {
        // The apostrophe in the path checks escaping in the HTML table export; the random suffix
        // keeps the files of separate runs apart.
        String file = "/upload/abroad/O'Neil" + newNo();
        // Written under user.dir/static, so the path stored in the attachment and avatar values
        // can be downloaded through url.
        FileUtil.writeUtf8String("成绩单", new File(System.getProperty("user.dir"), "static" + file + ".txt"));
        FileUtil.writeUtf8String("照片", new File(System.getProperty("user.dir"), "static" + file + ".png"));
        String appId = application(file);
        // A slash in the name: the zip folder name drops it (学生甲), while the HTML page keeps it.
        jdbc.update("UPDATE ei_application SET name = '学生/甲' WHERE id = ?", appId);
        String id = create(appId, "/callback/x");

        // queryType 1 exports the caller's own instances as a zip whose path is returned.
        String zip = ok(get(C + "/export", Map.of("queryType", 1), student));
        List<String> entries = zipEntries(HttpRequest.get(url(zip)).execute().bodyBytes());
        assertTrue(entries.stream().anyMatch(e -> e.endsWith(".xlsx")), entries.toString());
        assertTrue(entries.stream().anyMatch(e -> e.endsWith(FileUtil.getName(file) + ".txt")), entries.toString());
        // Each application gets a folder named number_name_SP followed by digits, which holds the
        // photo as avatar.png.
        assertTrue(entries.stream().anyMatch(e -> e.matches(studentNo + "_学生甲_SP\\d+/avatar\\.png")), entries.toString());
        String html = ok(get(C + "/table/export", Map.of("instanceId", id), manager));
        String page = HttpRequest.get(url(html)).execute().body();
        // The apostrophe must appear escaped as &#39; and never raw.
        assertTrue(page.contains("学生/甲") && page.contains("O&#39;Neil"), page);
        assertFalse(page.contains("O'Neil"), page);

        // approvalAttachments is stored as the given JSON string and returned unchanged by detail.
        ok(post(C + "/saveAttachments", Map.of("instanceId", id, "approvalAttachments", "[\"批件.pdf\"]"), manager));
        JSONObject detail = ok(get(C + "/detail", Map.of("id", id), manager));
        assertEquals("[\"批件.pdf\"]", detail.getStr("approvalAttachments"));
        ok(post(C + "/delete", Map.of("ids", List.of(id)), manager));
        assertEquals("审批实例不存在", get(C + "/detail", Map.of("id", id), manager).getStr("msg"));
    }

    @Test
    void rolesSuperManagerAndProjectArticlesAreAnswered() {
        // Both the approver, who holds a role, and the counsellor answer 1; the student answers 0.
        assertEquals(1, flag("/isUserRole", approver));
        assertEquals(1, flag("/isUserRole", fdy));
        assertEquals(0, flag("/isUserRole", student));
        assertEquals(0, flag("/isChaoGuan", student));
        // Setting the student's ei_user type to 4 turns the isChaoGuan answer to 1.
        jdbc.update("UPDATE ei_user SET type = 4 WHERE id = ?", studentId);
        assertEquals(1, flag("/isChaoGuan", student));

        String title = "项目" + newNo();
        // The article id is set equal to its title, so the title filter finds exactly this row.
        jdbc.update("INSERT INTO ei_article (id, title, type_id, is_deleted) VALUES (?, ?, 'x', 0)", title, title);
        JSONArray list = ok(get(C + "/article/list", Map.of("title", title), manager));
        assertEquals(title, list.getJSONObject(0).getStr("title"));
    }

    @Test
    void abroadApplicationStartsAnApprovalAndIsListedAndDeleted() {
        // Binding the process to config key long_xybfx is what lets the abroad edit endpoint start
        // an instance with it.
        processId = process("long_xybfx");
        String typeId = newNo();
        jdbc.update("INSERT INTO ei_article (id, title, type_id, is_deleted) VALUES (?, '交换项目', ?, 0)", typeId, typeId);
        ApplicationDTO dto = form(null);
        dto.setArticleId(typeId);
        // While the process is stopped, submitting fails and no application row is left behind.
        ok(post("/manager/approval/process/status", Map.of("id", processId, "status", 0), manager));
        assertEquals("申请失败", post(A + "/edit", dto, student).getStr("msg"));
        assertNull(applicationService.getOneByColumn("no", studentNo));
        ok(post("/manager/approval/process/status", Map.of("id", processId, "status", 1), manager));
        ok(post(A + "/edit", dto, student));

        Map<String, Object> firstPage = Map.of("pageNum", 1, "pageSize", 10);
        JSONObject mine = ((JSONArray) ok(get(A + "/myRecord", firstPage, student))).getJSONObject(0);
        assertEquals("待审批", mine.getStr("statusName"));
        JSONObject info = ok(get(A + "/info", Map.of("id", mine.getStr("id")), student));
        // Type 1 under this template is shown with this type name.
        assertEquals("三个月以上出访(校优本)", info.getStr("typeName"));
        assertTrue(page(2, fdy).contains(info.getStr("instanceId")));
        // Submitting sends one pending-approval message addressed to the student's number.
        assertEquals(1, messages(studentNo, "i看世界待审批"));

        // records filters by article id and adds the article's title to each row.
        JSONArray all = ok(get(A + "/records", Map.of("id", typeId, "pageNum", 1, "pageSize", 10), student));
        assertEquals("交换项目", all.getJSONObject(0).getStr("articleTitle"));
        ok(post(A + "/delete", Map.of("ids", List.of(info.getStr("id"))), student));
        // After deletion the student's own list is empty.
        assertEquals(0, get(A + "/myRecord", firstPage, student).getInt("total"));
    }

    @Test
    void applicationUnderApprovalIsLockedAndARejectedOneIsSubmittedAgain() {
        processId = process("long_xybfx");
        ApplicationDTO dto = form(null);
        ok(post(A + "/edit", dto, student));
        EiApplication app = applicationService.getOneByColumn("no", studentNo);
        String first = app.getInstanceId();
        // Once the counsellor approves, the application is under approval, and editing it by its
        // id is refused.
        ok(action(first, 1, fdy));
        dto.setId(app.getId());
        assertEquals("当前申请正在审批中，不允许修改", post(A + "/edit", dto, student).getStr("msg"));

        // After a rejection the same form can be submitted again; the row returns to 0 and gets a
        // new instance id.
        ok(action(first, 2, approver));
        ok(post(A + "/edit", dto, student));
        app = applicationService.getById(app.getId());
        assertEquals(0, app.getStatus());
        assertNotEquals(first, app.getInstanceId());
    }

    /** Nodes: the counsellor; an office only for short private trips (type 4), so skipped here; the college's 副书记. */
    String process(String configKey) {
        // With a key, a process_template row must exist before the process is bound to it; INSERT
        // IGNORE lets several tests reuse the same key.
        if (configKey != null) {
            jdbc.update("INSERT IGNORE INTO core_config_system (id, config_key, config_val, extra, is_deleted)"
                    + " VALUES (?, ?, '', 'process_template', 0)", configKey, configKey);
        }
        // The random suffix makes the name unique, so the page lookup below finds this process.
        String name = "出访审批" + newNo();
        // The office node's only condition group needs type eq 4; instances created here send type
        // 1, so this node is skipped.
        Map<String, Object> office = Map.of("name", "国际处审核", "sort", 2, "roles", List.of(Map.of("roleId", newNo())),
                "conditionGroups", List.of(Map.of("groupNo", 1, "conditions",
                        List.of(Map.of("fieldName", "type", "operator", "eq", "fieldValue", "4")))));
        // Nodes are sorted 1, 2, 3; the counsellor node gets a random role id, and only the third
        // node uses collegeRole.
        ok(post("/manager/approval/process/edit", JSONUtil.createObj().set("name", name).set("configKey", configKey)
                .set("nodes", List.of(Map.of("name", "辅导员审核", "sort", 1, "roles", List.of(Map.of("roleId", newNo()))),
                        office, Map.of("name", "副书记", "sort", 3, "roles", List.of(Map.of("roleId", collegeRole))))), manager));
        // The edit answer carries no id, so the new id is read back from the page filtered by the
        // unique name.
        return ((JSONArray) ok(get("/manager/approval/process/page", Map.of("name", name), manager))).getJSONObject(0).getStr("id");
    }

    /** The student's going-abroad form, with attachment and photo at the path (.txt, .png) when given. */
    ApplicationDTO form(String file) {
        // Fixed sample values; only the name and number depend on the student.
        ApplicationDTO dto = new ApplicationDTO();
        dto.setType(1);
        dto.setName("学生" + studentNo);
        dto.setNo(studentNo);
        dto.setCollege("信息工程学院");
        dto.setMajorClass("软件2301");
        dto.setPhone("13800000001");
        dto.setTargetCountry("英国");
        dto.setTargetUniversity("示例大学");
        dto.setTargetProject("交换项目");
        dto.setStartDate("2025-09-01");
        dto.setEndDate("2026-01-31");
        // Attachments are a JSON array of title and value; without a file it is an empty array and
        // the avatar is a placeholder path.
        dto.setAttachments(file == null ? "[]" : "[{\"title\":\"成绩单\",\"value\":\"" + file + ".txt\"}]");
        dto.setAvatar(file == null ? "/upload/none.png" : file + ".png");
        dto.setMailAddress("江苏省南京市");
        dto.setGpa("3.5");
        dto.setMajorRank("1/60");
        dto.setParentComment("同意");
        return dto;
    }

    /** An application row as the business item of an instance made through /create. */
    String application(String file) {
        // Copies the form's matching properties into the entity; the id read back is filled in by
        // save.
        EiApplication app = BeanUtil.copyProperties(form(file), EiApplication.class);
        applicationService.save(app);
        return app.getId();
    }

    String create(String businessId, String callback) {
        // businessData carries type 1 for the office condition, and the callback path is prefixed
        // with PLATFORM so that events can read back what is sent to it.
        return ok(post(C + "/create", JSONUtil.createObj().set("processId", processId).set("businessId", businessId)
                .set("businessNo", studentNo).set("businessName", "出访申请-" + studentNo)
                .set("businessData", List.of(Map.of("key", "type", "label", "出访类型", "value", "1", "type", "select")))
                .set("callbackUrl", PLATFORM + callback), student));
    }

    JSONObject action(String id, int action, String token) {
        // Sends only the instance and the action code, with no comment or form data.
        return post(C + "/action", Map.of("instanceId", id, "action", action), token);
    }

    List<String> page(int queryType, String token) {
        // pageSize 100 keeps the instance just made on the single page that is read.
        JSONArray rows = ok(get(C + "/page", Map.of("queryType", queryType, "pageSize", 100), token));
        return rows.toList(JSONObject.class).stream().map(r -> r.getStr("id")).toList();
    }

    int flag(String path, String token) {
        // The tests expect the answer to be 1 or 0.
        return ok(get(C + path, Map.of(), token));
    }

    String teacher(String no) {
        // Teachers get a "t" user id and the user type 老师 before logging in.
        profile("t" + no, no, "老师" + no, "老师");
        return platformLogin(no);
    }

    long messages(String no, String title) {
        // Counts the message requests whose body has this number and this title; the tests expect
        // exactly one per event.
        return received("/api/message/send/message").toList(JSONObject.class).stream()
                .map(r -> r.getJSONObject("body")).filter(b -> no.equals(b.getStr("no")) && title.equals(b.getStr("title"))).count();
    }

    /** The events of the callbacks sent (asynchronously) to the path, sorted. */
    List<String> events(String callback) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, until two callbacks have arrived;
        // after that it returns whatever came.
        for (int i = 0; i < 50 && received(callback).size() < 2; i++) {
            Thread.sleep(100);
        }
        return received(callback).toList(JSONObject.class).stream()
                .map(r -> r.getJSONObject("body").getStr("event")).sorted().toList();
    }

    static List<String> zipEntries(byte[] zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Only entry names are collected; contents are not read.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        return names;
    }
}
