/*
 * Turns IncomeAndExpenditureEntity items into list rows showing a title, a formatted time and a
 * signed price. The sign comes from the tab type given at construction. The base adapter handles
 * the item list and calls bindItemData for each position. onCreateViewHolder inflates the row
 * layout, and each Holder fills its TextViews through ButterKnife.
 */
package com.sj4399.terrariapeaid.app.ui.incomeandexpenditure;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.TimeUtils;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;

/**
 * <p/>
 * Description:收入和支出详情适配器
 */
public class IncomeAndExpendAdapter extends BaseRecyclerAdapter<IncomeAndExpenditureEntity, IncomeAndExpendAdapter.Holder> {

    private String mType;

    public IncomeAndExpendAdapter(Context context, String type) {
        super(context, null);
        mType = type;
    }

    @Override
    protected void bindItemData(Holder holder, IncomeAndExpenditureEntity entity, int position) {
       // Each field is written only when the entity has a value for it.
       if(!TextHelper.isNullOrEmpty(entity.title)){
           holder.incomeTitle.setText(entity.title);
       }

        if(entity.timeinfo>0){
            // timeinfo is treated as seconds and multiplied by 1000L to get milliseconds as a
            // long. For example, 1,600,000,000 becomes 1,600,000,000,000.
            holder.incomeTime.setText(TimeUtils.formatTime(entity.timeinfo * 1000L, "yyyy-MM-dd HH:mm:ss"));
        }
        if(!TextHelper.isNullOrEmpty(entity.price)){
            String flag = "";
            // With price "12", type "1" shows "+ 12" and type "2" shows "- 12". Any other type
            // shows "12" unsigned.
            if ("1".equals(mType)) {
                flag = "+ ";
            } else if ("2".equals(mType)) {
                flag = "- ";
            }
            holder.incomeValue.setText(flag+entity.price);
        }

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params and leaves
        // attaching it to the RecyclerView.
        return new Holder(LayoutInflater.from(mContext).
                inflate(R.layout.ta4399_item_income_and_expendtiture_list, parent, false));
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.income_title)
        TextView incomeTitle;
        @BindView(R.id.income_time)
        TextView incomeTime;
        @BindView(R.id.income_value)
        TextView incomeValue;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
