/*
 * Shows a full-screen page with a permission explanation and lets callers close it later. start
 * launches the page from the application context and returns one shared ActivityFinisher. onCreate
 * fills in the text and points that finisher at the new instance, so running the finisher finishes
 * whichever page was created most recently. A touch outside the window also finishes the page.
 */
package com.syvetor.basis.permission.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvetor.basis.R;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;

import java.lang.ref.WeakReference;

public class GZPermissionTipActivity extends BaseFullScreenActivity {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String INTENT_CONTENT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static ActivityFinisher start(String permissionTipContent) {
        Intent intent = new Intent();
        // The new-task flag is needed because the launch comes from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(AppContextHolder.getContext(), GZPermissionTipActivity.class);
        intent.putExtra(INTENT_CONTENT, permissionTipContent);
        AppContextHolder.getContext().startActivity(intent);
        // This is returned before the new page's onCreate runs, so running it too early finds no
        // reference or an earlier page's reference.
        return finishPermissionTipRunnable;
    }

    private static final ActivityFinisher finishPermissionTipRunnable = new ActivityFinisher();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An outside touch finishes the page, but the event is still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gz_common_permission_statement);
        String content = getIntent().getStringExtra(INTENT_CONTENT);
        // With an empty or missing extra, the layout's own text stays.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.text)).setText(content);
        }
        // This overwrites the shared reference, so only the latest page can be closed through the
        // finisher, and the weak reference still lets a finished page be collected.
        finishPermissionTipRunnable.activityRef = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 用于关闭最近一次显示的权限提示页。
     */
    public static class ActivityFinisher implements Runnable {
        public WeakReference<Activity> activityRef;

        @Override
        public void run() {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                    // Clearing the reference makes a second run do nothing.
                    activityRef.clear();
                }
            }
        }
    }
}
