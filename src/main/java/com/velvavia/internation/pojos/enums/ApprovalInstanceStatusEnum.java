/*
 * Maps integer codes 0 to 4 to the lifecycle states of an approval instance, each with a display
 * label. getByValue scans the constants in declaration order, and getNameByValue turns a code into
 * its label.
 */
package com.velvavia.internation.pojos.enums;

/**
 * 审批实例状态枚举
 */
public enum ApprovalInstanceStatusEnum {

    DRAFT(0, "待审批"),
    PENDING(1, "审批中"),
    APPROVED(2, "已通过"),
    REJECTED(3, "已驳回"),
    WITHDRAWN(4, "已撤回");

    private final Integer value;
    private final String name;

    ApprovalInstanceStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public static ApprovalInstanceStatusEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (ApprovalInstanceStatusEnum status : values()) {
            if (status.getValue().equals(value)) {
                return status;
            }
        }
        return null;
    }

    public static String getNameByValue(Integer value) {
        ApprovalInstanceStatusEnum status = getByValue(value);
        // A null or unknown code gives an empty string, so 7 yields "".
        return status != null ? status.getName() : "";
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
