package com.syvetor.step.main;

import android.os.Bundle;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.step.R;

/**
 * 启动页：计步页与壁纸预览页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
