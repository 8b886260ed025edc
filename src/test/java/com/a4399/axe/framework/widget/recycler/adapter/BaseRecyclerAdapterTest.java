/*
 * Tests BaseRecyclerAdapter through a minimal String subclass. The test sets a first page, appends
 * a second page, lays out the list, then clicks a row. It checks both the adapter's data source
 * and the item and position that the click listener receives.
 */
package com.a4399.axe.framework.widget.recycler.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerAdapterTest {

    /**
     * Only view creation and per-item binding are overridden; the data list, item count and click
     * handling come from BaseRecyclerAdapter.
     */
    static class TextAdapter extends BaseRecyclerAdapter<String, RecyclerView.ViewHolder> {
        TextAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        protected void bindItemData(RecyclerView.ViewHolder holder, String item, int position) {
            ((TextView) holder.itemView).setText(item);
        }
    }

    @Test
    public void pagesAppendAndClicksReportTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextAdapter adapter = new TextAdapter(activity);
        final String[] clicked = new String[1];
        adapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                clicked[0] = item + "@" + position;
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 800));

        // The first page is passed as an ArrayList copy; addItems then appends to it.
        adapter.setItems(new ArrayList<>(Arrays.asList("a", "b")));

        // The new items go after the existing ones, giving a, b, c, d in that order.
        adapter.addItems(Arrays.asList("c", "d"));
        assertEquals(Arrays.asList("a", "b", "c", "d"), adapter.getDataSource());

        // The list is measured and laid out by hand so that the rows are bound before the layout
        // manager is asked for position 2.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        View third = recyclerView.getLayoutManager().findViewByPosition(2);
        assertEquals("c", ((TextView) third).getText().toString());
        // Clicking the bound row view reports the item "c" and its adapter position 2 to the
        // listener set above.
        third.performClick();
        assertEquals("c@2", clicked[0]);
    }
}
