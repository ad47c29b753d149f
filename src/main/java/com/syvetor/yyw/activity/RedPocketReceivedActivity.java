package com.syvetor.yyw.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.R;

public class RedPocketReceivedActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_yyw_activity_red_pocket_received);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public static class Companion {
        public static Intent createIntent() {
            return new Intent(AppContextHolder.getContext(), RedPocketReceivedActivity.class);
        }
    }
}
