/*
 * Hosts the label fragment under a fixed title and turns the toolbar button into a save action. On
 * save it reads the fragment's checked labels. With none checked it shows a tip and stays open.
 * Otherwise it submits their ids through the fragment's presenter, posts the selected entities on
 * the event bus, and finishes.
 */
package com.sj4399.terrariapeaid.app.ui.person.label;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.event.LabelListHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonLabelsActivity extends SingleFragmentActivity {

    @BindView(R.id.text_toolbar_delete)
    TextView textToolbarDelete;
    private PersonLabelFragment mFragment;

    private String mUserId;

    @Override
    protected Fragment getContentFragment() {
        setTitle("选择标签");
        // The fragment is created once and then reused, so onClick reads from the same instance
        // this returns.
        if (mFragment == null) {
            mFragment = PersonLabelFragment.newInstance(mUserId);
        }
        return mFragment;
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        textToolbarDelete.setText(ResourceUtil.getString(R.string.aliwx_save));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mUserId = extras.getString("extra_userid");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_mycollect;
    }


    private void notSelectTips() {
        ToastUtils.show(this, ResourceUtil.getString(R.string.person_label_notselect));
    }

    @OnClick(R.id.text_toolbar_delete)
    public void onClick() {
        List<LabelEntity> lableEntities = mFragment.getSelectLabel();
        String ids = "";
        List<String> strLable = new ArrayList<>();
        int size = lableEntities.size();
        if (size <= 0) {
            notSelectTips();
            return;
        }
        for (int i = 0; i < size; i++) {
            // Joins the ids with commas and no trailing comma. For example, ids 3, 7 and 9 give
            // "3,", then "3,7,", then "3,7,9".
            ids = ids + lableEntities.get(i).id + ((i < size - 1) ? "," : "");
            strLable.add(lableEntities.get(i).name);
        }
        // The submission starts before the event is posted, and the event carries the chosen
        // entities without waiting for the server's result.
        mFragment.getPresonter().submitLabels(ids);
        RxBus.getInstance().post(new LabelListHolder(lableEntities));
        finish();
    }

}
