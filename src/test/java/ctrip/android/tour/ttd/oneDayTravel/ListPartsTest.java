/*
 * Exercises two list parts on their own, without opening a page. The adapter test listens for the
 * range change a RecyclerView would be told of, and the layout test measures a two-child layout
 * directly.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ctrip.android.tour.ttd.oneDayTravel.adapter.BaseItem;
import ctrip.android.tour.ttd.oneDayTravel.component.SingleFlowLayout;
import ctrip.android.tour.ttd.oneDayTravel.list.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list parts that no page uses today: the item adapter and the one-line flow layout. */
@RunWith(RobolectricTestRunner.class)
public class ListPartsTest {

    @Test
    public void refreshRangeRebindsTheRowsFromBeginToEnd() {
        // Four stub items; no RecyclerView is attached, so their view types and holders are not
        // used here.
        List<BaseItem> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add(new BaseItem() {
                public int getViewType(int type) { return type; }
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) { return null; }
                public void onBindViewHolder(RecyclerView.ViewHolder holder) { }
            });
        }
        ItemAdapter adapter = new ItemAdapter(items, null);
        int[] changed = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed[0] = positionStart;
                changed[1] = itemCount;
            }
        });
        // refreshRange(1, 3) is reported as start 1 and count 2, so the end is exclusive: 3 - 1 =
        // 2 rows, positions 1 and 2.
        adapter.refreshRange(1, 3);
        assertEquals(1, changed[0]);
        assertEquals(2, changed[1]);
    }

    @Test
    public void flowLayoutWrapsTheHeightOfItsChildren() {
        SingleFlowLayout layout = new SingleFlowLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 2; i++) layout.addView(new View(layout.getContext()), new LinearLayout.LayoutParams(50, 30));
        // Width exactly 200, height at most 1000; the two 50 by 30 children take 100 of the width
        // and fit on one line, so the height is one child's 30, not 60 for two lines nor the 1000
        // bound.
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(30, layout.getMeasuredHeight());
    }
}
