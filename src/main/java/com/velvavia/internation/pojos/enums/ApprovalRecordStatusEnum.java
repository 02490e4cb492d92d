/*
 * Maps integer codes 0 to 2 to the states of a single approval record (pending, approved,
 * skipped), each with a display label. getByValue finds the constant by linear scan, and
 * getNameByValue builds on it to return a label.
 */
package com.velvavia.internation.pojos.enums;

/**
 * 审批记录状态枚举
 */
public enum ApprovalRecordStatusEnum {

    PENDING(0, "待审批"),
    APPROVED(1, "已审批"),
    SKIPPED(2, "跳过");

    private final Integer value;
    private final String name;

    ApprovalRecordStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public static ApprovalRecordStatusEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (ApprovalRecordStatusEnum status : values()) {
            if (status.getValue().equals(value)) {
                return status;
            }
        }
        return null;
    }

    public static String getNameByValue(Integer value) {
        ApprovalRecordStatusEnum status = getByValue(value);
        // A null or unknown code gives an empty string, so 3 yields "".
        return status != null ? status.getName() : "";
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
