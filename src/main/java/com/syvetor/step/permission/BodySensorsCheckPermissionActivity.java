/*
 * Gates the body-sensors permission behind a one-day cooldown and a full-screen statement screen.
 * Callers use the static requestBodySensorsPermission, which answers at once when the permission
 * is held or was denied within the last day. Otherwise it stores the callback in the static
 * sPermissionCallback and starts this activity in a new task. onCreate repeats both checks, then
 * shows the statement and requests the permission; each outcome calls the stored callback, clears
 * it and finishes, and denials record a timestamp in MMKV that drives the cooldown.
 */
package com.syvetor.step.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.ThreadUtils2;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {
    /**
     * MMKV instance ID and the two keys under which the denial time and the denied-forever flag
     * are stored; all three come from StringDecoder.
     */
    private static final String MMKV_ID = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decrypt(new byte[]{}, new byte[]{});
    /**
     * Permission list used below API 29; the list for Q and above is selected instead on the first
     * request.
     */
    private static final String[] BODY_SENSORS_PERMISSION = {};
    private static final String[] BODY_SENSORS_PERMISSION_29 = {};
    /**
     * Chosen on the first requestBodySensorsPermission call and reused afterwards; onCreate reads
     * it, so the activity relies on that call having run first.
     */
    private static String[] permission;
    /**
     * Shared between the static request method and the activity instance; a non-null value means a
     * request is already pending.
     */
    protected static BodySensorsPermissionCallback sPermissionCallback;

    private void handleLocation() {
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView locationTv = findViewById(R.id.permission_location);
        SpannableString ss = new SpannableString(StringDecoder.decrypt(new byte[]{}, new byte[]{}));
        // Bolds characters 0 to 5 of the statement text; the text must be at least five characters
        // long or setSpan throws.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        locationTv.setText(ss);

        // Whatever the result, the stored callback is notified, then cleared, and the activity
        // finishes.
        ThreadUtils2.post(() -> PermissionUtils.permission(permission).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> grantedList) {
                sPermissionCallback.onGranted();
                sPermissionCallback = null;
                finish();
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForeverList, @NonNull List<String> deniedList) {
                // Both branches report onDenied the same way; only the saved denied-forever flag
                // differs, true when at least one permission was permanently denied.
                if (deniedForeverList.isEmpty()) {
                    saveLocationDenied(false);
                    sPermissionCallback.onDenied();
                    sPermissionCallback = null;
                    finish();
                } else {
                    saveLocationDenied(true);
                    sPermissionCallback.onDenied();
                    sPermissionCallback = null;
                    finish();
                }
            }
        }).request());
    }

    /**
     * True while less than one day has passed since the last saved denial; with nothing saved, the
     * default 0 makes the difference the full epoch time, so it returns false. Example: a denial
     * saved 23 hours ago gives 82,800,000 ms, under 86,400,000, so true.
     */
    protected static boolean locationHasDenied() {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        long lastDeniedTime = mmkv.decodeLong(PERMISSION_DENIED_TIME, 0L);
        return System.currentTimeMillis() - lastDeniedTime < TimeUnit.DAYS.toMillis(1);
    }

    public static void requestBodySensorsPermission(BodySensorsPermissionCallback permissionCallback) {
        // While a request is pending, a new caller replaces the stored callback and returns
        // without starting a second activity, so the earlier callback is dropped and never
        // notified.
        if (sPermissionCallback != null) {
            sPermissionCallback = permissionCallback;
            return;
        }

        if (permission == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permission = BODY_SENSORS_PERMISSION_29;
            } else {
                permission = BODY_SENSORS_PERMISSION;
            }
        }

        // Already granted: answered synchronously, with no activity started and nothing stored.
        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted();
            return;
        }
        // Denied within the past day: reports denial without showing any prompt.
        if (locationHasDenied()) {
            permissionCallback.onDenied();
            return;
        }

        // Stored before startActivity because onCreate reads it; FLAG_ACTIVITY_NEW_TASK is
        // required because the start comes from the application context rather than an activity.
        sPermissionCallback = permissionCallback;
        Intent intent = new Intent(AppContextHolder.getContext(), BodySensorsCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    /**
     * Records the moment of denial, which starts the one-day cooldown read by locationHasDenied,
     * together with whether the denial was permanent.
     */
    protected static void saveLocationDenied(boolean deniedForever) {
        MMKV mmkv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER, deniedForever);
    }

    /**
     * Clearing here also covers exits not routed through the callback paths, so a later request is
     * not held up by a leftover callback.
     */
    @Override
    public void finish() {
        super.finish();
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked again on creation, since the permission state may have changed between the
        // static request and the activity starting.
        if (PermissionUtils.isGranted(permission)) {
            sPermissionCallback.onGranted();
            sPermissionCallback = null;
            finish();
        } else if (locationHasDenied()) {
            // 用户一天内拒绝过则不再弹窗
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
            finish();
        } else {
            handleLocation();
        }
    }

    public interface BodySensorsPermissionCallback {
        public void onGranted();

        public void onDenied();
    }
}
