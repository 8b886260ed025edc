/*
 * Non-cancelable dialog that lets the user pick up to four labels from a catalogue loaded through
 * PersonLabelDialogPresenter. The constructor builds the views and starts the load. On success it
 * fills a TagFlowLayout, preselects by name the labels the user already has, and shows the
 * complete button; on failure it hides the spinner and shows the message as a toast. Tapping
 * complete turns the selected positions back into LabelEntity objects, submits their ids as a
 * comma-joined string, posts them on RxBus as a LabelListHolder, and closes.
 */
package com.sj4399.terrariapeaid.app.ui.person.labeldialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.event.LabelListHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.model.LabelEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class PersonlabelDialog extends Dialog {

    ImageView mPersonLableClose;
    ProgressBar mPersonLableProgress;
    TextView mPersonLabelTitle;
    TagFlowLayout mLabelTagview;
    TextView mPersonLabelComplete;

    private Context mContext;
    /**
     * One animation instance, loaded once, is attached to every tag view and started after the
     * adapter is set.
     */
    private Animation mAnimation = null;
    private PersonLabelDialogPresenter mPresenter;
    /**
     * Catalogue from the last successful load; setAdvanceSelect maps preselected labels to indices
     * in this list, so it must be assigned first.
     */
    private List<LabelEntity> mAllLabel;
    private TagAdapter mAdapter;

    public PersonlabelDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;

        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.ta4399_person_label_animation);
        initView();
        mPresenter = new PersonLabelDialogPresenter();
        mPresenter.loadPersonLabels();
        mPresenter.setLoadListener(new PersonLabelDialogPresenter.LoadListener() {
            @Override
            public void success(PersonLabelEntity personLabelEntity) {
                mPersonLabelComplete.setVisibility(View.VISIBLE);
                mPersonLableProgress.setVisibility(View.GONE);
                // mAllLabel and mAdapter must both be assigned before setAdvanceSelect runs,
                // because it reads both.
                mAllLabel = personLabelEntity.getTags();
                initTagAdapter(mAllLabel);
                setAdvanceSelect(personLabelEntity.getUserTags());
            }

            @Override
            public void fail(String msg) {
                LogUtils.log("PersonlabelDialog", msg);
                mPersonLableProgress.setVisibility(View.GONE);
                ToastUtils.show(mContext, msg);
            }
        });
        //弹框向上微调50个像素
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = lp.y - 50; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置已选择标签状态（如果之前已经选择过）
     */
    private void setAdvanceSelect(List<LabelEntity> userTags) {

        // Matches by name, not id: for each user label, the first catalogue entry with an equal
        // name gives the index, and the inner loop stops there. The set keeps indices unique, so
        // user tags [A, A] against catalogue [B, A] yield {1}; names not in the catalogue are
        // skipped.
        Set<Integer> selectPos = new HashSet<>();
        int allLaSize = mAllLabel.size();
        for (int i = 0; i < userTags.size(); i++) {
            for (int j = 0; j < allLaSize; j++) {
                if (userTags.get(i).name.equals(mAllLabel.get(j).name)) {
                    selectPos.add(j);
                    break;
                }
            }
        }

        mAdapter.setSelectedList(selectPos);
        // Refreshes the title so its count reflects the preselected labels right after loading.
        setTipText();
    }

    private void initView() {

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.ta4399_dialog_person_label, null);
        // Not cancelable, so back and outside taps don't close it; only the close icon or a
        // completed submission does.
        setCancelable(false);
        setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPersonLableClose = (ImageView) dialogView.findViewById(R.id.dialog_person_lable_close);
        mPersonLableProgress = (ProgressBar) dialogView.findViewById(R.id.dialog_preson_label_progress);
        mPersonLabelTitle = (TextView) dialogView.findViewById(R.id.dialog_person_label_title);
        mLabelTagview = (TagFlowLayout) dialogView.findViewById(R.id.person_label_tagview);
        mPersonLabelComplete = (TextView) dialogView.findViewById(R.id.dialog_person_label_complete);

        mPersonLableClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Throttled so that rapid taps don't submit the same selection several times.
        RxViewUtil.subscribeThrottledClick(mPersonLabelComplete, new Action1() {
            @Override
            public void call(Object o) {
                setUserLabel();
            }
        });
    }

    private void setUserLabel() {

        List<LabelEntity> selectLabelEntities = getSelectLabel();
        int sleSize = selectLabelEntities.size();
        // With nothing selected, show a prompt and keep the dialog open without sending any
        // request.
        if (sleSize <= 0) {
            ToastUtils.show(mContext, ResourceUtil.getString(R.string.person_label_notselect));
            return;
        }

        List<String> labelList = new ArrayList<>();
        String idStr = "";
        // Ids are joined with commas and no trailing separator; for example, ids 3, 7, 9 give
        // "3,7,9".
        for (int i = 0; i < sleSize; i++) {
            idStr += selectLabelEntities.get(i).id + (i < sleSize - 1 ? "," : "");
            labelList.add(selectLabelEntities.get(i).name);
        }

        // The request is asynchronous, and the event is posted and the dialog closed without
        // waiting, so subscribers get the labels even if the server later rejects them.
        mPresenter.submitPersonLabels(idStr);

        //发布已选标签事件
        RxBus.getInstance().post(new LabelListHolder(selectLabelEntities));

        dismiss();
    }

    /**
     * 获取已选择的标签值
     */
    public List<LabelEntity> getSelectLabel() {

        // Copies the selected positions into a list so they can be read by index; each position is
        // then resolved through the adapter back to its LabelEntity.
        List<Integer> positions = new ArrayList<>();
        positions.addAll(mLabelTagview.getSelectedList());

        List<LabelEntity> labelList = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            labelList.add((LabelEntity) mLabelTagview.getAdapter().getItem(positions.get(i)));
        }
        return labelList;
    }

    private void initTagAdapter(List<LabelEntity> allLabel) {

        // Caps the selection at four; the click listener below only tells the user about the cap.
        mLabelTagview.setMaxSelectCount(4);

        mAdapter = new TagAdapter<LabelEntity>(allLabel) {
            @Override
            public View getView(FlowLayout parent, int position, LabelEntity labelEntity) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.ta4399_text_person_label, null);
                tv.setText(labelEntity.name);
                tv.setAnimation(mAnimation);
                return tv;
            }
        };
        mLabelTagview.setAdapter(mAdapter);
        mAnimation.start();

        mLabelTagview.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Shows the limit toast only when the tapped tag is unchecked and four are already
                // selected, that is, when a fifth pick is attempted.
                if (!((TagView) parent.getChildAt(position)).isChecked() && mLabelTagview.getSelectedList().size() == 4) {
                    ToastUtils.show(mContext, ResourceUtil.getString(R.string.person_label_maxselect_tips));
                }
                return false;
            }
        });

        mLabelTagview.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectePos) {
                // Every selection change rewrites the title with the current count.
                setTipText();
            }
        });
    }

    private void setTipText() {
        // The count comes from the layout's live selection; for example, two selected tags format
        // the title string with 2.
        mPersonLabelTitle.setText(ResourceUtil.getFormattedString(R.string.person_label_select, mLabelTagview.getSelectedList().size()));
    }

}
