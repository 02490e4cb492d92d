/*
 * Exercises the school, admission-rule, duty-point, booking and form-configuration endpoints over
 * HTTP. The service beans and JdbcTemplate are used to seed rows and to read back state that the
 * API does not return. The school and rule helpers create a record through the API, then look it
 * up by title, or by major and start score, to get its id. The duty test works on the fixed point
 * CS_POINT because GET /cs builds time slots for that point, so earlier rows with that id are
 * cleared first. Booking state is checked both through the record pages and through the record
 * count on the time row.
 */
package com.velvavia.internation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.Week;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.velvavia.internation.pojos.dao.EiDutyTime;
import com.velvavia.internation.pojos.dao.EiSchool;
import com.velvavia.internation.pojos.dao.EiSchoolRules;
import com.velvavia.internation.service.EiDutyPointService;
import com.velvavia.internation.service.EiDutyTimeService;
import com.velvavia.internation.service.EiSchoolRulesService;
import com.velvavia.internation.service.EiSchoolService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/** Forms, schools and their rules, duty points, times and booking. */
class SchoolDutyFormTest extends ApiTest {
    /** The point that GET /cs makes the time slots of. */
    static final String CS_POINT = "1864119767021326338";

    /**
     * Finds a school by title after the edit call, because the edit response carries no id that is
     * read.
     */
    @Resource
    EiSchoolService schoolService;
    @Resource
    EiSchoolRulesService rulesService;
    /**
     * Read directly to check the booking count on a slot and to clear the slots of the fixed
     * point.
     */
    @Resource
    EiDutyTimeService timeService;
    /**
     * Used only to remove the fixed point before the duty test recreates it.
     */
    @Resource
    EiDutyPointService pointService;
    /**
     * Clears time_json on the point to check that /cs then adds no slots.
     */
    @Resource
    JdbcTemplate jdbc;

    /**
     * Every paged list here is filtered by keyword; the rows are what ok returns from the
     * response.
     */
    private JSONArray page(String path, String keyword, String token) {
        return ok(get(path, Map.of("keyword", keyword), token));
    }

    /** A new school with the title; its id. */
    private String school(String title, String token) {
        ok(post("/manage/school/edit", Map.of("title", title, "content", "介绍" + title, "cover", "/c.png"), token));
        // getOne by title needs the title to be unique, which the fresh number in each title
        // provides.
        return schoolService.getOne(new LambdaQueryWrapper<EiSchool>().eq(EiSchool::getTitle, title)).getId();
    }

    /** A new rule; its id. */
    private String rule(String major, double start, double end, double toefl, double ielts, String token) {
        ok(post("/manage/rules/edit", Map.of("major", major, "startScores", start, "endScores", end,
                "toefl", toefl, "ielts", ielts), token));
        // Both rules of a test share the major, so the start score tells them apart.
        return rulesService.getOne(new LambdaQueryWrapper<EiSchoolRules>().eq(EiSchoolRules::getMajor, major)
                .eq(EiSchoolRules::getStartScores, start)).getId();
    }

    private JSONArray matching(String major, double scores, Double toefl, Double ielts, String token) {
        // Map.of rejects null values, so the body is copied into a HashMap before the optional
        // TOEFL and IELTS scores, which may be null, are put in.
        Map<String, Object> body = new HashMap<>(Map.of("major", major, "scores", scores));
        body.put("toefl", toefl);
        body.put("ielts", ielts);
        return ok(post("/app/school/matching", body, token));
    }

    @Test
    void schoolIsEditedPagedShownAndDeleted() {
        String token = managerToken();
        String title = "院校" + newNo();
        String id = school(title, token);
        // The edit passes the id with new content and no cover; paging by the new content then
        // finds the school under its title.
        ok(post("/manage/school/edit", Map.of("id", id, "title", title, "content", "新介绍"), token));

        JSONArray rows = page("/manage/school/page", "新介绍", token);
        assertEquals(1, rows.size());
        assertEquals(title, rows.getJSONObject(0).getStr("title"));
        // The app side, called with a student token, shows the edited content.
        JSONObject one = ok(post("/app/school/one", Map.of("id", id), studentToken()));
        assertEquals("新介绍", one.getStr("content"));

        ok(post("/manage/school/del", Map.of("id", id), token));
        // After deletion the manager page no longer lists the school under its title.
        assertTrue(page("/manage/school/page", title, token).isEmpty());
    }

    @Test
    void rulesLinkSchoolsAndMatchingFindsEachSchoolOnce() {
        String token = managerToken();
        String major = "专业" + newNo();
        // Two overlapping score ranges for one major: low runs 3.0 to 3.5 with TOEFL 90 and IELTS
        // 6.5, and high runs 3.4 to 4.0 with TOEFL 100 and IELTS 7.0.
        String low = rule(major, 3.0, 3.5, 90, 6.5, token);
        String high = rule(major, 3.4, 4.0, 100, 7.0, token);
        String a = school("甲" + newNo(), token);
        String b = school("乙" + newNo(), token);
        ok(post("/manage/rules/school/edit", Map.of("id", low, "schoolId", List.of(a, b)), token));
        // Linking low to a again neither removes b nor adds a duplicate, since low still has
        // exactly two links afterwards; high is linked to a only.
        ok(post("/manage/rules/school/edit", Map.of("id", low, "schoolId", List.of(a)), token));
        ok(post("/manage/rules/school/edit", Map.of("id", high, "schoolId", List.of(a)), token));

        JSONArray links = ok(get("/manage/rules/school/page", Map.of("id", low), token));
        assertEquals(2, links.size());
        // Both rules match the major keyword.
        assertEquals(2, page("/manage/rules/page", major, token).size());

        // 3.45 lies in both rules: school a, linked to both, comes once
        assertEquals(2, matching(major, 3.45, 100.0, null, token).size());
        // TOEFL too low for the rule but IELTS enough
        assertEquals(2, matching(major, 3.2, 80.0, 7.0, token).size());
        // At 3.8 only the high rule applies; IELTS 7.5 meets 7.0 and that rule links only a, so
        // one school matches.
        assertEquals(1, matching(major, 3.8, null, 7.5, token).size());
        // With neither language score sent the high rule still matches, so missing scores do not
        // exclude a rule.
        assertEquals(1, matching(major, 3.8, null, null, token).size());
        // At 3.2 only low applies, and TOEFL 80 below 90 and IELTS 6.0 below 6.5 both fail, so
        // nothing matches.
        assertTrue(matching(major, 3.2, 80.0, 6.0, token).isEmpty());
        // 4.5 lies above every range, so there is no rule and no school.
        assertTrue(matching(major, 4.5, 120.0, 9.0, token).isEmpty());

        // The link row for school b is found by schoolId among low's links; removing it leaves low
        // linked to a only.
        String linkB = links.stream().map(o -> (JSONObject) o).filter(l -> b.equals(l.getStr("schoolId")))
                .findFirst().orElseThrow().getStr("id");
        ok(post("/manage/rules/school/del", Map.of("id", linkB), token));
        JSONArray left = ok(get("/manage/rules/school/page", Map.of("id", low), token));
        assertEquals(a, left.getJSONObject(0).getStr("schoolId"));
        assertEquals(1, left.size());

        // Deleting the high rule leaves one rule under the major.
        ok(post("/manage/rules/del", Map.of("id", high), token));
        assertEquals(1, page("/manage/rules/page", major, token).size());
    }

    @Test
    void ruleEditRefusesAReversedRangeAndMissingFields() {
        String token = managerToken();
        String major = "专业" + newNo();
        JSONObject reversed = post("/manage/rules/edit", Map.of("major", major, "startScores", 3.5, "endScores", 3.0,
                "toefl", 90, "ielts", 6.5), token);
        assertEquals("绩点不规范,结束绩点不能小于开始绩点", reversed.getStr("msg"));
        assertEquals("请输入专业", post("/manage/rules/edit", Map.of("startScores", 3.0, "endScores", 3.5,
                "toefl", 90, "ielts", 6.5), token).getStr("msg"));
        // Neither refused edit saved a rule.
        assertTrue(page("/manage/rules/page", major, token).isEmpty());
    }

    @Test
    void dutyPointTimesAreMadeBookedAndSignedOff() {
        String token = managerToken();
        String teacher = newNo();
        profile("t" + teacher, teacher, "老师" + teacher, "教师");
        String name = "值班点" + newNo();
        // GET /cs works on this fixed point, so any point and slots left from an earlier run are
        // removed before it is recreated under the same id.
        pointService.removeById(CS_POINT);
        timeService.remove(new LambdaQueryWrapper<EiDutyTime>().eq(EiDutyTime::getPointId, CS_POINT));
        // day is given once as a string and once as a number; Monday gets two comma-separated
        // periods and Wednesday one, three slots in all.
        ok(post("/manage/duty/point/edit", Map.of("id", CS_POINT, "name", name, "no", teacher,
                "timeJson", List.of(Map.of("day", "1", "periodTime", "09:00-10:00,10:00-11:00"),
                        Map.of("day", 3, "periodTime", "14:00-15:00"))), token));
        assertEquals(1, page("/manage/duty/point/page", name, token).size());

        // /cs turns the stored time configuration into slot rows: 2 periods plus 1 gives the 3
        // rows paged by point name.
        ok(get("/cs", Map.of(), token));
        assertEquals(3, page("/manage/duty/time/page", name, token).size());

        String no = newNo();
        profile("s" + no, no, "学生" + no, "本科生");
        String student = platformLogin(no);
        // The student's list groups slots by day, so the two configured days give two entries.
        JSONArray days = ok(get("/app/duty/record/list", Map.of("id", CS_POINT), student));
        assertEquals(2, days.size());
        JSONObject monday = days.stream().map(o -> (JSONObject) o).filter(d -> "1".equals(d.getStr("day")))
                .findFirst().orElseThrow();
        JSONObject slot = monday.getJSONArray("timeVos").getJSONObject(0);
        assertEquals(2, monday.getJSONArray("timeVos").size());
        // The date offered for day 1 falls on a Monday.
        assertEquals(Week.MONDAY, DateUtil.dayOfWeekEnum(DateUtil.parse(monday.getStr("date"))));

        // A HashMap, so the same booking can be changed and resent below; pointTimeId ties it to
        // the slot whose record count is checked.
        Map<String, Object> booking = new HashMap<>(Map.of("no", teacher, "pointId", CS_POINT, "pointName", name,
                "pointDate", monday.getStr("date"), "pointTime", slot.getStr("time"), "day", "1",
                "pointTimeId", slot.getStr("pointTimeId")));
        ok(post("/app/duty/record/booking", booking, student));
        // Booking raises the slot's record count to 1; the later cancel brings it back to 0.
        assertEquals(1, timeService.getById(slot.getStr("pointTimeId")).getRecord());
        // The notice that reached the platform message endpoint names the teacher and the
        // student's college and class.
        String notice = received("/api/message/send/message").toString();
        assertTrue(notice.contains("老师" + teacher + "老师,有学生预约了你的一对一留学指导"), notice);
        assertTrue(notice.contains("姓名:学生" + no + ",学院:信息工程学院,班级:软件2301"), notice);

        // a taken slot and an unknown one are refused and leave no booking behind
        String other = studentToken();
        // Resending the same booking from a second student is refused because the slot is taken.
        assertEquals("该时间段已被预约", post("/app/duty/record/booking", booking, other).getStr("msg"));
        booking.put("pointTimeId", "none");
        assertEquals("预约时间不存在", post("/app/duty/record/booking", booking, other).getStr("msg"));
        // Neither refusal left a record for the second student.
        assertTrue(((JSONArray) ok(get("/app/duty/record/page", Map.of(), other))).isEmpty());
        // a teacher whose profile is not in Redis still gets the notice
        String unknown = newNo();
        String wednesday = days.stream().map(o -> (JSONObject) o).filter(d -> "3".equals(d.getStr("day")))
                .findFirst().orElseThrow().getJSONArray("timeVos").getJSONObject(0).getStr("pointTimeId");
        // Rebooks on the first Wednesday slot under a teacher number with no profile, so the slot
        // is free and only the teacher lookup differs.
        booking.putAll(Map.of("no", unknown, "day", "3", "pointTimeId", wednesday));
        ok(post("/app/duty/record/booking", booking, other));
        // The notice still goes out, addressed to the unknown number.
        assertTrue(received("/api/message/send/message").toString().contains("\"no\":\"" + unknown + "\""));

        JSONArray mine = ok(get("/app/duty/record/page", Map.of(), student));
        // The first student sees only his own record, carrying the name from his profile.
        assertEquals(1, mine.size());
        assertEquals("学生" + no, mine.getJSONObject(0).getStr("name"));
        assertEquals(1, page("/manage/duty/record/page", "学生" + no, token).size());

        // The manager token cancels the record by id and slot, which returns the slot's count to 0
        // and removes the record from the student's page.
        ok(post("/app/duty/record/update", Map.of("id", mine.getJSONObject(0).getStr("id"),
                "pointTimeId", slot.getStr("pointTimeId")), token));
        assertEquals(0, timeService.getById(slot.getStr("pointTimeId")).getRecord());
        assertTrue(((JSONArray) ok(get("/app/duty/record/page", Map.of(), student))).isEmpty());

        // a point without times makes no slots
        jdbc.update("UPDATE ei_duty_point SET time_json = NULL WHERE id = ?", CS_POINT);
        ok(get("/cs", Map.of(), token));
        // The 3 earlier slots remain, and none were added for the point with no time
        // configuration.
        assertEquals(3, page("/manage/duty/time/page", name, token).size());

        ok(post("/manage/duty/point/del", Map.of("id", CS_POINT), token));
        assertTrue(page("/manage/duty/point/page", name, token).isEmpty());
    }

    @Test
    void dutyPointEditRefusesUnknownTeacherAndIncompleteTimes() {
        String token = managerToken();
        String teacher = newNo();
        profile("t" + teacher, teacher, "老师" + teacher, "教师");
        String name = "值班点" + newNo();
        Map<String, Object> slot = Map.of("day", "2", "periodTime", "09:00-10:00");

        // An unknown teacher number is refused first, then an empty time list.
        assertEquals("工号错误,系统中不存在", post("/manage/duty/point/edit",
                Map.of("name", name, "no", newNo(), "timeJson", List.of(slot)), token).getStr("msg"));
        assertEquals("至少需要一个时间段配置", post("/manage/duty/point/edit",
                Map.of("name", name, "no", teacher, "timeJson", List.of()), token).getStr("msg"));
        // Slot configurations are numbered from 1 in the messages; here the second one lacks day.
        assertEquals("第2个时间段配置请输入周几", post("/manage/duty/point/edit",
                Map.of("name", name, "no", teacher, "timeJson", List.of(slot, Map.of("periodTime", "9:00"))), token).getStr("msg"));
        // Here the first configuration lacks periodTime.
        assertEquals("第1个时间段配置请输入时间段", post("/manage/duty/point/edit",
                Map.of("name", name, "no", teacher, "timeJson", List.of(Map.of("day", "2"))), token).getStr("msg"));
        // None of the refused edits saved a point.
        assertTrue(page("/manage/duty/point/page", name, token).isEmpty());
    }

    @Test
    void bookingNeedsTheTeacherNumber() {
        // The booking body has every field but the teacher number no, and is refused for that.
        assertEquals("需要工号", post("/app/duty/record/booking", Map.of("pointId", "1", "pointName", "点",
                "pointDate", "2030-01-01", "pointTime", "09:00", "day", "1"), studentToken()).getStr("msg"));
    }

    @Test
    void formsAreMadeFilteredEditedAndDeleted() {
        String token = managerToken();
        String title = "表单" + newNo();
        // Two forms share the title stem: an input field with sort 2 and a select field, both in
        // category abroad.
        ok(post("/manager/form/edit", Map.of("title", title, "fieldType", "input", "formCategory", "abroad", "sort", 2), token));
        ok(post("/manager/form/edit", Map.of("title", title + "b", "fieldType", "select", "formCategory", "abroad"), token));

        // Title plus fieldType picks the input form alone, while title plus category returns both,
        // so the title filter also matches the b form.
        JSONArray inputs = ok(get("/manager/form/page", Map.of("title", title, "fieldType", "input"), token));
        assertEquals(1, inputs.size());
        String id = inputs.getJSONObject(0).getStr("id");
        assertEquals(2, ((JSONArray) ok(get("/manager/form/page", Map.of("title", title, "formCategory", "abroad"), token))).size());

        // The edit by id switches the field type to radio and sets comma-separated content.
        ok(post("/manager/form/edit", Map.of("id", id, "title", title, "fieldType", "radio", "content", "是,否"), token));
        JSONObject edited = ((JSONArray) ok(get("/manager/form/page", Map.of("title", title, "fieldType", "radio"), token))).getJSONObject(0);
        assertEquals("是,否", edited.getStr("content"));

        // Editing an id that does not exist is refused with the not-found message.
        assertEquals("表单配置不存在", post("/manager/form/edit", Map.of("id", newNo(), "title", title), token).getStr("msg"));
        // Deleting a real id together with an unknown one succeeds and removes the real form,
        // which leaves only the b form.
        ok(post("/manager/form/delete", Map.of("ids", List.of(id, newNo())), token));
        assertEquals(1, ((JSONArray) ok(get("/manager/form/page", Map.of("title", title), token))).size());
    }
}
