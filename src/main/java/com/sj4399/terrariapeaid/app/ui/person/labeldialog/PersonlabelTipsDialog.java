/*
 * Non-cancelable prompt that leads into label selection. Its close icon only dismisses it, while
 * its action button sends a logged-out user to login and a logged-in user on to a new
 * PersonlabelDialog.
 */
package com.sj4399.terrariapeaid.app.ui.person.labeldialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.data.service.user.UserManager;

import rx.functions.Action1;

/**
 * 显示标签提示信息
 */
public class PersonlabelTipsDialog extends Dialog {

    private Context mContext;

    ImageView mPersonLableClose;
    TextView mPersonLabelComplete;

    /**
     * Static, so it is shared by every instance and stays set for the life of the process once the
     * back event has been registered.
     */
    private static boolean isAddEvent=false;

    public PersonlabelTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {

        View dialogTipsView = LayoutInflater.from(mContext).inflate(R.layout.ta4399_dialog_person_label_tips, null);
        setCancelable(false);
        setContentView(dialogTipsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mPersonLableClose = (ImageView) dialogTipsView.findViewById(R.id.dialog_person_lable_tips_close);
        mPersonLabelComplete = (TextView) dialogTipsView.findViewById(R.id.dialog_person_label_tips_try);

        mPersonLableClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RxViewUtil.subscribeThrottledClick(mPersonLabelComplete, new Action1() {
            @Override
            public void call(Object o) {
                // If the user is logged out, start login and return without opening the label
                // dialog. The prompt is dismissed only when its context is a HomeActivity;
                // otherwise it stays open.
                if (!UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().login((Activity) mContext);
                    if (mContext instanceof HomeActivity) {
                        dismiss();
                        // Ensures openPersonLabelTipsBackEvent is called on HomeActivity at most
                        // once, however many tips dialogs are shown.
                        if (!isAddEvent){
                            isAddEvent = true;
                            ((HomeActivity) mContext).openPersonLabelTipsBackEvent();
                        }
                    }
                    return;
                }
                // If the user is logged in, this prompt is replaced by the label dialog, which is
                // built with the same context.
                dismiss();
                //弹出标签
                new PersonlabelDialog(mContext, R.style.TaPersonLabelDialogTheme).show();
            }
        });

        //弹框向上微调50个像素
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = lp.y - 50; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
    }

}
