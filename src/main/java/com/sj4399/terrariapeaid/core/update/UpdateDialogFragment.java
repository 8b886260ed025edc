/*
 * A DialogFragment around UpdateDialog. newInstance stores title, message, button texts and the
 * force flag in the arguments Bundle, which survives fragment recreation. onCreateDialog reads
 * them back and builds the dialog. In force mode the dialog cannot be cancelled and shows one
 * confirm button. Otherwise it shows confirm and cancel buttons. Click handlers look up the
 * listeners at click time, so listeners set after creation still work. The other public methods
 * forward to the dialog, which exists only from onCreateDialog until dismiss.
 */
package com.sj4399.terrariapeaid.core.update;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.sj4399.terrariapeaid.R;

import java.io.File;

/**
 * 升级提示对话框
 */
public class UpdateDialogFragment extends DialogFragment {


    private static final String TITLE = "title";
    private static final String MESSAGE = "msg";
    private static final String TEXT_CONFIRM = "textconfirm";
    private static final String TEXT_CACCEL = "textcancel";
    private static final String IS_FORCE = "isforce";

    private UpdateDialog mDialog;

    private String mTitle;
    private String mMessage;
    private String mConfirm;
    private String mCancel;
    private boolean isForce;


    private OnPositiveClickListener mOnPositiveClickListener;
    private OnNegativeClickListener mOnNegativeClickListener;


    /**
     * Values go through the arguments Bundle rather than fields, so they are restored when the
     * system recreates the fragment.
     */
    public static UpdateDialogFragment newInstance(String title, String message,
                                                   String positiveBtnText, String negativeBtnText,
                                                   boolean isForce) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(TEXT_CONFIRM, positiveBtnText);
        args.putString(TEXT_CACCEL, negativeBtnText);
        args.putBoolean(IS_FORCE, isForce);
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the text fields stay null and isForce stays false, so the non-force
        // layout is used.
        if (null != args) {
            mTitle = args.getString(TITLE);
            mMessage = args.getString(MESSAGE);
            mConfirm = args.getString(TEXT_CONFIRM);
            mCancel = args.getString(TEXT_CACCEL);
            isForce = args.getBoolean(IS_FORCE);
        }


        // Uses a different theme from the dialog's default constructor.
        mDialog = new UpdateDialog(getActivity(), R.style.TaPersonLabelDialogTheme);
        // For a title of "2.1" this shows "V 2.1". The prefix makes the text non-empty, so the
        // title view is always shown.
        mDialog.setTitle("V " + mTitle);
        mDialog.setMessage(mMessage);

        if (isForce) {
            // On the fragment this blocks the back key, so only the confirm button can end a
            // forced update.
            setCancelable(false);
            mDialog.setTwoButtonVisible(false);
            mDialog.setSingleButton(mConfirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so a listener set after the
                    // dialog was built still receives it.
                    if (mOnPositiveClickListener != null) {
                        mOnPositiveClickListener.onPositiveClick();
                    }
                }
            });
        } else {
            mDialog.setPositiveButton(mConfirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPositiveClickListener != null) {
                        mOnPositiveClickListener.onPositiveClick();
                    }
                }
            });
            mDialog.setNegativeButton(mCancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no negative listener set, the tap does nothing here and the dialog
                    // stays open.
                    if (mOnNegativeClickListener != null) {
                        mOnNegativeClickListener.onNegativeClick();
                    }
                }
            });
        }

        // Touching outside never closes the dialog in either mode.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener l) {
        mOnPositiveClickListener = l;
    }

    public void setOnNegativeClickListener(OnNegativeClickListener l) {
        mOnNegativeClickListener = l;
    }

    public void setSingleBtnVisible(boolean visible) {
        // This and the following forwarding methods need onCreateDialog to have run and dismiss
        // not to have run yet, because mDialog is null outside that window.
        mDialog.setSingleBtnVisible(visible);
    }

    public void setProgressBarLayoutVisible(boolean visible) {
        mDialog.setProgressBarLayoutVisible(visible);
    }

    @Override
    public void dismiss() {
        // The fragment's own dismissal runs first, then the dialog is cancelled and the reference
        // cleared so it is not reused.
        super.dismiss();
        mDialog.cancel();
        mDialog = null;
    }

    public void setProgress(int progress, File file){
        // Passing 100 here turns the dialog's progress text into the install action for this file.
        mDialog.setProgress(progress,file);
    }


    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    public interface OnNegativeClickListener {
        void onNegativeClick();
    }


}
