/*
 * Lets a user pick at most four labels from a flowing tag layout. On start it asks the presenter
 * to refresh. When the payload arrives, showNewListData builds the tag adapter over all labels and
 * pre-checks the tags whose names match the user's labels. The title shows how many tags are
 * checked. The hosting activity reads the checked labels through getSelectLabel and submits them
 * through getPresonter. The other list-view callbacks are left empty, since the screen shows one
 * payload with no paging.
 */
package com.sj4399.terrariapeaid.app.ui.person.label;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpSimpleFragment;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PersonLabelFragment extends MvpSimpleFragment<PersonLabelContract.PersonLabelPresenterBase> implements PersonLabelContract.View {

    @BindView(R.id.person_label_title)
    TextView personLabelTitle;
    @BindView(R.id.person_label_tagview)
    TagFlowLayout personLabelTagview;

    private TagAdapter mAdapter;
    /**
     * Backs the tag adapter, so tag positions index into this list. It stays null until the first
     * payload arrives.
     */
    private List<LabelEntity> mAllLabel;
    private List<LabelEntity> mUserLabel;
    private String mUserId;

    public static PersonLabelFragment newInstance(String userId) {
        PersonLabelFragment fragment = new PersonLabelFragment();
        Bundle args = new Bundle();
        args.putString("extra_userid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_fragment_person_label;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mUserId = extras.getString("extra_userid");
    }

    @Override
    protected void initViewAndData() {
        presenter.refresh();
    }

    public PersonLabelContract.PersonLabelPresenterBase getPresonter() {
        return presenter;
    }

    /**
     * Maps each checked position back to its entity through the layout's current adapter, in the
     * selected collection's iteration order. The adapter must already be set by showNewListData.
     */
    public List<LabelEntity> getSelectLabel() {
        List<Integer> selectIntList = new ArrayList<>();
        selectIntList.addAll(personLabelTagview.getSelectedList());
        List<LabelEntity> selectData = new ArrayList<>();
        for (int i = 0; i < selectIntList.size(); i++) {
            selectData.add((LabelEntity) personLabelTagview.getAdapter().getItem(selectIntList.get(i)));
        }
        return selectData;
    }

    /**
     * Returns false when the user labels are null or empty, which includes the time before any
     * payload arrives.
     */
    public boolean isHaveUserLabel() {
        if (mUserLabel == null || mUserLabel.size() == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void onLazyLoadData() {

    }

    /**
     * Matches by name, not id, and takes the first matching position for each user label. A name
     * missing from the full list is skipped. For example, all labels [A, B, C] and user labels [C,
     * A] give positions {2, 0}, so C and A start checked and the title count reads 2.
     */
    private void setAdvanceSelect(List<LabelEntity> selectTags) {
        Set<Integer> selectLocation = new HashSet<>();
        int size = mAllLabel.size();
        for (int i = 0; i < selectTags.size(); i++) {
            for (int j = 0; j < size; j++) {
                if (selectTags.get(i).name.equals(mAllLabel.get(j).name)) {
                    selectLocation.add(j);
                    break;
                }
            }
        }
        mAdapter.setSelectedList(selectLocation);
        setTipText();
    }

    /**
     * Reads the count from the layout rather than tracking it, so the title matches what is
     * actually checked.
     */
    private void setTipText() {
        personLabelTitle.setText(ResourceUtil.getFormattedString(R.string.person_label_select, personLabelTagview.getSelectedList().size()));
    }

    @Override
    protected View getLoadingTargetView() {
        return mContext.findViewById(R.id.person_label_loadingview);
    }

    @Override
    protected PersonLabelContract.PersonLabelPresenterBase createPresenter() {
        // Passes whatever mUserId holds at this point; the value is set from the "extra_userid"
        // argument in getBundleExtras.
        return new PersonLabelPresenter(mUserId);
    }

    private void initTagAdapter(List<LabelEntity> data) {
        // This cap must match the 4 hard-coded in the click listener below, or the limit toast
        // fires at the wrong count.
        personLabelTagview.setMaxSelectCount(4);
        mAdapter = new TagAdapter<LabelEntity>(data) {
            @Override
            public View getView(FlowLayout parent, int position, LabelEntity o) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.ta4399_text_person_label, personLabelTagview, false);
                tv.setText(o.name);
                return tv;
            }
        };
        personLabelTagview.setAdapter(mAdapter);
        personLabelTagview.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The toast shows only when the tapped tag is unchecked and four are already
                // checked, that is, when the tap tries to add a fifth.
                TagView tagView = (TagView) parent.getChildAt(position);
                //当选择的tag达到上限的时候提醒
                if (!tagView.isChecked() && personLabelTagview.getSelectedList().size() == 4) {
                    ToastUtils.show(mContext, ResourceUtil.getString(R.string.person_label_maxselect_tips));
                }
                return false;
            }
        });
        personLabelTagview.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                setTipText();
            }
        });
    }

    @Override
    public void showNewListData(PersonLabelEntity data) {
        // The adapter must exist before setAdvanceSelect, which writes the selection into mAdapter
        // and then reads the count back. Each payload rebuilds the adapter, which replaces all
        // tags and any earlier picks.
        mAllLabel = data.getTags();
        initTagAdapter(mAllLabel);

        mUserLabel = data.getUserTags();
        setAdvanceSelect(mUserLabel);
    }

    @Override
    public void showMoreData(PersonLabelEntity data) {

    }

    @Override
    public void showHaveMoreView() {

    }

    @Override
    public void showLoadMoreError() {

    }

    @Override
    public void showNoMoreView() {

    }

    @Override
    public void showEmptyView(String message) {

    }

    @Override
    public void disableLoadMore() {

    }

    @Override
    public void onReloadWhenError() {

    }

    @Override
    public void loadCompleted() {

    }
}
