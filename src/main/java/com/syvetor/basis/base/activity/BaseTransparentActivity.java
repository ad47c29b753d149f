package com.syvetor.basis.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutResID() != 0) {
            setContentView(layoutResID());
        }
        initView();
    }

    /**
     * 页面布局，0 表示没有布局
     */
    protected abstract int layoutResID();

    protected abstract void initView();
}
