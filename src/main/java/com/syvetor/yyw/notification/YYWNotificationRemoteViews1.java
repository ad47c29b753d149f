/*
 * Builds the custom notification layout whose buttons each fire an explicit PendingIntent to
 * YYWNotificationPolytechnicActivity, with the intent action telling that activity which button
 * was pressed. The constructor wires the click intents and sets the bottom padding's visibility;
 * refreshPadding re-applies the same padding rule later and reports back through a callback. The
 * decoded action strings are shared with the activity, which compares the incoming action against
 * them.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.NotificationUiUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class YYWNotificationRemoteViews1 extends IYYWNotificationRemoteViews {
    /**
     * Decoded once when the class loads; static final so other classes in the package can compare
     * against the same values.
     */
    static final String ACTION_LEFT_BUTTON = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String ACTION_LEFT_BUTTON_ALT = StringDecoder.decode(new byte[]{}, new byte[]{});
    static final String ACTION_RIGHT_BUTTON = StringDecoder.decode(new byte[]{}, new byte[]{});

    public YYWNotificationRemoteViews1(Context context) {
        // The layout is inflated by whichever process renders the notification, identified here by
        // the app's package name.
        super(context.getPackageName(), R.layout.hh_yyw_notification_view_1);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The explicit class means only the dispatch activity receives the tap, while the action
        // string carries which button it was.
        intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        // The request code comes from a string hash; Android treats PendingIntents with the same
        // request code and matching intent as one, and FLAG_UPDATE_CURRENT then updates it in
        // place instead of creating a second.
        int requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        // The tracking helper is called before and after getActivity with the same arguments so
        // click tracking sees both the intent and the resulting PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_l_btn, pendingIntent);

        intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_l_btn, pendingIntent);

        intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setClass(AppContextHolder.getContext(), YYWNotificationPolytechnicActivity.class);
        requestCode = StringDecoder.decode(new byte[]{}, new byte[]{}).hashCode();
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.iv_r_btn, pendingIntent);

        // The same padding rule is repeated in refreshPadding; both must change together or the
        // view will flip between states on refresh.
        if (NotificationUiUtils.shouldHideBottomPadding()) {
            // RemoteViews.setInt records a call to the named single-int method on the view,
            // carried out when the notification is rendered.
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
    }

    /**
     * The new visibility reaches the shown notification only when these RemoteViews are posted
     * again; the callback is invoked synchronously with an empty string once the padding is set.
     */
    @Override
    public void refreshPadding(final ResultCallback<String> callback) {
        if (NotificationUiUtils.shouldHideBottomPadding()) {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.GONE);
        } else {
            setInt(R.id.b_padding, StringDecoder.decode(new byte[]{}, new byte[]{}), View.VISIBLE);
        }
        // Called unconditionally, so callback must not be null.
        callback.onResult("");
    }
}
