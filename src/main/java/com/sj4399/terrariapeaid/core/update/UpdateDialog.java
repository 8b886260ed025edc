/*
 * An AlertDialog for update prompts that uses its own layout. The layout is inflated in the
 * constructor, so the setters work before the dialog is shown, and onCreate then installs that
 * view as the content. Buttons stay hidden until a setter for them runs, and the two-button row,
 * the single button and the progress area can each be toggled. setProgress updates the bar and
 * percentage text, and at 100 the text becomes an install action for the downloaded file.
 */
package com.sj4399.terrariapeaid.core.update;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

import java.io.File;

/**
 *  升级提示对话框
 */
public class UpdateDialog extends AlertDialog {
    private View view;
    private TextView mOKBtn;
    private TextView mCancelBtn;
    private TextView mTitleText;
    private TextView mMsgText;
    private Context mContext;
    private TextView mSingleBtn;
    private View mProgressBarLayout;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private View mTwoButtonView;

    public UpdateDialog(Context context) {
        // Falls back to the default dialog theme. The protected constructor lets a caller pick
        // another theme.
        super(context, R.style.TaDialogTheme);
        mContext = context;
        initView();
    }


    protected UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    /**
     * Must run in the constructor, because every setter below dereferences these views, and
     * callers set them before show triggers onCreate.
     */
    private void initView() {
        view = View.inflate(mContext, R.layout.ta4399_dialog_update_layout, null);
        mTitleText = (TextView) view.findViewById(R.id.text_dialog_title);
        mMsgText = (TextView) view.findViewById(R.id.text_dialog_content);
        mTwoButtonView = view.findViewById(R.id.llayout_diaolog_buttons);
        mOKBtn = (TextView) view.findViewById(R.id.btn_dialog_positive);
        mCancelBtn = (TextView) view.findViewById(R.id.btn_dialog_negative);
        mSingleBtn = (TextView) view.findViewById(R.id.btn_dialog_single_confirm);
        mProgressBarLayout = view.findViewById(R.id.flayout_udpate_progressbar);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_dialog_update);
        mProgressText = (TextView) view.findViewById(R.id.text_dialog_update_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the standard AlertDialog content with the inflated layout, keeping the values
        // already set on its views.
        setContentView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title is ignored, so the title view keeps its previous text and visibility.
        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
            mTitleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The message is parsed as HTML, so tags in it render as formatting rather than
            // literal text.
            mMsgText.setText(Html.fromHtml(msg.toString()));
        }
    }

    /**
     * Each button setter also makes its button visible, so a button appears only once it has been
     * configured.
     */
    public void setPositiveButton(CharSequence text, View.OnClickListener l) {
        mOKBtn.setText(text);
        mOKBtn.setOnClickListener(l);
        mOKBtn.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener l) {
        mCancelBtn.setText(text);
        mCancelBtn.setOnClickListener(l);
        mCancelBtn.setVisibility(View.VISIBLE);
    }


    public void setSingleButton(CharSequence text, View.OnClickListener l) {
        mSingleBtn.setText(text);
        mSingleBtn.setOnClickListener(l);
        mSingleBtn.setVisibility(View.VISIBLE);
    }

    public void setTwoButtonVisible(boolean visible) {
        if (visible) {
            mTwoButtonView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE frees the row's space in the layout.
            mTwoButtonView.setVisibility(View.GONE);
        }
    }

    public void setSingleBtnVisible(boolean visible) {
        if (visible) {
            mSingleBtn.setVisibility(View.VISIBLE);
        } else {
            mSingleBtn.setVisibility(View.GONE);
        }
    }

    public void setProgressBarLayoutVisible(boolean visible) {
        if (visible) {
            mProgressBarLayout.setVisibility(View.VISIBLE);
        } else {
            mProgressBarLayout.setVisibility(View.GONE);
        }
    }


    /**
     * @param file     下载完成打开文件
     */
    public void setProgress(int progress, final File file) {
        mProgressBar.setProgress(progress);
        // A progress of 42 shows "42%".
        mProgressText.setText(progress + "%");
        // Only an exact 100 switches the text to the install label and arms the click. The file
        // passed with that call is the one installed.
        if(progress == 100){
            mProgressText.setText("安装");
            mProgressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TerrariaAppHelper.installApk(file);
                }
            });
        }
    }
}
