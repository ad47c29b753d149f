/*
 * Base screen for permission prompts, holding the callback that receives the grant or deny result
 * and a saved record of when location was last refused. Subclasses read the request type from the
 * launching intent in onCreate, then report through the shared static callback. The denial time
 * and "forever" flag are written to one MMKV instance, and locationHasDenied reads the time back
 * to hold off asking again for a day.
 */
package com.syvetor.wifi.permission;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

public abstract class CheckPermissionBaseActivity extends BaseActivity {
    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    protected static final String REQUEST_PERMISSION_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String[] LOCATION_PERMISSION = {};
    /**
     * Static so a caller outside the activity can leave its callback before the screen starts;
     * only one request can wait at a time.
     */
    protected static PermissionCallback sPermissionCallback;
    /**
     * Set from the launching intent in onCreate; 0 when the extra is absent, which matches no
     * PermissionType.
     */
    protected int mRequestPermissionType;


    // 24 小时内拒绝过定位权限
    protected static boolean locationHasDenied() {
        // A missing entry reads as 0, so the elapsed time is huge and the result is false.
        // Example: refused 3 hours ago gives 10,800,000 ms, under 86,400,000, so true.
        long deniedTime = MmkvHelper.getInstance().getMmkv(MMKV_ID).decodeLong(PERMISSION_DENIED_TIME, 0L);
        return System.currentTimeMillis() - deniedTime < TimeUnit.DAYS.toMillis(1);
    }

    protected static void saveLocationDenied(boolean forever) {
        MMKV kv = MmkvHelper.getInstance().getMmkv(MMKV_ID);
        // The timestamp is what locationHasDenied checks; the forever flag is stored beside it.
        kv.encode(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        kv.encode(PERMISSION_DENIED_FOREVER, forever);
    }


    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public void allowAndFinish() {
        finish();
        if (sPermissionCallback != null) {
            sPermissionCallback.onGranted();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes the screen close with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestPermissionType = getIntent().getIntExtra(REQUEST_PERMISSION_TYPE, 0);
    }

    public void rejectAndFinish() {
        finish();
        if (sPermissionCallback != null) {
            sPermissionCallback.onDenied();
        }
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public interface PermissionType {
        int LOCATION = 1;
    }
}
