/*
 * Shows a page with one button that asks Android to uninstall this app, and opts out of the base
 * page's bar handling by returning false from isNeedTranslateBar.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.yyw.R;

/**
 * 卸载页：点击按钮请求系统卸载本应用
 */
public class UninstallActivity extends BaseActivity {
    public static final String UNINSTALL_ENTER_TYPE = "uninstall_enter_type";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_yyw_activity_uninstall);
        // The data URI is package: followed by this app's own package name, so the system's
        // uninstall prompt always targets this app.
        findViewById(R.id.btn_uninstall).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName()))));
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }
}
