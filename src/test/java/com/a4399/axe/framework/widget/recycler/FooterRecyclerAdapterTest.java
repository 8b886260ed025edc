package com.a4399.axe.framework.widget.recycler;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FooterRecyclerAdapterTest {

    private FooterRecyclerAdapter adapter;
    private RecyclerView recyclerView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FooterRecyclerAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 800));
    }

    private String footerText() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        View footer = recyclerView.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
        return ((TextView) footer.findViewById(R.id.text_recycler_footer_message)).getText().toString();
    }

    @Test
    public void footerShowsTheTextOfEachState() {
        adapter.showMoreLoading();
        assertEquals(3, adapter.getItemCount());
        assertEquals("正在加载…", footerText());
        adapter.showNoMoreData();
        assertEquals("没有更多了", footerText());
        adapter.showLoadMoreError();
        assertEquals("加载失败，点击重试", footerText());
        adapter.hideMoreView();
        assertEquals(2, adapter.getItemCount());
    }
}
