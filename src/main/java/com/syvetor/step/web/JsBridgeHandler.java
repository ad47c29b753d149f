/*
 * A single shared WebCallHandler whose handleWebCall ignores every message. The holder class
 * creates the instance on the first getInstance call, through class initialisation.
 */
package com.syvetor.step.web;

import com.syvetor.basis.componentprovider.web.bridge.WebCallHandler;

import org.json.JSONObject;

public class JsBridgeHandler implements WebCallHandler {

    private JsBridgeHandler() {
        // 私有化构造方法，避免外部直接实例化
    }

    // 使用静态内部类实现单例
    private static class SingletonHolder {
        private static final JsBridgeHandler INSTANCE = new JsBridgeHandler();
    }

    // 获取单例对象
    public static JsBridgeHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 实现接口方法
    @Override
    public void handleWebCall(JSONObject jsonObject) {

    }


}
