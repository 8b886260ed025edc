/*
 * Tests how AdapterDelegatesManager picks a delegate for each item. TextDelegate claims items of
 * one class and prefixes their text. The view type of an item is the index of the first delegate
 * that claims it, in the order the delegates were added. The same two delegates are then
 * registered in a BaseListDelegationAdapter, and a laid-out RecyclerView must show each row with
 * the prefix of the delegate that claimed it.
 */
package com.a4399.axe.framework.widget.recycler.delegates;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a4399.axe.framework.widget.recycler.BaseListDelegationAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdapterDelegatesManagerTest {

    /**
     * Claims items of one class and shows them with a prefix.
     */
    static class TextDelegate<I> extends ListItemAdapterDelegate<I, Object, RecyclerView.ViewHolder> {
        /**
         * The class checked with isInstance in isForViewType. A String delegate claims "a" but not
         * 7.
         */
        private final Class<I> type;
        /**
         * Prepended to the item's string form when binding, so "i:" and 7 give "i:7".
         */
        private final String prefix;

        TextDelegate(Class<I> type, String prefix) {
            this.type = type;
            this.prefix = prefix;
        }

        /**
         * With a String delegate and an Integer delegate, each item in the list here is claimed by
         * exactly one of them.
         */
        @Override
        protected boolean isForViewType(@NonNull Object item, List<Object> items, int position) {
            return type.isInstance(item);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        protected void onBindViewHolder(@NonNull I item, @NonNull RecyclerView.ViewHolder holder) {
            ((TextView) holder.itemView).setText(prefix + item);
        }
    }

    @Test
    public void eachItemGoesToTheDelegateThatClaimsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterDelegatesManager<List<Object>> manager = new AdapterDelegatesManager<>();
        manager.addDelegate(new TextDelegate<>(String.class, "s:"));
        manager.addDelegate(new TextDelegate<>(Integer.class, "i:"));
        List<Object> items = Arrays.<Object>asList("a", 7, "b");

        // The String delegate was added first and so has type 0; the Integer delegate has type 1.
        // So "a" gives 0, 7 gives 1 and "b" gives 0.
        assertEquals(0, manager.getItemViewType(items, 0));
        assertEquals(1, manager.getItemViewType(items, 1));
        assertEquals(0, manager.getItemViewType(items, 2));

        BaseListDelegationAdapter<Object> adapter = new BaseListDelegationAdapter<Object>(activity) {
            {
                delegatesManager.addDelegate(new TextDelegate<>(String.class, "s:"));
                delegatesManager.addDelegate(new TextDelegate<>(Integer.class, "i:"));
            }
        };
        // Arrays.asList gives a fixed-size list, so the adapter is given a resizable copy.
        adapter.setItems(new ArrayList<>(items));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 800));
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals("s:a", text(recyclerView, 0));
        assertEquals("i:7", text(recyclerView, 1));
        assertEquals("s:b", text(recyclerView, 2));
    }

    /**
     * Looks up a row by adapter position through the layout manager, so it only works after the
     * layout pass above.
     */
    private String text(RecyclerView recyclerView, int position) {
        return ((TextView) recyclerView.getLayoutManager().findViewByPosition(position)).getText().toString();
    }
}
