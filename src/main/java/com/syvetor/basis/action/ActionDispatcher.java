package com.syvetor.basis.action;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionDispatcher {
    private static final String KEY_ROUTE = "route";
    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * 解析动作 JSON，并通过 ARouter 打开其中的路由
     */
    public void dispatch(String json) {
        try {
            String route = new JSONObject(json).optString(KEY_ROUTE);
            if (!TextUtils.isEmpty(route)) {
                ARouter.getInstance().build(route).navigation();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
