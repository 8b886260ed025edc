/*
 * Tests FooterRecyclerAdapter wrapped around a two-row inner adapter inside a RecyclerView, in a
 * Robolectric activity sized 480 by 800. Each test changes the footer, headers or inner data, then
 * calls layout() so the RecyclerView binds its visible rows before the test reads them. The footer
 * is found at the adapter's last position. The tests cover four things: the text of each footer
 * state, header view types kept per adapter, inner notifications shifted below a header after the
 * adapter is reattached, and how often the load-more listener fires.
 */
package com.a4399.axe.framework.widget.recycler;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FooterRecyclerAdapterTest {

    /**
     * The inner adapter reads this mutable list, so a test can change rows and then notify the
     * inner adapter.
     */
    private final List<String> items = new ArrayList<>(Arrays.asList("a", "b"));
    private FooterRecyclerAdapter adapter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        adapter = new FooterRecyclerAdapter(inner);
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 800));
    }

    /**
     * Robolectric does not lay views out on its own, so an exact 480x800 measure and layout pass
     * is forced to bind the visible rows.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    private String footerText() {
        layout();
        // The footer is the last row. With items "a" and "b" plus the footer, getItemCount is 3,
        // so the footer sits at position 2.
        View footer = recyclerView.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        return ((TextView) footer.findViewById(R.id.text_recycler_footer_message)).getText().toString();
    }

    @Test
    public void footerShowsTheTextOfEachState() {
        adapter.showMoreLoading();
        // The two inner rows plus the footer row give 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals("正在加载…", footerText());
        adapter.showNoMoreData();
        assertEquals("没有更多了", footerText());
        adapter.showLoadMoreError();
        assertEquals("加载失败，点击重试", footerText());
        adapter.hideMoreView();
        // Hiding the footer removes its row, so the count returns to the inner adapter's 2.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void eachAdapterMapsItsOwnHeaderTypes() {
        View first = new View(recyclerView.getContext());
        View second = new View(recyclerView.getContext());
        // A second adapter adds its own header between this adapter's two. The lookup of the type
        // at position 1, which is this adapter's second header, must still return this adapter's
        // own view.
        FooterRecyclerAdapter other = new FooterRecyclerAdapter(inner);
        adapter.addHeaderView(first);
        other.addHeaderView(new View(recyclerView.getContext()));
        adapter.addHeaderView(second);
        assertSame(second, adapter.getHeaderViewByType(adapter.getItemViewType(1)));
    }

    @Test
    public void innerChangesReachTheirRowsBelowTheHeaderAfterReattach() {
        TextView header = new TextView(recyclerView.getContext());
        header.setText("header");
        adapter.addHeaderView(header);
        // Without an item animator, changed rows are not kept as extra children during an
        // animation, so rows() sees only the current rows.
        recyclerView.setItemAnimator(null);
        // Detaching and setting the adapter again checks that inner notifications still reach the
        // outer adapter after it has been reattached.
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
        layout();
        items.add(0, "x");
        // Inner position 0 is outer position 1 because one header sits above it, so the rows read
        // "header x a b".
        inner.notifyItemRangeInserted(0, 1);
        layout();
        assertEquals("header x a b", rows());
        items.set(1, "c");
        // After the insert, inner position 1 holds "c" and shows at outer position 2, below the
        // header and "x".
        inner.notifyItemChanged(1);
        layout();
        assertEquals("header x c b", rows());
    }

    /**
     * Joins the texts of the laid-out children in child order with spaces. Every child here is a
     * TextView, the header included.
     */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            rows.append(i == 0 ? "" : " ").append(((TextView) child).getText());
        }
        return rows.toString();
    }

    @Test
    public void aShortListLoadsOncePerPendingLoadAndAgainAfterAnError() {
        final int[] loads = {0};
        adapter.setLoadMoreListener(new FooterRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean enable) {
                loads[0]++;
            }
        });
        // Two items fit in 800 px, so the footer is on screen at layout. The second
        // showMoreLoading while a load is pending does not fire the listener again.
        adapter.showMoreLoading();
        layout();
        adapter.showMoreLoading();
        layout();
        assertEquals(1, loads[0]);
        // An error state followed by showMoreLoading allows one more load, which brings the count
        // to 2.
        adapter.showLoadMoreError();
        layout();
        adapter.showMoreLoading();
        layout();
        assertEquals(2, loads[0]);
    }
}
