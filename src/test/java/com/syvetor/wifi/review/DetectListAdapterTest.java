/*
 * Robolectric tests for DetectListAdapter. Each test appends five rows, app 0 to app 4, to the
 * list the provider builds. It shows them in a RecyclerView inside a fresh activity and calls
 * Hosts.idle. It then checks the status each DetectItem ended in and how many times the finish
 * listener ran.
 */
package com.syvetor.wifi.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvetor.Hosts;
import com.syvetor.step.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectListAdapterTest {
    /**
     * A one-slot array lets the listener lambdas count into it. JUnit makes a new test instance
     * for each method, so the count starts at 0 in every test.
     */
    private final int[] finished = {0};

    /**
     * withoutProgress picks the one appended row whose showProgress is false, and -1 matches none.
     * The data is set before the list joins the activity's content, and Hosts.idle(20) is called
     * before anything is read.
     */
    private RecyclerView show(DetectListAdapter adapter, List<DetectItem> items, int withoutProgress) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        for (int i = 0; i < 5; i++) {
            DetectItem item = new DetectItem("app " + i, DetectItem.DetectStatus.STATUS_NONE);
            // For example, withoutProgress 2 leaves app 2 with showProgress false and the other
            // four rows true.
            item.showProgress = i != withoutProgress;
            items.add(item);
        }
        adapter.setData(items);
        activity.setContentView(list);
        Hosts.idle(20);
        return list;
    }

    @Test
    public void rowsAnimateOneAfterAnotherAndTheListenerHearsOnceAfterTheLast() throws Exception {
        DetectListAdapter adapter = new DetectListAdapter(Hosts.app(), true, () -> finished[0]++);
        List<DetectItem> items = AppListProvider.buildFirstList();
        RecyclerView list = show(adapter, items, -1);
        assertEquals("app 0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_detect_content)).getText());
        assertNotNull(list.getChildAt(4).findViewById(R.id.tv_net_opt_title));
        for (DetectItem item : items) {
            assertEquals(DetectItem.DetectStatus.STATUS_DONE, item.getStatus());
        }
        // The listener ran exactly once, after all five rows had reached STATUS_DONE.
        assertEquals(1, finished[0]);
    }

    @Test
    public void aRowWithoutProgressIsPassedOver() throws Exception {
        List<DetectItem> items = AppListProvider.buildFirstList();
        show(new DetectListAdapter(Hosts.app(), false, () -> finished[0]++), items, 2);
        // Row 2 never leaves STATUS_NONE, yet row 4 still reaches STATUS_DONE and the listener
        // still runs once. A row without progress is therefore passed over rather than stopping
        // the run.
        assertEquals(DetectItem.DetectStatus.STATUS_NONE, items.get(2).getStatus());
        assertEquals(DetectItem.DetectStatus.STATUS_DONE, items.get(4).getStatus());
        assertEquals(1, finished[0]);
    }

    @Test
    public void destroyStopsTheDetection() throws Exception {
        DetectListAdapter adapter = new DetectListAdapter(Hosts.app(), false, () -> finished[0]++);
        List<DetectItem> items = AppListProvider.buildSecondList();
        // destroy is called before the adapter has any data. Afterwards only row 0 of the second
        // list reaches STATUS_DONE, row 1 stays STATUS_NONE, and the listener never runs.
        adapter.destroy();
        show(adapter, items, -1);
        assertEquals(DetectItem.DetectStatus.STATUS_DONE, items.get(0).getStatus());
        assertEquals(DetectItem.DetectStatus.STATUS_NONE, items.get(1).getStatus());
        assertEquals(0, finished[0]);
    }
}
