/*
 * Shows a full-screen statement and requests a permission set on launch, with a one-day cooldown
 * after a denial. checkPermission stores a callback in the static permissionCallback and starts
 * this activity in a new task. onCreate calls onPrepare, picks the permission array, then reports
 * a grant, reports a recent denial, or shows the statement and asks. Results are recorded in
 * PermissionStatistics, denials save a timestamp through PreferencesHelper, and finish clears the
 * callback and suppresses the exit animation.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.PermissionStatistics;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.PreferencesHelper;
import com.syvetor.basis.utils.ImeiConfig;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {

    /**
     * Public and static so checkPermission can hand it to the activity instance; each use checks
     * it for null, and a newer checkPermission call overwrites an older one.
     */
    public static MustCheckPermissionCallback permissionCallback;

    private String[] permission;

    public static void checkPermission(MustCheckPermissionCallback permissionCallback) {
        // Storing the callback and starting the activity run as a message posted to a Handler
        // bound to the calling thread's Looper, so the caller must be on a thread that has one,
        // such as the main thread.
        new Handler().post(() -> {
            MustCheckPermissionActivity.permissionCallback = permissionCallback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * True within one day of the time saved by saveDenied; the 0 default means no saved denial
     * yields false. Example: saved 30 hours ago gives 108,000,000 ms, over 86,400,000, so false.
     */
    private static boolean hasDenied() {
        PreferencesHelper store = PreferencesHelper.getInstance(AppContextHolder.getContext());
        long lastDeniedTime = store.getLong(StringDecoder.decrypt(new byte[]{}, new byte[]{}), 0L);
        return System.currentTimeMillis() - lastDeniedTime < TimeUnit.DAYS.toMillis(1);
    }

    /**
     * From API 29 on, or when ImeiConfig disables IMEI, phone-state handling is skipped: no
     * phone-state statistics are set and the phone-state text is hidden.
     */
    private static boolean isNotNeedImeiPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ImeiConfig.getInstance().isImeiDisabled();
    }

    /**
     * Stores the current time and calls save so the cooldown read by hasDenied has a value to
     * compare against.
     */
    private static void saveDenied() {
        PreferencesHelper store = PreferencesHelper.getInstance(AppContextHolder.getContext());
        store.putLong(StringDecoder.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        store.save();
    }

    @Override
    public void finish() {
        // Sets RESULT_OK on every exit, whether granted or denied, and drops the static callback
        // before the activity finishes.
        setResult(Activity.RESULT_OK, null);
        permissionCallback = null;
        super.finish();
        // Zero resource IDs turn off the close transition, so the screen disappears without
        // animation.
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPrepare fires before any check, on every launch where a callback is set.
        if (permissionCallback != null) {
            permissionCallback.onPrepare();
        }

        if (isNotNeedImeiPermission()) {
            permission = new String[]{};
        } else {
            permission = new String[]{};
        }

        // Already granted: records statistics, notifies the caller and closes before any layout is
        // set, so nothing is shown.
        if (PermissionUtils.isGranted(permission)) {
            if(!isNotNeedImeiPermission()) {
                PermissionStatistics.setPhoneStateGranted(true);
            }
            PermissionStatistics.setPermissionGranted(true);
            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            finish();
            return;
        }

        // Inside the cooldown, only onDenied is reported; PermissionStatistics is left unchanged.
        if (hasDenied()) {
            // 用户一天内拒绝过则不再弹这次权限申请
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
            finish();
            return;
        }

        setContentView(R.layout.step_permission_statement);
        TextView tv = findViewById(R.id.permission_storage);

        SpannableString ss = new SpannableString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // Bold spans cover the first 5 characters here and the first 8 below; shorter statement
        // text would make setSpan throw.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);

        tv = findViewById(R.id.permission_phonestate);
        ss = new SpannableString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(ss);

        // tv now refers to the phone-state view, so only that line is hidden.
        if (isNotNeedImeiPermission()) {
            tv.setVisibility(View.GONE);
        }

        // Every result path updates PermissionStatistics, notifies the callback if one is present
        // and finishes.
        new Handler().post(() -> PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> grantedList) {
                if (!isNotNeedImeiPermission()) {
                    PermissionStatistics.setPhoneStateGranted(true);
                }
                PermissionStatistics.setPermissionGranted(true);
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
                finish();
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForeverList, @NonNull List<String> deniedList) {
                // Any denial, permanent or not, starts the one-day cooldown; unlike
                // BodySensorsCheckPermissionActivity, no denied-forever flag is kept.
                saveDenied();
                if (!isNotNeedImeiPermission()) {
                    PermissionStatistics.setPhoneStateGranted(false);
                }
                PermissionStatistics.setPermissionGranted(false);
                if (permissionCallback != null) {
                    permissionCallback.onDenied();
                }
                finish();
            }
        }).request());
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public interface MustCheckPermissionCallback {
        void onPrepare();

        void onGranted();

        void onDenied();
    }
}
