package com.velvavia.internation.pojos.vo.user;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok equality and hash code cover all twenty fields, so rows with the same id but different
 * values are not equal.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class UserListVo {
    private String id; //用户id
    private String no; //用户号码
    private String name; //用户姓名
    private String sex; //用户性别
    private String typeName; //用户身份
    private String gradeName; //用户年级
    private String phone; //用户联系方式
    private String campusName; //所属校区
    private String organName; //所属学院
    private String majorName; //所属专业
    private String className; //所属班级
    private String enumType; //会员状态
    private String organNo; //所属学院号码
    private String collegeNo; //所属教联号码
    private String majorNo; //所属专业号码
    private String classNo; //所属班级号码
    private String avatar; //用户头像路径
    private String typeId; //用户身份id
    private String campusNo; //所属校区号码
    /**
     * Held as text, not a Boolean.
     */
    private String isFreeze; //是否冻结中
}
