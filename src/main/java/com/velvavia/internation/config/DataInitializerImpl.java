/*
 * Registers this service's two entry menus, a management one and a mobile one, with a remote menu
 * service when the initializer runs. Each entry is built as a CoreModeMenu, serialized to JSON and
 * posted to the configured host's menu edit endpoint. No local table is written.
 */
package com.velvavia.internation.config;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.velvavia.database.service.DbDataInitializer;
import com.velvavia.internation.pojos.dao.CoreModeMenu;
import com.velvavia.util.config.GlobalConfig;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 数据库初始化服务类
 */
@Component
public class DataInitializerImpl implements DbDataInitializer {
    @Resource
    GlobalConfig globalConfig;

    /**
     * The id and the no are both set to the same value. The service is fixed to "fdy", and the
     * isAuth flag is stored as 1 for true or 0 for false.
     */
    private CoreModeMenu getMenu(String no,String name,String parent,Integer level
            ,boolean isAuth,Integer type,String icon,String mGroupId,String targetUrl,String remark){
        CoreModeMenu coreModeMenu = new CoreModeMenu();
        coreModeMenu.setId(no);
        coreModeMenu.setService("fdy");
        coreModeMenu.setNo(no);
        coreModeMenu.setName(name);
        coreModeMenu.setParent(parent);
        coreModeMenu.setLevel(level);
        coreModeMenu.setIsAuth(isAuth?1:0);
        coreModeMenu.setType(type);
        coreModeMenu.setIcon(icon);
        coreModeMenu.setTargetUrl(targetUrl);
        coreModeMenu.setMGroupId(mGroupId);
        coreModeMenu.setRemark(remark);
        return coreModeMenu;
    }
    @Override
    public void init() {
        this.initMenu();
    }

    private void initMenu(){
        List<CoreModeMenu> modeMenuList = CollUtil.newArrayList();
        // The {} in the target URL is sent as it stands; nothing in this method fills it.
        modeMenuList.add(this.getMenu("manager_egj_internation","e-国际管理端","",1,true,1,"","daily_manage","/egj/login/skip?no={}&to=manager","e-国际管理端"));
        modeMenuList.add(this.getMenu("app_egj_internation","e-国际","",1,false,2,"","daily_manage","/egj/login/skip?no={}","e-国际手机端"));
        for (CoreModeMenu menu : modeMenuList) {
            // The endpoint is the configured host with "/api/menu/edit" appended, so a host value
            // H gives H + "/api/menu/edit".
            String format = StrUtil.format("{}/api/menu/edit",globalConfig.getHost());
            String body = JSONUtil.parseObj(menu).toString();
            // The reply to the post is neither read nor checked.
            HttpUtil.post(format,body);
        }
    }
}
