package com.velvavia.internation.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.internation.pojos.dao.EiUser;

/**
 * <p>
 * 用户表 Mapper 接口
 * </p>
 *
 */
public interface EiUserMapper extends BaseMapper<EiUser> {

}
