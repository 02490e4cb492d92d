/*
 * Holds one application record as a flat, mutable value object: applicant identity and contact
 * text, academic standing, project costs and dates, and review status. Data enters only through
 * the setters and leaves through the getters, with no validation or conversion in between. Most
 * values are kept as Strings, including counts, rankings, money amounts and dates, so any parsing
 * or arithmetic happens in the caller. Four yes/no and status codes are Integers and may be null.
 * equals, hashCode and toString all read the fields through the getters and cover every field.
 */
package com.velvavia.internation.pojos.vo.user;

/**
 * No constructor is declared, so only the implicit no-argument one exists, and a new instance
 * starts with every field null until its setters are called.
 */
public class ApplicationRecordPageVo {
    /**
     * 申请记录 Id
     * */
    private String id;
    /**
     * 项目的名称
     * */
    private String articleName;
    /**
     * 申请人的部门名称
     * */
    private String departmentName;
    /**
     * 专业的名字 major_name
     * */
    private String majorName;
    /**
     * 用户的名字;
     * */
    private String name;
    /**
     * 用户的工号;
     * */
    private String no;
    /**
     * 用户的性别;
     * */
    private String sex;
    /**
     * 用户的出生的时间;
     * */
    private String dateBirth;
    /**
     * 用户的身份证
     * */
    private String idcard;
    /**
     * 用户的籍贯
     * */
    private String nativePlace;
    /**
     * 家庭的居住的地址
     * */
    private String homeAddress;
    /**
     * 咱们的出生地址
     * */
    private String birthAddress;
    /**
     * 隶属的居住地址
     * */
    private String ascriptionAddress;
    /**
     * 咱们宿舍的电话
     * */
    private String dormPhone;
    /**
     * 家庭的电话
     * */
    private String homePhone;
    /**
     * 用户的手机号
     * */
    private String phone;
    /**
     * 用户的邮箱
     * */
    private String mailbox;
    /**
     * 用户的头像
     * */
    private String picture;
    /**
     * 专业的总人数
     * */
    private String majorUserCount;
    /**
     * 专业人员排名
     * */
    private String majorRanking;
    /**
     * 英语四选六级的状态信息status
     * */
    private String cet46;
    /**
     * 用户申请的状态
     * */
    private String application;
    /**
     * 申请项目的学费
     * */
    private String tuition;
    /**
     * 课程的往返的费用
     * */
    private String travelExpenses;
    /**
     * 学费和往返的总费用
     * */
    private String sumTuition;
    /**
     * 项目的名称
     * */
    private String projectName;
    /**
     * 项目进行的起始的时间
     * */
    private String applicationStartTime;
    /**
     * 项目结束的时间
     * */
    private String applicationEndTime;

    /**
     * 总学期数
     * */
    private String totalSemester;

    /**
     * 是否参与了科研报刊,   0表示没有参与; 1表示参与了;
     * */
    private Integer isParticipateProjects;
    /**
     * 经济有余的状况;
     * */
    private Integer isEnoughBearCost;
    /**
     * 是否有过中途退学的经历;
     * */
    private Integer isWithdrawalMidway;

    /**
     * 申请表的状态 0=>待审核;  1:表示通过的信息;	2、表示驳回|拒绝的信息
     * */
    private Integer status;
    /**
     * 驳回的信息展示;
     * */
    private String auditStatement;

    /**
     * 学生的政治面貌
     * */
    private String politics;

    /**
     * 学生的学年绩点
     * */
    private String grade;

    /**
     * 学生的成绩的平均分
     * */
    private String average;

    /**
     * 申请人的希望前往的国家
     * */
    private String objective;

    /**
     * 申请人希望前往大学的名称
     * */
    private String objectiveColleges;

    /**
     * Each getter returns the stored reference as is, with no default, so it yields null for any
     * field that was never set or was set to null.
     */
    public String getId() {
        return this.id;
    }

    public String getArticleName() {
        return this.articleName;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getMajorName() {
        return this.majorName;
    }

    /**
     * Like the other text fields, the name is returned exactly as stored; no trimming or
     * formatting is applied on the way out.
     */
    public String getName() {
        return this.name;
    }

    public String getNo() {
        return this.no;
    }

    public String getSex() {
        return this.sex;
    }

    /**
     * The birth date is held as plain text and never parsed here, so its format is whatever the
     * caller stored, and it can only be ordered or compared as a string.
     */
    public String getDateBirth() {
        return this.dateBirth;
    }

    public String getIdcard() {
        return this.idcard;
    }

    public String getNativePlace() {
        return this.nativePlace;
    }

    public String getHomeAddress() {
        return this.homeAddress;
    }

    public String getBirthAddress() {
        return this.birthAddress;
    }

    public String getAscriptionAddress() {
        return this.ascriptionAddress;
    }

    public String getDormPhone() {
        return this.dormPhone;
    }

    public String getHomePhone() {
        return this.homePhone;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getMailbox() {
        return this.mailbox;
    }

    public String getPicture() {
        return this.picture;
    }

    /**
     * The head count is text, not a number; a caller that needs arithmetic must parse it, and a
     * value such as "050" stays distinct from "50" in equals.
     */
    public String getMajorUserCount() {
        return this.majorUserCount;
    }

    /**
     * The ranking is text as well, so sorting records by it as strings would put "10" before "9";
     * numeric ordering needs the caller to parse it first.
     */
    public String getMajorRanking() {
        return this.majorRanking;
    }

    public String getCet46() {
        return this.cet46;
    }

    public String getApplication() {
        return this.application;
    }

    /**
     * Tuition is returned as the stored text; this class does no currency or decimal handling, so
     * "100" and "100.00" are two different values here.
     */
    public String getTuition() {
        return this.tuition;
    }

    public String getTravelExpenses() {
        return this.travelExpenses;
    }

    /**
     * The total is only whatever was last passed to setSumTuition; it is never computed from
     * tuition and travelExpenses, so it can disagree with them if they change later.
     */
    public String getSumTuition() {
        return this.sumTuition;
    }

    public String getProjectName() {
        return this.projectName;
    }

    /**
     * Start and end times are both plain text with no parsing and no check that the start comes
     * before the end.
     */
    public String getApplicationStartTime() {
        return this.applicationStartTime;
    }

    public String getApplicationEndTime() {
        return this.applicationEndTime;
    }

    public String getTotalSemester() {
        return this.totalSemester;
    }

    /**
     * The flag is a boxed Integer, so "not set" (null) is kept apart from 0; a caller that unboxes
     * it into an int gets a NullPointerException when it is null.
     */
    public Integer getIsParticipateProjects() {
        return this.isParticipateProjects;
    }

    public Integer getIsEnoughBearCost() {
        return this.isEnoughBearCost;
    }

    public Integer getIsWithdrawalMidway() {
        return this.isWithdrawalMidway;
    }

    /**
     * The status codes 0, 1 and 2 described on the field are not enforced; any Integer, or null,
     * that was stored comes back unchanged.
     */
    public Integer getStatus() {
        return this.status;
    }

    /**
     * The audit statement is stored separately from status, so nothing here clears it when status
     * changes or requires it when status is 2.
     */
    public String getAuditStatement() {
        return this.auditStatement;
    }

    public String getPolitics() {
        return this.politics;
    }

    public String getGrade() {
        return this.grade;
    }

    public String getAverage() {
        return this.average;
    }

    public String getObjective() {
        return this.objective;
    }

    public String getObjectiveColleges() {
        return this.objectiveColleges;
    }

    /**
     * Every setter assigns its argument straight to the field with no check, copy or trimming;
     * passing null clears the field, and the last call wins.
     */
    public void setId(final String id) {
        this.id = id;
    }

    public void setArticleName(final String articleName) {
        this.articleName = articleName;
    }

    public void setDepartmentName(final String departmentName) {
        this.departmentName = departmentName;
    }

    public void setMajorName(final String majorName) {
        this.majorName = majorName;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNo(final String no) {
        this.no = no;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public void setDateBirth(final String dateBirth) {
        this.dateBirth = dateBirth;
    }

    /**
     * The ID card text is stored as given, with no length or format check, so a malformed value is
     * accepted and later shows up in toString.
     */
    public void setIdcard(final String idcard) {
        this.idcard = idcard;
    }

    public void setNativePlace(final String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setHomeAddress(final String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setBirthAddress(final String birthAddress) {
        this.birthAddress = birthAddress;
    }

    public void setAscriptionAddress(final String ascriptionAddress) {
        this.ascriptionAddress = ascriptionAddress;
    }

    public void setDormPhone(final String dormPhone) {
        this.dormPhone = dormPhone;
    }

    public void setHomePhone(final String homePhone) {
        this.homePhone = homePhone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setMailbox(final String mailbox) {
        this.mailbox = mailbox;
    }

    public void setPicture(final String picture) {
        this.picture = picture;
    }

    public void setMajorUserCount(final String majorUserCount) {
        this.majorUserCount = majorUserCount;
    }

    public void setMajorRanking(final String majorRanking) {
        this.majorRanking = majorRanking;
    }

    public void setCet46(final String cet46) {
        this.cet46 = cet46;
    }

    public void setApplication(final String application) {
        this.application = application;
    }

    /**
     * Setting tuition leaves sumTuition untouched; a caller that changes either cost must also
     * call setSumTuition to keep the total in step.
     */
    public void setTuition(final String tuition) {
        this.tuition = tuition;
    }

    /**
     * Travel expenses likewise do not feed into sumTuition automatically; the three cost fields
     * are independent slots.
     */
    public void setTravelExpenses(final String travelExpenses) {
        this.travelExpenses = travelExpenses;
    }

    /**
     * Whatever text is passed becomes the total as is; no sum of tuition and travelExpenses is
     * computed or verified here.
     */
    public void setSumTuition(final String sumTuition) {
        this.sumTuition = sumTuition;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    public void setApplicationStartTime(final String applicationStartTime) {
        this.applicationStartTime = applicationStartTime;
    }

    public void setApplicationEndTime(final String applicationEndTime) {
        this.applicationEndTime = applicationEndTime;
    }

    public void setTotalSemester(final String totalSemester) {
        this.totalSemester = totalSemester;
    }

    /**
     * Any Integer is accepted, so a value such as 5 is stored even though the field comment
     * describes only 0 and 1.
     */
    public void setIsParticipateProjects(final Integer isParticipateProjects) {
        this.isParticipateProjects = isParticipateProjects;
    }

    public void setIsEnoughBearCost(final Integer isEnoughBearCost) {
        this.isEnoughBearCost = isEnoughBearCost;
    }

    public void setIsWithdrawalMidway(final Integer isWithdrawalMidway) {
        this.isWithdrawalMidway = isWithdrawalMidway;
    }

    /**
     * No range check is made, so values outside 0, 1 and 2, as well as null, are stored and later
     * compared by equals as ordinary values.
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setAuditStatement(final String auditStatement) {
        this.auditStatement = auditStatement;
    }

    public void setPolitics(final String politics) {
        this.politics = politics;
    }

    public void setGrade(final String grade) {
        this.grade = grade;
    }

    public void setAverage(final String average) {
        this.average = average;
    }

    public void setObjective(final String objective) {
        this.objective = objective;
    }

    public void setObjectiveColleges(final String objectiveColleges) {
        this.objectiveColleges = objectiveColleges;
    }

    /**
     * Two records are equal only when all 39 fields match. The four Integer fields are compared
     * first, then the Strings in declaration order, and the method returns false at the first
     * field that differs, so later fields are not read at all.
     */
    @Override
    public boolean equals(final Object o) {
        // An object compared with itself returns true at once, without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here rather than throwing.
        if (!(o instanceof ApplicationRecordPageVo)) return false;
        final ApplicationRecordPageVo other = (ApplicationRecordPageVo) o;
        // Asking the other object whether it accepts this one lets a subclass that overrides
        // canEqual refuse the match, so a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) return false;
        final Object this$isParticipateProjects = this.getIsParticipateProjects();
        final Object other$isParticipateProjects = other.getIsParticipateProjects();
        // Each comparison is null-aware: two nulls count as a match, exactly one null is a
        // mismatch, and otherwise the values' own equals decides.
        if (this$isParticipateProjects == null ? other$isParticipateProjects != null : !this$isParticipateProjects.equals(other$isParticipateProjects))
            return false;
        final Object this$isEnoughBearCost = this.getIsEnoughBearCost();
        final Object other$isEnoughBearCost = other.getIsEnoughBearCost();
        if (this$isEnoughBearCost == null ? other$isEnoughBearCost != null : !this$isEnoughBearCost.equals(other$isEnoughBearCost))
            return false;
        final Object this$isWithdrawalMidway = this.getIsWithdrawalMidway();
        final Object other$isWithdrawalMidway = other.getIsWithdrawalMidway();
        if (this$isWithdrawalMidway == null ? other$isWithdrawalMidway != null : !this$isWithdrawalMidway.equals(other$isWithdrawalMidway))
            return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        // Integer.equals compares the numeric values, so two separately boxed statuses of 200
        // still match even though they may be different objects.
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The id is only one of the fields compared, so two records with the same id but any other
        // differing field are unequal.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$articleName = this.getArticleName();
        final Object other$articleName = other.getArticleName();
        if (this$articleName == null ? other$articleName != null : !this$articleName.equals(other$articleName))
            return false;
        final Object this$departmentName = this.getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
            return false;
        final Object this$majorName = this.getMajorName();
        final Object other$majorName = other.getMajorName();
        if (this$majorName == null ? other$majorName != null : !this$majorName.equals(other$majorName)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$no = this.getNo();
        final Object other$no = other.getNo();
        if (this$no == null ? other$no != null : !this$no.equals(other$no)) return false;
        final Object this$sex = this.getSex();
        final Object other$sex = other.getSex();
        if (this$sex == null ? other$sex != null : !this$sex.equals(other$sex)) return false;
        final Object this$dateBirth = this.getDateBirth();
        final Object other$dateBirth = other.getDateBirth();
        if (this$dateBirth == null ? other$dateBirth != null : !this$dateBirth.equals(other$dateBirth)) return false;
        final Object this$idcard = this.getIdcard();
        final Object other$idcard = other.getIdcard();
        if (this$idcard == null ? other$idcard != null : !this$idcard.equals(other$idcard)) return false;
        final Object this$nativePlace = this.getNativePlace();
        final Object other$nativePlace = other.getNativePlace();
        if (this$nativePlace == null ? other$nativePlace != null : !this$nativePlace.equals(other$nativePlace))
            return false;
        final Object this$homeAddress = this.getHomeAddress();
        final Object other$homeAddress = other.getHomeAddress();
        if (this$homeAddress == null ? other$homeAddress != null : !this$homeAddress.equals(other$homeAddress))
            return false;
        final Object this$birthAddress = this.getBirthAddress();
        final Object other$birthAddress = other.getBirthAddress();
        if (this$birthAddress == null ? other$birthAddress != null : !this$birthAddress.equals(other$birthAddress))
            return false;
        final Object this$ascriptionAddress = this.getAscriptionAddress();
        final Object other$ascriptionAddress = other.getAscriptionAddress();
        if (this$ascriptionAddress == null ? other$ascriptionAddress != null : !this$ascriptionAddress.equals(other$ascriptionAddress))
            return false;
        final Object this$dormPhone = this.getDormPhone();
        final Object other$dormPhone = other.getDormPhone();
        if (this$dormPhone == null ? other$dormPhone != null : !this$dormPhone.equals(other$dormPhone)) return false;
        final Object this$homePhone = this.getHomePhone();
        final Object other$homePhone = other.getHomePhone();
        if (this$homePhone == null ? other$homePhone != null : !this$homePhone.equals(other$homePhone)) return false;
        final Object this$phone = this.getPhone();
        final Object other$phone = other.getPhone();
        if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
        final Object this$mailbox = this.getMailbox();
        final Object other$mailbox = other.getMailbox();
        if (this$mailbox == null ? other$mailbox != null : !this$mailbox.equals(other$mailbox)) return false;
        final Object this$picture = this.getPicture();
        final Object other$picture = other.getPicture();
        if (this$picture == null ? other$picture != null : !this$picture.equals(other$picture)) return false;
        final Object this$majorUserCount = this.getMajorUserCount();
        final Object other$majorUserCount = other.getMajorUserCount();
        if (this$majorUserCount == null ? other$majorUserCount != null : !this$majorUserCount.equals(other$majorUserCount))
            return false;
        final Object this$majorRanking = this.getMajorRanking();
        final Object other$majorRanking = other.getMajorRanking();
        if (this$majorRanking == null ? other$majorRanking != null : !this$majorRanking.equals(other$majorRanking))
            return false;
        final Object this$cet46 = this.getCet46();
        final Object other$cet46 = other.getCet46();
        if (this$cet46 == null ? other$cet46 != null : !this$cet46.equals(other$cet46)) return false;
        final Object this$application = this.getApplication();
        final Object other$application = other.getApplication();
        if (this$application == null ? other$application != null : !this$application.equals(other$application))
            return false;
        final Object this$tuition = this.getTuition();
        final Object other$tuition = other.getTuition();
        // Amounts are compared as text, so "100" and "100.00" make two records unequal even though
        // the numbers are the same.
        if (this$tuition == null ? other$tuition != null : !this$tuition.equals(other$tuition)) return false;
        final Object this$travelExpenses = this.getTravelExpenses();
        final Object other$travelExpenses = other.getTravelExpenses();
        if (this$travelExpenses == null ? other$travelExpenses != null : !this$travelExpenses.equals(other$travelExpenses))
            return false;
        final Object this$sumTuition = this.getSumTuition();
        final Object other$sumTuition = other.getSumTuition();
        if (this$sumTuition == null ? other$sumTuition != null : !this$sumTuition.equals(other$sumTuition))
            return false;
        final Object this$projectName = this.getProjectName();
        final Object other$projectName = other.getProjectName();
        if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
            return false;
        final Object this$applicationStartTime = this.getApplicationStartTime();
        final Object other$applicationStartTime = other.getApplicationStartTime();
        if (this$applicationStartTime == null ? other$applicationStartTime != null : !this$applicationStartTime.equals(other$applicationStartTime))
            return false;
        final Object this$applicationEndTime = this.getApplicationEndTime();
        final Object other$applicationEndTime = other.getApplicationEndTime();
        if (this$applicationEndTime == null ? other$applicationEndTime != null : !this$applicationEndTime.equals(other$applicationEndTime))
            return false;
        final Object this$totalSemester = this.getTotalSemester();
        final Object other$totalSemester = other.getTotalSemester();
        if (this$totalSemester == null ? other$totalSemester != null : !this$totalSemester.equals(other$totalSemester))
            return false;
        final Object this$auditStatement = this.getAuditStatement();
        final Object other$auditStatement = other.getAuditStatement();
        if (this$auditStatement == null ? other$auditStatement != null : !this$auditStatement.equals(other$auditStatement))
            return false;
        final Object this$politics = this.getPolitics();
        final Object other$politics = other.getPolitics();
        if (this$politics == null ? other$politics != null : !this$politics.equals(other$politics)) return false;
        final Object this$grade = this.getGrade();
        final Object other$grade = other.getGrade();
        if (this$grade == null ? other$grade != null : !this$grade.equals(other$grade)) return false;
        final Object this$average = this.getAverage();
        final Object other$average = other.getAverage();
        if (this$average == null ? other$average != null : !this$average.equals(other$average)) return false;
        final Object this$objective = this.getObjective();
        final Object other$objective = other.getObjective();
        if (this$objective == null ? other$objective != null : !this$objective.equals(other$objective)) return false;
        final Object this$objectiveColleges = this.getObjectiveColleges();
        final Object other$objectiveColleges = other.getObjectiveColleges();
        if (this$objectiveColleges == null ? other$objectiveColleges != null : !this$objectiveColleges.equals(other$objectiveColleges))
            return false;
        // Reached only when every one of the 39 fields matched under the null-aware rule above.
        return true;
    }

    /**
     * Any instance of this class or a subclass is accepted; a subclass that adds its own fields
     * can override this to refuse plain instances and keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ApplicationRecordPageVo;
    }

    /**
     * hashCode reads the same 39 fields in the same order as equals, so records that are equal
     * always get the same hash, as hash-based collections require.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and then adds the field's hash, with a
        // fixed 43 standing in for null, so a null field and a field whose hash is 0 give
        // different results.
        final int PRIME = 59;
        int result = 1;
        final Object $isParticipateProjects = this.getIsParticipateProjects();
        // Worked case: result starts at 1; with isParticipateProjects = 1 (Integer hash 1) it
        // becomes 1*59+1 = 60, and with it null it becomes 1*59+43 = 102.
        result = result * PRIME + ($isParticipateProjects == null ? 43 : $isParticipateProjects.hashCode());
        final Object $isEnoughBearCost = this.getIsEnoughBearCost();
        // Continuing from 60 with isEnoughBearCost null gives 60*59+43 = 3583; each field in turn
        // shifts the earlier value by a factor of 59, so field order affects the result.
        result = result * PRIME + ($isEnoughBearCost == null ? 43 : $isEnoughBearCost.hashCode());
        final Object $isWithdrawalMidway = this.getIsWithdrawalMidway();
        result = result * PRIME + ($isWithdrawalMidway == null ? 43 : $isWithdrawalMidway.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $id = this.getId();
        // String hashes depend only on the characters, so equal ids add the same amount whichever
        // instance holds them.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $articleName = this.getArticleName();
        result = result * PRIME + ($articleName == null ? 43 : $articleName.hashCode());
        final Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $majorName = this.getMajorName();
        result = result * PRIME + ($majorName == null ? 43 : $majorName.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $no = this.getNo();
        result = result * PRIME + ($no == null ? 43 : $no.hashCode());
        final Object $sex = this.getSex();
        result = result * PRIME + ($sex == null ? 43 : $sex.hashCode());
        final Object $dateBirth = this.getDateBirth();
        result = result * PRIME + ($dateBirth == null ? 43 : $dateBirth.hashCode());
        final Object $idcard = this.getIdcard();
        result = result * PRIME + ($idcard == null ? 43 : $idcard.hashCode());
        final Object $nativePlace = this.getNativePlace();
        result = result * PRIME + ($nativePlace == null ? 43 : $nativePlace.hashCode());
        final Object $homeAddress = this.getHomeAddress();
        result = result * PRIME + ($homeAddress == null ? 43 : $homeAddress.hashCode());
        final Object $birthAddress = this.getBirthAddress();
        result = result * PRIME + ($birthAddress == null ? 43 : $birthAddress.hashCode());
        final Object $ascriptionAddress = this.getAscriptionAddress();
        result = result * PRIME + ($ascriptionAddress == null ? 43 : $ascriptionAddress.hashCode());
        final Object $dormPhone = this.getDormPhone();
        result = result * PRIME + ($dormPhone == null ? 43 : $dormPhone.hashCode());
        final Object $homePhone = this.getHomePhone();
        result = result * PRIME + ($homePhone == null ? 43 : $homePhone.hashCode());
        final Object $phone = this.getPhone();
        result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
        final Object $mailbox = this.getMailbox();
        result = result * PRIME + ($mailbox == null ? 43 : $mailbox.hashCode());
        final Object $picture = this.getPicture();
        result = result * PRIME + ($picture == null ? 43 : $picture.hashCode());
        final Object $majorUserCount = this.getMajorUserCount();
        result = result * PRIME + ($majorUserCount == null ? 43 : $majorUserCount.hashCode());
        final Object $majorRanking = this.getMajorRanking();
        result = result * PRIME + ($majorRanking == null ? 43 : $majorRanking.hashCode());
        final Object $cet46 = this.getCet46();
        result = result * PRIME + ($cet46 == null ? 43 : $cet46.hashCode());
        final Object $application = this.getApplication();
        result = result * PRIME + ($application == null ? 43 : $application.hashCode());
        final Object $tuition = this.getTuition();
        result = result * PRIME + ($tuition == null ? 43 : $tuition.hashCode());
        final Object $travelExpenses = this.getTravelExpenses();
        result = result * PRIME + ($travelExpenses == null ? 43 : $travelExpenses.hashCode());
        final Object $sumTuition = this.getSumTuition();
        result = result * PRIME + ($sumTuition == null ? 43 : $sumTuition.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        final Object $applicationStartTime = this.getApplicationStartTime();
        result = result * PRIME + ($applicationStartTime == null ? 43 : $applicationStartTime.hashCode());
        final Object $applicationEndTime = this.getApplicationEndTime();
        result = result * PRIME + ($applicationEndTime == null ? 43 : $applicationEndTime.hashCode());
        final Object $totalSemester = this.getTotalSemester();
        result = result * PRIME + ($totalSemester == null ? 43 : $totalSemester.hashCode());
        final Object $auditStatement = this.getAuditStatement();
        result = result * PRIME + ($auditStatement == null ? 43 : $auditStatement.hashCode());
        final Object $politics = this.getPolitics();
        result = result * PRIME + ($politics == null ? 43 : $politics.hashCode());
        final Object $grade = this.getGrade();
        result = result * PRIME + ($grade == null ? 43 : $grade.hashCode());
        final Object $average = this.getAverage();
        result = result * PRIME + ($average == null ? 43 : $average.hashCode());
        final Object $objective = this.getObjective();
        result = result * PRIME + ($objective == null ? 43 : $objective.hashCode());
        final Object $objectiveColleges = this.getObjectiveColleges();
        result = result * PRIME + ($objectiveColleges == null ? 43 : $objectiveColleges.hashCode());
        // The repeated multiplications overflow int well before the 39th field; Java wraps them
        // silently, so the result can be any int, including a negative one.
        return result;
    }

    /**
     * Builds a single line naming the class and every field as name=value; a null field prints as
     * the word null.
     */
    @Override
    public String toString() {
        // Fields appear here in declaration order, with the four Integer fields after
        // totalSemester, whereas equals and hashCode take those four first; the full identity and
        // contact text is included in the output.
        return "ApplicationRecordPageVo(id=" + this.getId() + ", articleName=" + this.getArticleName() + ", departmentName=" + this.getDepartmentName() + ", majorName=" + this.getMajorName() + ", name=" + this.getName() + ", no=" + this.getNo() + ", sex=" + this.getSex() + ", dateBirth=" + this.getDateBirth() + ", idcard=" + this.getIdcard() + ", nativePlace=" + this.getNativePlace() + ", homeAddress=" + this.getHomeAddress() + ", birthAddress=" + this.getBirthAddress() + ", ascriptionAddress=" + this.getAscriptionAddress() + ", dormPhone=" + this.getDormPhone() + ", homePhone=" + this.getHomePhone() + ", phone=" + this.getPhone() + ", mailbox=" + this.getMailbox() + ", picture=" + this.getPicture() + ", majorUserCount=" + this.getMajorUserCount() + ", majorRanking=" + this.getMajorRanking() + ", cet46=" + this.getCet46() + ", application=" + this.getApplication() + ", tuition=" + this.getTuition() + ", travelExpenses=" + this.getTravelExpenses() + ", sumTuition=" + this.getSumTuition() + ", projectName=" + this.getProjectName() + ", applicationStartTime=" + this.getApplicationStartTime() + ", applicationEndTime=" + this.getApplicationEndTime() + ", totalSemester=" + this.getTotalSemester() + ", isParticipateProjects=" + this.getIsParticipateProjects() + ", isEnoughBearCost=" + this.getIsEnoughBearCost() + ", isWithdrawalMidway=" + this.getIsWithdrawalMidway() + ", status=" + this.getStatus() + ", auditStatement=" + this.getAuditStatement() + ", politics=" + this.getPolitics() + ", grade=" + this.getGrade() + ", average=" + this.getAverage() + ", objective=" + this.getObjective() + ", objectiveColleges=" + this.getObjectiveColleges() + ")";
    }
}
