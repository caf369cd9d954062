package com.solneto.xbqcore.ui;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The WeChat OpenSDK as the pay screens use it: register the app id, open the pay mini program. */
public class WxService {
    private IWXAPI api;

    public void registToWx(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
    }

    public void unregistWx(Activity activity) {
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
    }

    /** type is WXLaunchMiniProgram.Req's miniprogramType. */
    public boolean openMiniProgram(String originalId, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = type;
        return api != null && api.sendReq(req);
    }
}
