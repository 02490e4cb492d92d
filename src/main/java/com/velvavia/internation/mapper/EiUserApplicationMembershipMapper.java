package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiUserApplicationMembership;

/**
 * <p>
 * 用户应用成员关联表 Mapper 接口
 * </p>
 *
 */
public interface EiUserApplicationMembershipMapper extends BaseMapper<EiUserApplicationMembership> {

}
