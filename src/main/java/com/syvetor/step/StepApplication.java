package com.syvetor.step;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.utils.AppContextHolder;
import com.tencent.mmkv.MMKV;

public class StepApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        Utils.init(this);
        MMKV.initialize(this);
        ARouter.init(this);
    }
}
