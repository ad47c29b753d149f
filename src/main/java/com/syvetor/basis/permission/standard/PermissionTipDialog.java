/*
 * Shows a dialog with a permission title and description and agree and disagree buttons. showTip
 * stores the texts and callbacks before calling show, and initViews reads those fields when it
 * binds the views. Either button closes the dialog, then runs its callback if one is set, then
 * reports the click to the analytics helper. The title and description start empty.
 */
package com.syvetor.basis.permission.standard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvetor.basis.R;
import com.syvetor.basis.base.dialog.AnimationDialog2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionTipDialog extends AnimationDialog2 {

    private String title = "";
    private String description = "";
    private Runnable confirmAction;
    private Runnable rejectAction;

    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // Because the dialog is cancelable, back or outside dismissal closes it without running
        // either callback set here.
        setCancelable(true);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_desc)).setText(description);
        findViewById(R.id.agree).setOnClickListener(this::onAgreeClick);
        findViewById(R.id.disagree).setOnClickListener(this::onDisagreeClick);
    }

    @SensorsDataInstrumented
    private void onAgreeClick(View v) {
        // Closing first means the callback runs after the dialog is gone, and a null callback only
        // closes the dialog.
        closeDialog();
        if (confirmAction != null) {
            confirmAction.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDisagreeClick(View v) {
        // This mirrors the agree path but runs the reject callback.
        closeDialog();
        if (rejectAction != null) {
            rejectAction.run();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The fields are set before show so they are in place when initViews binds the views, and
     * either Runnable may be null.
     */
    public void showTip(String title, String desc, Runnable confirmAction, Runnable rejectAction) {
        this.title = title;
        this.description = desc;
        this.confirmAction = confirmAction;
        this.rejectAction = rejectAction;
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gz_common_dialog_permission_tip_layout;
    }
}
