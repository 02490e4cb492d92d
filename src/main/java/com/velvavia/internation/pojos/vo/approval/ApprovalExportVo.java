/*
 * Defines one flat row of an approval export spreadsheet: each instance holds the values for one
 * record, and an EasyExcel writer reads the annotated fields to build the header row, the column
 * widths and each data row. Callers fill a row through the setters, and EasyExcel reads the values
 * back when it writes. Of the 26 fields, 24 become columns; the two marked with ExcelIgnore stay
 * on the object only. Every field, including the ignored ones, takes part in equals, hashCode and
 * toString, so two rows that print the same sheet line can still be unequal.
 */
package com.velvavia.internation.pojos.vo.approval;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.time.LocalDateTime;

/**
 * 审批导出 Excel 用 VO（EasyExcel 用）。
 *
 * <p>设计要点：</p>
 * <ul>
 *   <li>用 {@code @ExcelProperty} 控制中文列名。</li>
 *   <li>用 {@code @ColumnWidth} 控制列宽度。</li>
 *   <li>头像、附件字段用 {@code @ExcelIgnore} 不导出。</li>
 * </ul>
 */
public class ApprovalExportVo {

    /**
     * First exported column. None of the ExcelProperty annotations set an index or order, so
     * EasyExcel lays the columns out in field declaration order. Moving a field declaration
     * therefore moves its column, and any reader that locates columns by position must be updated
     * with it.
     */
    @ExcelProperty("审批单号")
    @ColumnWidth(16)
    private String no;

    @ExcelProperty("流程名称")
    @ColumnWidth(16)
    private String processName;

    /**
     * Stored as a String rather than a number, so the cell is written as text and any leading
     * zeros in the value are kept exactly as set.
     */
    @ExcelProperty("申请人学号")
    @ColumnWidth(16)
    private String businessNo;

    @ExcelProperty("业务-名称")
    @ColumnWidth(16)
    private String businessName;

    @ExcelProperty("当前审批")
    @ColumnWidth(16)
    private String currentNodeName;

    @ExcelProperty("审批状态")
    @ColumnWidth(16)
    private String statusName;

    /**
     * The only field that is not a String. EasyExcel needs a converter for LocalDateTime to write
     * this cell. Its ColumnWidth of 20 is in character units, wider than the default 16 used by
     * most columns, so a full date and time fits.
     */
    @ExcelProperty("创建时间")
    @ColumnWidth(20)
    private LocalDateTime createTime;

    @ExcelProperty("出访类型")
    @ColumnWidth(16)
    private String appType;

    @ExcelProperty("学院")
    @ColumnWidth(20)
    private String appCollege;

    @ExcelProperty("专业班级")
    @ColumnWidth(20)
    private String appMajorClass;

    /**
     * Held as a String, so the cell holds text and Excel will not treat it as a number for sorting
     * or formulas. The value appears exactly as set, for example "3.75" stays "3.75" with no
     * rounding or reformatting.
     */
    @ExcelProperty("平均学分绩点")
    @ColumnWidth(24)
    private String appGpa;

    /**
     * Also text. A value such as "3/120" is written verbatim rather than being parsed into a
     * fraction or a date.
     */
    @ExcelProperty("专业年级排名")
    @ColumnWidth(24)
    private String appMajorRank;

    @ExcelProperty("联系方式")
    @ColumnWidth(16)
    private String appPhone;

    @ExcelProperty("通信地址")
    @ColumnWidth(20)
    private String appMailAddress;

    /**
     * The widest exported column, at 30 characters, since this field carries free-text comment
     * content.
     */
    @ExcelProperty("经济保证人意见")
    @ColumnWidth(30)
    private String appParentComment;

    @ExcelProperty("护照")
    @ColumnWidth(16)
    private String appPassport;

    /**
     * Has no ExcelProperty or ColumnWidth, so it contributes no header and shifts no column
     * position. The value is still carried on the object and compared in equals and hashCode.
     */
    @ExcelIgnore
    private String appAvatar;

    @ExcelProperty("出访国家/地区")
    @ColumnWidth(25)
    private String appTargetCountry;

    @ExcelProperty("出访院校")
    @ColumnWidth(20)
    private String appTargetUniversity;

    @ExcelProperty("出访项目")
    @ColumnWidth(20)
    private String appTargetProject;

    /**
     * Start and end dates are Strings rather than date types. Whatever format the caller sets is
     * written unchanged, and no date conversion or validation happens here.
     */
    @ExcelProperty("出访开始时间")
    @ColumnWidth(20)
    private String appStartDate;

    @ExcelProperty("出访结束时间")
    @ColumnWidth(20)
    private String appEndDate;

    /**
     * ExcelIgnore takes effect here, so the header text and the width of 30 given above it do not
     * produce a column. The column after appTargetProject in the sheet is therefore the one from
     * approvalNode1.
     */
    @ExcelProperty("附件")
    @ColumnWidth(30)
    @ExcelIgnore
    private String attachments;

    /**
     * The three approval node fields are exported as the last three columns, in the order 1, 2, 3
     * as declared. Each holds a String value for its step and is set independently of
     * currentNodeName and statusName.
     */
    @ExcelProperty("责任辅导员")
    @ColumnWidth(16)
    private String approvalNode1;

    @ExcelProperty("学院审核")
    @ColumnWidth(16)
    private String approvalNode2;

    @ExcelProperty("学生处审核")
    @ColumnWidth(16)
    private String approvalNode3;

    /**
     * Every getter returns its field directly. EasyExcel reads values for the exported columns
     * through these accessors, and equals, hashCode and toString also go through the getters
     * rather than the fields.
     */
    public String getNo() {
        return this.no;
    }

    public String getProcessName() {
        return this.processName;
    }

    public String getBusinessNo() {
        return this.businessNo;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public String getCurrentNodeName() {
        return this.currentNodeName;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public LocalDateTime getCreateTime() {
        return this.createTime;
    }

    public String getAppType() {
        return this.appType;
    }

    public String getAppCollege() {
        return this.appCollege;
    }

    public String getAppMajorClass() {
        return this.appMajorClass;
    }

    public String getAppGpa() {
        return this.appGpa;
    }

    public String getAppMajorRank() {
        return this.appMajorRank;
    }

    public String getAppPhone() {
        return this.appPhone;
    }

    public String getAppMailAddress() {
        return this.appMailAddress;
    }

    public String getAppParentComment() {
        return this.appParentComment;
    }

    public String getAppPassport() {
        return this.appPassport;
    }

    /**
     * Returns the ignored avatar value, which is reachable only through code, never through the
     * exported sheet.
     */
    public String getAppAvatar() {
        return this.appAvatar;
    }

    public String getAppTargetCountry() {
        return this.appTargetCountry;
    }

    public String getAppTargetUniversity() {
        return this.appTargetUniversity;
    }

    public String getAppTargetProject() {
        return this.appTargetProject;
    }

    public String getAppStartDate() {
        return this.appStartDate;
    }

    public String getAppEndDate() {
        return this.appEndDate;
    }

    public String getAttachments() {
        return this.attachments;
    }

    public String getApprovalNode1() {
        return this.approvalNode1;
    }

    public String getApprovalNode2() {
        return this.approvalNode2;
    }

    public String getApprovalNode3() {
        return this.approvalNode3;
    }

    /**
     * Every setter simply assigns its argument, null included, with no trimming or checks. A null
     * field is written to the sheet as an empty cell by EasyExcel's usual handling, and counts as
     * equal only to another null in equals.
     */
    public void setNo(final String no) {
        this.no = no;
    }

    public void setProcessName(final String processName) {
        this.processName = processName;
    }

    public void setBusinessNo(final String businessNo) {
        this.businessNo = businessNo;
    }

    public void setBusinessName(final String businessName) {
        this.businessName = businessName;
    }

    public void setCurrentNodeName(final String currentNodeName) {
        this.currentNodeName = currentNodeName;
    }

    public void setStatusName(final String statusName) {
        this.statusName = statusName;
    }

    /**
     * Accepts any LocalDateTime, including null. No zone or truncation is applied, so seconds and
     * nanoseconds take part in equals.
     */
    public void setCreateTime(final LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public void setAppType(final String appType) {
        this.appType = appType;
    }

    public void setAppCollege(final String appCollege) {
        this.appCollege = appCollege;
    }

    public void setAppMajorClass(final String appMajorClass) {
        this.appMajorClass = appMajorClass;
    }

    public void setAppGpa(final String appGpa) {
        this.appGpa = appGpa;
    }

    public void setAppMajorRank(final String appMajorRank) {
        this.appMajorRank = appMajorRank;
    }

    public void setAppPhone(final String appPhone) {
        this.appPhone = appPhone;
    }

    public void setAppMailAddress(final String appMailAddress) {
        this.appMailAddress = appMailAddress;
    }

    public void setAppParentComment(final String appParentComment) {
        this.appParentComment = appParentComment;
    }

    public void setAppPassport(final String appPassport) {
        this.appPassport = appPassport;
    }

    /**
     * Assigning the avatar changes equality and the hash even though the exported sheet row stays
     * the same.
     */
    public void setAppAvatar(final String appAvatar) {
        this.appAvatar = appAvatar;
    }

    public void setAppTargetCountry(final String appTargetCountry) {
        this.appTargetCountry = appTargetCountry;
    }

    public void setAppTargetUniversity(final String appTargetUniversity) {
        this.appTargetUniversity = appTargetUniversity;
    }

    public void setAppTargetProject(final String appTargetProject) {
        this.appTargetProject = appTargetProject;
    }

    public void setAppStartDate(final String appStartDate) {
        this.appStartDate = appStartDate;
    }

    public void setAppEndDate(final String appEndDate) {
        this.appEndDate = appEndDate;
    }

    public void setAttachments(final String attachments) {
        this.attachments = attachments;
    }

    public void setApprovalNode1(final String approvalNode1) {
        this.approvalNode1 = approvalNode1;
    }

    public void setApprovalNode2(final String approvalNode2) {
        this.approvalNode2 = approvalNode2;
    }

    public void setApprovalNode3(final String approvalNode3) {
        this.approvalNode3 = approvalNode3;
    }

    /**
     * Compares all 26 values pairwise and returns false at the first mismatch, so field order only
     * affects speed, never the result.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object is always equal to itself, and a row that points to itself
        // skips all 26 comparisons.
        if (o == this) {
            return true;
        }
        // Rejects null as well as unrelated types, because instanceof is false for null.
        if (!(o instanceof ApprovalExportVo)) {
            return false;
        }
        final ApprovalExportVo other = (ApprovalExportVo) o;
        // Asks the other object, not this one, whether it accepts the comparison. A subclass that
        // overrides canEqual to require its own type makes the result false in both directions, so
        // equals stays symmetric even when the subclass adds fields.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$no = this.getNo();
        final Object other$no = other.getNo();
        // Null-safe comparison used for every field: two nulls are equal, null against a value is
        // unequal, and otherwise String.equals decides. For example, "A1" against "A1" passes,
        // while null against "" fails.
        if (this$no == null ? other$no != null : !this$no.equals(other$no)) {
            return false;
        }
        final Object this$processName = this.getProcessName();
        final Object other$processName = other.getProcessName();
        if (this$processName == null ? other$processName != null : !this$processName.equals(other$processName)) {
            return false;
        }
        final Object this$businessNo = this.getBusinessNo();
        final Object other$businessNo = other.getBusinessNo();
        if (this$businessNo == null ? other$businessNo != null : !this$businessNo.equals(other$businessNo)) {
            return false;
        }
        final Object this$businessName = this.getBusinessName();
        final Object other$businessName = other.getBusinessName();
        if (this$businessName == null ? other$businessName != null : !this$businessName.equals(other$businessName)) {
            return false;
        }
        final Object this$currentNodeName = this.getCurrentNodeName();
        final Object other$currentNodeName = other.getCurrentNodeName();
        if (this$currentNodeName == null ? other$currentNodeName != null : !this$currentNodeName.equals(other$currentNodeName)) {
            return false;
        }
        final Object this$statusName = this.getStatusName();
        final Object other$statusName = other.getStatusName();
        if (this$statusName == null ? other$statusName != null : !this$statusName.equals(other$statusName)) {
            return false;
        }
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        // LocalDateTime equality compares every component. Two times that differ only in
        // nanoseconds make the rows unequal even if the sheet shows the same text.
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) {
            return false;
        }
        final Object this$appType = this.getAppType();
        final Object other$appType = other.getAppType();
        if (this$appType == null ? other$appType != null : !this$appType.equals(other$appType)) {
            return false;
        }
        final Object this$appCollege = this.getAppCollege();
        final Object other$appCollege = other.getAppCollege();
        if (this$appCollege == null ? other$appCollege != null : !this$appCollege.equals(other$appCollege)) {
            return false;
        }
        final Object this$appMajorClass = this.getAppMajorClass();
        final Object other$appMajorClass = other.getAppMajorClass();
        if (this$appMajorClass == null ? other$appMajorClass != null : !this$appMajorClass.equals(other$appMajorClass)) {
            return false;
        }
        final Object this$appGpa = this.getAppGpa();
        final Object other$appGpa = other.getAppGpa();
        if (this$appGpa == null ? other$appGpa != null : !this$appGpa.equals(other$appGpa)) {
            return false;
        }
        final Object this$appMajorRank = this.getAppMajorRank();
        final Object other$appMajorRank = other.getAppMajorRank();
        if (this$appMajorRank == null ? other$appMajorRank != null : !this$appMajorRank.equals(other$appMajorRank)) {
            return false;
        }
        final Object this$appPhone = this.getAppPhone();
        final Object other$appPhone = other.getAppPhone();
        if (this$appPhone == null ? other$appPhone != null : !this$appPhone.equals(other$appPhone)) {
            return false;
        }
        final Object this$appMailAddress = this.getAppMailAddress();
        final Object other$appMailAddress = other.getAppMailAddress();
        if (this$appMailAddress == null ? other$appMailAddress != null : !this$appMailAddress.equals(other$appMailAddress)) {
            return false;
        }
        final Object this$appParentComment = this.getAppParentComment();
        final Object other$appParentComment = other.getAppParentComment();
        if (this$appParentComment == null ? other$appParentComment != null : !this$appParentComment.equals(other$appParentComment)) {
            return false;
        }
        final Object this$appPassport = this.getAppPassport();
        final Object other$appPassport = other.getAppPassport();
        if (this$appPassport == null ? other$appPassport != null : !this$appPassport.equals(other$appPassport)) {
            return false;
        }
        final Object this$appAvatar = this.getAppAvatar();
        final Object other$appAvatar = other.getAppAvatar();
        // The ignored avatar value is compared like any exported column, so rows that render
        // identically in the sheet can still be unequal here.
        if (this$appAvatar == null ? other$appAvatar != null : !this$appAvatar.equals(other$appAvatar)) {
            return false;
        }
        final Object this$appTargetCountry = this.getAppTargetCountry();
        final Object other$appTargetCountry = other.getAppTargetCountry();
        if (this$appTargetCountry == null ? other$appTargetCountry != null : !this$appTargetCountry.equals(other$appTargetCountry)) {
            return false;
        }
        final Object this$appTargetUniversity = this.getAppTargetUniversity();
        final Object other$appTargetUniversity = other.getAppTargetUniversity();
        if (this$appTargetUniversity == null ? other$appTargetUniversity != null : !this$appTargetUniversity.equals(other$appTargetUniversity)) {
            return false;
        }
        final Object this$appTargetProject = this.getAppTargetProject();
        final Object other$appTargetProject = other.getAppTargetProject();
        if (this$appTargetProject == null ? other$appTargetProject != null : !this$appTargetProject.equals(other$appTargetProject)) {
            return false;
        }
        final Object this$appStartDate = this.getAppStartDate();
        final Object other$appStartDate = other.getAppStartDate();
        if (this$appStartDate == null ? other$appStartDate != null : !this$appStartDate.equals(other$appStartDate)) {
            return false;
        }
        final Object this$appEndDate = this.getAppEndDate();
        final Object other$appEndDate = other.getAppEndDate();
        if (this$appEndDate == null ? other$appEndDate != null : !this$appEndDate.equals(other$appEndDate)) {
            return false;
        }
        final Object this$attachments = this.getAttachments();
        final Object other$attachments = other.getAttachments();
        // The ignored attachments value also counts toward equality.
        if (this$attachments == null ? other$attachments != null : !this$attachments.equals(other$attachments)) {
            return false;
        }
        final Object this$approvalNode1 = this.getApprovalNode1();
        final Object other$approvalNode1 = other.getApprovalNode1();
        if (this$approvalNode1 == null ? other$approvalNode1 != null : !this$approvalNode1.equals(other$approvalNode1)) {
            return false;
        }
        final Object this$approvalNode2 = this.getApprovalNode2();
        final Object other$approvalNode2 = other.getApprovalNode2();
        if (this$approvalNode2 == null ? other$approvalNode2 != null : !this$approvalNode2.equals(other$approvalNode2)) {
            return false;
        }
        final Object this$approvalNode3 = this.getApprovalNode3();
        final Object other$approvalNode3 = other.getApprovalNode3();
        if (this$approvalNode3 == null ? other$approvalNode3 != null : !this$approvalNode3.equals(other$approvalNode3)) {
            return false;
        }
        // Reached only when all 26 values matched.
        return true;
    }

    /**
     * Hook for the symmetric check in equals. Any subclass that adds state should override this
     * method together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ApprovalExportVo;
    }

    /**
     * Combines the same 26 values that equals compares, in the same order, so equal rows always
     * hash alike. All fields can change through setters, so changing one after the row is placed
     * in a HashSet or used as a HashMap key changes its hash and makes it hard to find again.
     */
    @Override
    public int hashCode() {
        // The multiplier applied before each field is mixed in. It spreads the contribution of
        // each field so that swapping two values between fields usually changes the hash.
        final int PRIME = 59;
        // The seed is 1, so a row with every field null still hashes to a fixed nonzero constant
        // rather than zero.
        int result = 1;
        final Object $no = this.getNo();
        // A null field contributes the constant 43, which keeps null apart from a value whose own
        // hash is zero. Worked numbers: with no null, the result is 1 * 59 + 43 = 102; with
        // processName also null, the next step gives 102 * 59 + 43 = 6061.
        result = result * PRIME + ($no == null ? 43 : $no.hashCode());
        final Object $processName = this.getProcessName();
        result = result * PRIME + ($processName == null ? 43 : $processName.hashCode());
        final Object $businessNo = this.getBusinessNo();
        result = result * PRIME + ($businessNo == null ? 43 : $businessNo.hashCode());
        final Object $businessName = this.getBusinessName();
        result = result * PRIME + ($businessName == null ? 43 : $businessName.hashCode());
        final Object $currentNodeName = this.getCurrentNodeName();
        result = result * PRIME + ($currentNodeName == null ? 43 : $currentNodeName.hashCode());
        final Object $statusName = this.getStatusName();
        result = result * PRIME + ($statusName == null ? 43 : $statusName.hashCode());
        final Object $createTime = this.getCreateTime();
        // Uses LocalDateTime.hashCode, which is consistent with its equals, so the rule that equal
        // rows hash alike still holds for the time field.
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $appType = this.getAppType();
        result = result * PRIME + ($appType == null ? 43 : $appType.hashCode());
        final Object $appCollege = this.getAppCollege();
        result = result * PRIME + ($appCollege == null ? 43 : $appCollege.hashCode());
        final Object $appMajorClass = this.getAppMajorClass();
        result = result * PRIME + ($appMajorClass == null ? 43 : $appMajorClass.hashCode());
        final Object $appGpa = this.getAppGpa();
        result = result * PRIME + ($appGpa == null ? 43 : $appGpa.hashCode());
        final Object $appMajorRank = this.getAppMajorRank();
        result = result * PRIME + ($appMajorRank == null ? 43 : $appMajorRank.hashCode());
        final Object $appPhone = this.getAppPhone();
        result = result * PRIME + ($appPhone == null ? 43 : $appPhone.hashCode());
        final Object $appMailAddress = this.getAppMailAddress();
        result = result * PRIME + ($appMailAddress == null ? 43 : $appMailAddress.hashCode());
        final Object $appParentComment = this.getAppParentComment();
        result = result * PRIME + ($appParentComment == null ? 43 : $appParentComment.hashCode());
        final Object $appPassport = this.getAppPassport();
        result = result * PRIME + ($appPassport == null ? 43 : $appPassport.hashCode());
        final Object $appAvatar = this.getAppAvatar();
        // The ignored avatar is mixed in here exactly like an exported field, matching its use in
        // equals.
        result = result * PRIME + ($appAvatar == null ? 43 : $appAvatar.hashCode());
        final Object $appTargetCountry = this.getAppTargetCountry();
        result = result * PRIME + ($appTargetCountry == null ? 43 : $appTargetCountry.hashCode());
        final Object $appTargetUniversity = this.getAppTargetUniversity();
        result = result * PRIME + ($appTargetUniversity == null ? 43 : $appTargetUniversity.hashCode());
        final Object $appTargetProject = this.getAppTargetProject();
        result = result * PRIME + ($appTargetProject == null ? 43 : $appTargetProject.hashCode());
        final Object $appStartDate = this.getAppStartDate();
        result = result * PRIME + ($appStartDate == null ? 43 : $appStartDate.hashCode());
        final Object $appEndDate = this.getAppEndDate();
        result = result * PRIME + ($appEndDate == null ? 43 : $appEndDate.hashCode());
        final Object $attachments = this.getAttachments();
        // The ignored attachments value is included here as well, in line with equals.
        result = result * PRIME + ($attachments == null ? 43 : $attachments.hashCode());
        final Object $approvalNode1 = this.getApprovalNode1();
        result = result * PRIME + ($approvalNode1 == null ? 43 : $approvalNode1.hashCode());
        final Object $approvalNode2 = this.getApprovalNode2();
        result = result * PRIME + ($approvalNode2 == null ? 43 : $approvalNode2.hashCode());
        final Object $approvalNode3 = this.getApprovalNode3();
        // Int arithmetic overflows silently across the 26 steps and wraps around. The result may
        // be negative, which is allowed for a hash code.
        result = result * PRIME + ($approvalNode3 == null ? 43 : $approvalNode3.hashCode());
        // Returns the accumulated value. The class caches nothing, so each call recomputes the
        // hash from the current field values.
        return result;
    }

    /**
     * Produces a single-line dump listing the fields in declaration order as name=value pairs. It
     * includes the ignored avatar and attachments, and all contact fields, in full.
     */
    @Override
    public String toString() {
        // String concatenation turns each null into the text "null", so an unset field prints as
        // processName=null rather than being left out. createTime prints in LocalDateTime's
        // ISO-style format, not the format EasyExcel uses in the sheet.
        return "ApprovalExportVo(no=" + this.getNo() + ", processName=" + this.getProcessName() + ", businessNo=" + this.getBusinessNo() + ", businessName=" + this.getBusinessName() + ", currentNodeName=" + this.getCurrentNodeName() + ", statusName=" + this.getStatusName() + ", createTime=" + this.getCreateTime() + ", appType=" + this.getAppType() + ", appCollege=" + this.getAppCollege() + ", appMajorClass=" + this.getAppMajorClass() + ", appGpa=" + this.getAppGpa() + ", appMajorRank=" + this.getAppMajorRank() + ", appPhone=" + this.getAppPhone() + ", appMailAddress=" + this.getAppMailAddress() + ", appParentComment=" + this.getAppParentComment() + ", appPassport=" + this.getAppPassport() + ", appAvatar=" + this.getAppAvatar() + ", appTargetCountry=" + this.getAppTargetCountry() + ", appTargetUniversity=" + this.getAppTargetUniversity() + ", appTargetProject=" + this.getAppTargetProject() + ", appStartDate=" + this.getAppStartDate() + ", appEndDate=" + this.getAppEndDate() + ", attachments=" + this.getAttachments() + ", approvalNode1=" + this.getApprovalNode1() + ", approvalNode2=" + this.getApprovalNode2() + ", approvalNode3=" + this.getApprovalNode3() + ")";
    }
}
