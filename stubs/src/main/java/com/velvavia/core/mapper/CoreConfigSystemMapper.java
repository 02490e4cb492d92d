package com.velvavia.core.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.core.pojos.dao.CoreConfigSystem;

/**
 * Stand-in for the platform framework's mapper of the system settings (the framework is not available).
 */
public interface CoreConfigSystemMapper extends BaseMapper<CoreConfigSystem> {
}
