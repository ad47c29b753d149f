package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.ThreadUtils2;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * Transparent location-permission screen: requestLocationPermission answers at once when it can,
 * otherwise stores the callback and starts this activity. onCreate checks again, then shows an
 * explanation and runs the system request on another thread. Each outcome calls the stored
 * callback once and clears it before the screen closes, and finish() clears it again, so later
 * requests start fresh.
 */
public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {

    private void handleLocation() {
        setContentView(R.layout.hh_step_wifi_location_permission_statement);

        TextView tvPermissionLocation = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds the first five characters of the statement text, so that text must have at least
        // five characters or setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvPermissionLocation.setText(spannableString);

        // The request and its callback come from PermissionUtils; the explanation layout is
        // already set before it runs.
        ThreadUtils2.execute(() -> {
            PermissionUtils.permission(LOCATION_PERMISSION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            sPermissionCallback.onGranted();
                            sPermissionCallback = null;
                            finish();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            // A plain refusal and a "don't ask again" refusal differ only in the
                            // saved forever flag; both start the 24-hour hold-off and report
                            // denied.
                            if (permissionsDeniedForever.isEmpty()) {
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
                    })
                    .request();
        });
    }

    public static void requestLocationPermission(PermissionCallback callback) {
        // A request is already waiting: the new callback replaces the stored one, the earlier one
        // is dropped, and no second screen is launched.
        if (sPermissionCallback != null) {
            sPermissionCallback = callback;
            return;
        } else if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            callback.onGranted();
            return;
        } else if (locationHasDenied()) {
            callback.onDenied();
            return;
        }
        // Stored before launch because onCreate calls it without a null check.
        sPermissionCallback = callback;
        Intent intent = new Intent(AppContextHolder.getContext(), WiFiCheckPermissionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), PermissionType.LOCATION);
        // Needed because the application context, not an activity, starts this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every close, so no callback outlives the screen.
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mRequestPermissionType == PermissionType.LOCATION) {
            // Checks again because the state may have changed between launch and creation.
            if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
                sPermissionCallback.onGranted();
                sPermissionCallback = null;
                finish();
                return;
            }
            if (locationHasDenied()) {
                sPermissionCallback.onDenied();
                sPermissionCallback = null;
                finish();
                return;
            }
            handleLocation();
        } else {
            // Any type other than LOCATION is reported as denied.
            sPermissionCallback.onDenied();
            sPermissionCallback = null;
        }
    }
}
