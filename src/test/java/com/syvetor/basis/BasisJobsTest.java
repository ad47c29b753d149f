/*
 * Robolectric tests of shared base pieces. They cover the permission tip page and the finisher it
 * returns, the tip dialog's agree and disagree buttons, and what StringDecoder returns for plain
 * input. Each test drives the real class and checks shown text, finishing state or recorded calls.
 */
package com.syvetor.basis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syvetor.Hosts;
import com.syvetor.basis.permission.standard.GZPermissionTipActivity;
import com.syvetor.basis.permission.standard.PermissionTipDialog;
import com.syvetor.vipgift.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasisJobsTest {

    @Test
    public void permissionTipPageShowsItsTextAndClosesByFinisherOrOutsideTouch() throws Exception {
        // start only records the request; Hosts.startNext builds the page from that intent, and
        // the returned Runnable later finishes it.
        Runnable finisher = GZPermissionTipActivity.start("Storage is needed");
        Activity page = Hosts.startNext().get();
        assertEquals("Storage is needed", Hosts.text(page, R.id.text));
        finisher.run();
        assertTrue(page.isFinishing());

        // An empty message falls back to the gz_permission_statement string.
        GZPermissionTipActivity.start("");
        page = Hosts.startNext().get();
        assertEquals(page.getString(R.string.gz_permission_statement), Hosts.text(page, R.id.text));
        // An ACTION_OUTSIDE touch must also finish the page, so a tap outside its window closes it
        // without the finisher.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(page.isFinishing());
    }

    @Test
    public void permissionTipDialogRunsConfirmOnAgreeAndRejectOnDisagree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PermissionTipDialog dialog = new PermissionTipDialog(activity);
        // Both runnables write into one shared list, so the final assertion checks which ran and
        // in what order across the two dialogs.
        dialog.showTip("Title", "Why", () -> calls.add("confirm"), () -> calls.add("reject"));
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText());
        assertEquals("Why", ((TextView) dialog.findViewById(R.id.tv_desc)).getText());
        // agree must dismiss the dialog, and so must disagree below; the final list of exactly
        // confirm then reject shows that each button ran only its own callback.
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());

        dialog = new PermissionTipDialog(activity);
        dialog.showTip("Title", "Why", () -> calls.add("confirm"), () -> calls.add("reject"));
        dialog.findViewById(R.id.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "reject"), calls);
    }

    @Test
    public void stringDecoderDecodesNothing() {
        // Only return values are checked: with the two-byte key shown, decode and decrypt both
        // give back the same text as the input bytes, and empty input and key give an empty
        // string.
        byte[] data = "plain".getBytes(StandardCharsets.UTF_8);
        assertEquals("plain", StringDecoder.decode(data, new byte[]{1, 2}));
        assertEquals("plain", StringDecoder.decrypt(data, new byte[]{1, 2}));
        assertEquals("", StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
