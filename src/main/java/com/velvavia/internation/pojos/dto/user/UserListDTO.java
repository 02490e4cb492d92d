package com.velvavia.internation.pojos.dto.user;

import com.velvavia.core.pojos.dto.PageDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户分页查询Dto，keyword 匹配姓名或工号
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class UserListDTO extends PageDTO {
    /**
     * 用户类型
     */
    private Integer type;
    /**
     * 是否会员 1是 0否
     */
    private Integer isMember;
}
