/*
 * Static factory methods that build the app's dialogs and return them without showing them,
 * leaving show to the caller. Several inflate their own layouts into a plain Dialog (progress,
 * daily task, task sharing, shard counts, shipping address, agreement and permission prompts),
 * while the confirm, upload and root prompts all go through buildDialog into
 * TaCommonDialog.Builder. The agreement, permission and permission-fail dialogs form a chain:
 * agreeing checks three permissions and either reports success through PermissionCheckResult or
 * shows the permission dialog; its button requests the permissions, and a denial shows the fail
 * dialog, which requests again or ends the process.
 */
package com.sj4399.terrariapeaid.app.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.a4399.axe.framework.tools.util.DensityUtils;
import com.a4399.axe.framework.tools.util.NetworkUtils;
import com.a4399.axe.framework.tools.util.StringUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterContract;
import com.sj4399.terrariapeaid.app.widget.TaImageView;
import com.sj4399.terrariapeaid.core.manager.RefreshCurrencyManager;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.DailyTaskItemEntity;
import com.sj4399.terrariapeaid.data.model.ShardNumsEntity;
import com.sj4399.terrariapeaid.data.model.ShareDetailEntity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.library.videoplayer.util.VideoPlayerLauncher;
import com.sj4399.terrariapeaid.share.ShareDataManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.PermissionUtil;
import com.sj4399.terrariapeaid.util.RegexUtil;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;

import rx.functions.Action1;

public class TaDialogFactory {


    /**
     * The message replaces the layout's default text only when non-empty; enable decides whether
     * the back key can cancel, and the content is sized to wrap its views.
     */
    public static Dialog progressDialog(Context context, String msg, boolean enable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_progress_layout, null);

        TextView tv = (TextView) view.findViewById(R.id.text_progress_dialog_content);

        if (tv != null && StringUtils.isNotEmpty(msg)) {
            tv.setText(msg);
        }

        Dialog dialog = new Dialog(context, R.style.TaProgressDialogTheme);
        dialog.setCancelable(enable);
        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

    /**
     * Fills a daily-task card from the entity. Title and description are overwritten only when
     * non-empty, while the image, icon and icon colour are always applied from the entity's
     * resource ids. Neither button dismisses the dialog; both only forward to the listener, which
     * must dismiss it.
     */
    public static Dialog dailyTaskDialog(Context context, final DailyTaskItemEntity entity, final DialogInterface.OnClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_dailytask_layout, null);
        TextView daily_dialog_title = (TextView) view.findViewById(R.id.daily_dialog_title);
        TextView daily_dialog_des = (TextView) view.findViewById(R.id.daily_dialog_des);
        ImageView daily_dialog_img = (ImageView) view.findViewById(R.id.daily_dialog_img);
        TextView daily_dialog_btn = (TextView) view.findViewById(R.id.daily_dialog_btn);
        TextView daily_dialog_close = (TextView) view.findViewById(R.id.daily_dialog_close);
        TaImageView icon_img = (TaImageView) view.findViewById(R.id.daily_dialog_icon);

        if (daily_dialog_title != null && StringUtils.isNotEmpty(entity.mTitle)) {
            daily_dialog_title.setText(entity.mTitle);
        }
        if (daily_dialog_des != null && StringUtils.isNotEmpty(entity.mMessage)) {
            daily_dialog_des.setText(entity.mMessage);
        }
        daily_dialog_img.setImageResource(entity.mMessageImg);
        icon_img.setImageResource(entity.mIconResource);
        icon_img.setBgColor(entity.mIconColor);
        final Dialog dialog = new Dialog(context, R.style.TaPersonLabelDialogTheme);
        dialog.setCancelable(true);
        // The width is fixed at 280dp converted to pixels for the current screen density, and the
        // height wraps the content.
        dialog.setContentView(view, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 280F), LinearLayout.LayoutParams.WRAP_CONTENT));
        // For task ids "6" and "3" the action button is hidden, so the listener can then only ever
        // receive BUTTON_NEGATIVE from the close text.
        boolean is_share = "6".equals(entity.mTaskId) || "3".equals(entity.mTaskId);
        if (is_share) {
            daily_dialog_btn.setVisibility(View.GONE);
        } else {
            daily_dialog_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });

        }
        daily_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        return dialog;
    }

    /**
     * 任务分享，仅支持微信和QQ分享
     */
    public static Dialog shareAppDialog(final Context context, final DailyTaskItemEntity entity, final PlatformActionListener listener) {
        // Shows a title from the entity and two share targets; the share content is chosen once
        // here, so later changes to the manager's fields do not reach an already built dialog.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_share_app_layout, null);
        final TextView title = (TextView) view.findViewById(R.id.text_dialog_title);
        final TextView to_wechat = (TextView) view.findViewById(R.id.share_wechat);
        final TextView to_qq = (TextView) view.findViewById(R.id.share_qq);
        title.setText(entity.mTitle);
        final ShareDetailEntity shareInfo;
        // Task id "7" shares shareApp from the RefreshCurrencyManager singleton; every other id
        // shares shareGame.
        if ("7".equals(entity.mTaskId)) {
            shareInfo = RefreshCurrencyManager.getInstance().shareApp;
        } else {
            shareInfo = RefreshCurrencyManager.getInstance().shareGame;
        }
        final Dialog dialog = new Dialog(context, R.style.TaDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Clicks are throttled through RxViewUtil so rapid taps do not fire twice. Each click is
        // tracked first; with no network a toast is shown and the dialog stays open. With null
        // share data nothing more happens and the dialog stays open; otherwise the dialog is
        // dismissed whether or not the share was started, since sharing runs only when
        // isWechatInstalled is true.
        RxViewUtil.subscribeThrottledClick(to_wechat, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackDailyRelated(context, entity.mTitle + "_分享");
                if (NetworkUtils.isNoNetwork(context)) {
                    ToastUtils.show(context, ResourceUtil.getString2(R.string.error_network));
                    return;
                }
                if (shareInfo != null) {
                    boolean available = ShareDataManager.getInstance().isWechatInstalled();
                    if (available) {
                        ShareDataManager.getInstance().shareWechatContent(context, shareInfo, true, listener);
                    }
                    dialog.dismiss();
                }
            }
        });

        // Same flow as the other target but checked with isQqInstalled and without the network
        // test, so an offline click goes straight to the share call.
        RxViewUtil.subscribeThrottledClick(to_qq, new Action1() {
            @Override
            public void call(Object o) {
                AnalyticsManager.getInstance().trackDailyRelated(context, entity.mTitle + "_分享");
                if (shareInfo != null) {
                    boolean available = ShareDataManager.getInstance().isQqInstalled();
                    if (available){
                        ShareDataManager.getInstance().shareQqContent(context, shareInfo, true, listener);
                    }
                    dialog.dismiss();
                }
            }
        });

        return dialog;
    }


    /**
     * Lists shard counts: the game shard line is always present, while cover and headdress lines
     * are added only when their count is above zero. spanNum first counts the lines to size the
     * label array, then restarts at 1 as the index for filling it.
     */
    public static Dialog shardDialog(final Context context, ShardNumsEntity shardDetail) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_shard_layout, null);
        final TextView tv = (TextView) view.findViewById(R.id.text_dialog_content);
        final ImageView close_btn = (ImageView) view.findViewById(R.id.img_dialog_close);
        String shardDetailTip = "游戏礼包碎片: " + shardDetail.gameShardNum;
        int spanNum = 1;
        if (shardDetail.coverNum > 0) {
            shardDetailTip = shardDetailTip + "\n封面碎片: " + shardDetail.coverNum;
            spanNum++;
        }
        if (shardDetail.headdressNum > 0) {
            shardDetailTip = shardDetailTip + "\n限定头饰碎片: " + shardDetail.headdressNum;
            spanNum++;
        }
        String[] specialTexts = new String[spanNum];
        specialTexts[0] = "游戏礼包碎片:";
        // Example: coverNum 0 and headdressNum 2 give spanNum 2 and a two-slot array; after this
        // reset the cover step is skipped and the headdress label lands in slot 1, matching the
        // second line of the text.
        spanNum = 1;
        if (shardDetail.coverNum > 0) {
            specialTexts[spanNum] = "封面碎片:";
            spanNum++;
        }
        if (shardDetail.headdressNum > 0) {
            specialTexts[spanNum] = "限定头饰碎片:";
        }
        int defColor = ResourceUtil.getColor2(R.color.font_color_black);
        // Three colours cover the largest possible label count; all are the same default black, so
        // the spans only re-colour the labels and not the numbers.
        int[] specialColors = new int[]{defColor, defColor, defColor};
        CharSequence result = TextHelper.setColorSpans(shardDetailTip, specialTexts, specialColors);
        tv.setText(result);

        final Dialog dialog = new Dialog(context, R.style.TaDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        RxViewUtil.subscribeThrottledClick(close_btn, new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
            }
        });


        return dialog;
    }


    /**
     * Pre-fills four fields from the current user, if any, and validates them on submit. Checks
     * run in order (QQ number, phone, name, address) and stop at the first failure, which shows a
     * toast and gives that field a red background; a field that passes gets a white background
     * again. The dialog is not dismissed on submit, and outside taps do not close it.
     */
    public static Dialog shippingAddressDialog(final Activity context, final ExchangeCenterContract.Presenter presenter) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_shipping_address_layout, null);
        final EditText qq_edt = (EditText) view.findViewById(R.id.shipping_address_qq_edit);
        final EditText phone_edt = (EditText) view.findViewById(R.id.shipping_address_phone_edit);
        final EditText name_edt = (EditText) view.findViewById(R.id.shipping_address_name_edit);
        final EditText address_edt = (EditText) view.findViewById(R.id.shipping_address_edit);
        final TextView submit_btn = (TextView) view.findViewById(R.id.shipping_address_submit_tv);
        final ImageView close_btn = (ImageView) view.findViewById(R.id.img_dialog_close);
        UserEntity pickupEntity = UserManager.getInstance().getCurrentUser();
        if (pickupEntity != null) {
            qq_edt.setText(pickupEntity.qq);
            // Puts the cursor at the end of the pre-filled QQ number.
            qq_edt.setSelection(pickupEntity.qq.length());
            phone_edt.setText(pickupEntity.telPhone);
            name_edt.setText(pickupEntity.realName);
            address_edt.setText(pickupEntity.address);
        }
        RxViewUtil.subscribeThrottledClick(submit_btn, new Action1() {
            @Override
            public void call(Object o) {
                String qq_number = qq_edt.getText().toString().trim();
                if (!RegexUtil.isQqNumber(qq_number)) {
                    ToastUtils.show(context, "请填写正确的QQ号码");
                    qq_edt.setBackgroundResource(R.drawable.bg_btn_rect_red);
                    return;
                } else {
                    qq_edt.setBackgroundResource(R.drawable.bg_btn_rect_white);
                }
                String phone_num = phone_edt.getText().toString().trim();
                if (!RegexUtil.isPhoneNumber(phone_num)) {
                    ToastUtils.show(context, "请填写正确的手机号码");
                    phone_edt.setBackgroundResource(R.drawable.bg_btn_rect_red);
                    return;
                } else {
                    phone_edt.setBackgroundResource(R.drawable.bg_btn_rect_white);
                }
                String user_name = name_edt.getText().toString().trim();
                if (!RegexUtil.isChineseName(user_name)) {
                    ToastUtils.show(context, "请填写真实的姓名");
                    name_edt.setBackgroundResource(R.drawable.bg_btn_rect_red);
                    return;
                } else {
                    name_edt.setBackgroundResource(R.drawable.bg_btn_rect_white);
                }
                String deliver_address = address_edt.getText().toString().trim();
                // The trimmed address needs at least 8 characters: a 7-character entry fails, an
                // 8-character one passes.
                if (deliver_address.length() < 8) {
                    ToastUtils.show(context, "请填写有效的地址");
                    address_edt.setBackgroundResource(R.drawable.bg_btn_rect_red);
                    return;
                } else {
                    address_edt.setBackgroundResource(R.drawable.bg_btn_rect_white);
                }
                // Only after all four checks pass does this launch VideoPlayerLauncher and then
                // pass the trimmed values to the presenter.
                VideoPlayerLauncher.launch(context);
                presenter.submitAddress2(context, qq_number, phone_num, user_name, deliver_address);

            }
        });
        final Dialog dialog = new Dialog(context, R.style.TaDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        RxViewUtil.subscribeThrottledClick(close_btn, new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Neither the back key nor an outside tap closes this dialog, so it ends only through the
     * agree or decline buttons. The two text links open the agreement and privacy pages with their
     * titles.
     */
    public static Dialog agreementDialog(final Activity context, final PermissionCheckResult listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_agreement_private_layout, null);

        final Dialog dialog = new Dialog(context, R.style.TaDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.agreement_dialog_user_tv), new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openWebPage(context, "用户协议", "http://app.example/news/common/agreement.html");
            }
        });
        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.agreement_dialog_privacy_tv), new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openWebPage(context, "隐私政策", "http://app.example/news/common/1_privacy.html");
            }
        });
        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.agreenment_dialog_agreed_btn), new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
                //保存用户是否第一次打开应用标识
                ConfigPreferences.getInstance().setFirstLaunch(14100000);
                // All three permissions, phone state included, are checked through
                // hasStoragePermission; only when every one is granted does the listener get
                // onSuccess without further prompts.
                if (PermissionUtil.hasStoragePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionUtil.hasStoragePermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && PermissionUtil.hasStoragePermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    permissionDialog(context, listener).show();
                }
            }
        });
        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.agreenment_dialog_no_btn), new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
                // Declining finishes the activity and ends the whole process.
                exitApp(context);
            }
        });
        return dialog;
    }

    /**
     * Finishes the activity when one is given, then System.exit(0) stops the process in every
     * case, so nothing after a call to this method runs.
     */
    private static void exitApp(Activity context) {
        if (null != context) {
            context.finish();
        }
        System.exit(0);
    }

    /**
     * Explains the permissions about to be requested and cannot be cancelled.
     * PermissionUtil.getPermissionState returns a string in which "write_read" and "phone" mark
     * groups that need no explanation, and the matching rows are hidden. The only button dismisses
     * and starts the request.
     */
    public static Dialog permissionDialog(final Activity context, final PermissionCheckResult listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_permission_layout, null);

        final Dialog dialog = new Dialog(context, R.style.TaDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        final String permissionState = PermissionUtil.getPermissionState(context);
        if (view != null){
            LinearLayout storageStatusLL = (LinearLayout) view.findViewById(R.id.storage_status_ll);
            if (permissionState.contains("write_read")){
                storageStatusLL.setVisibility(View.GONE);
            }
        }

        if (view != null){
            LinearLayout phoneStatusLL = (LinearLayout) view.findViewById(R.id.phone_status_ll);
            if (permissionState.contains("phone")){
                phoneStatusLL.setVisibility(View.GONE);
            }
        }

        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.permission_dialog_next_btn), new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
                checkPermissions(context,listener);
            }
        });
        return dialog;
    }

    /**
     * Requests write storage, read storage and phone state in one call. onNext casts the emitted
     * value to Boolean and routes it to handleResult, which runs the base handling first and shows
     * the fail dialog on false. onSuccess is sent from onPermissionResult, whose timing is decided
     * by PermissionUtil.PermissionCallback.
     */
    public static void checkPermissions(final Activity context, final PermissionCheckResult listener) {
        PermissionUtil.requestPermissions(context, new PermissionUtil.PermissionCallback("您没有授权必要权限哦~") {

            @Override
            public void onNext(Object aBoolean) {
                handleResult((Boolean) aBoolean);
            }

            @Override
            public void onPermissionResult(Boolean result) {
                if (listener != null){
                    listener.onSuccess();
                }
            }

            @Override
            public void handleResult(Boolean success) {
                super.handleResult(success);
                if (!success) {
                    permissionFailDialog(context, listener).show();
                }
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Cannot be cancelled and builds its tip by removing phrases for groups the state string
     * marks: "write_read" drops the storage phrase and "phone" drops the device-identity phrase.
     * The agree button calls checkPermissions again, so the request and fail dialogs can repeat
     * until permission is granted or the user exits.
     */
    public static Dialog permissionFailDialog(final Activity context, final PermissionCheckResult listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ta4399_dialog_permission_fail_layout, null);

        final Dialog dialog = new Dialog(context, R.style.TaDialogTheme);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);

        final String permissionState = PermissionUtil.getPermissionState(context);

        String permission_fail_tips = ResourceUtil.getString2(R.string.permission_fail_tips);
        if (permissionState.contains("write_read")){
            permission_fail_tips = permission_fail_tips.replace("存储空间和", "");
        }
        if (permissionState.contains("phone")){
            permission_fail_tips = permission_fail_tips.replace("和设备识别信息", "");
        }

        ((TextView)view.findViewById(R.id.permission_fail_dialog_title)).setText(permission_fail_tips);
        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.permission_fail_dialog_agreed_btn), new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
                checkPermissions(context, listener);
            }
        });
        RxViewUtil.subscribeThrottledClick(view.findViewById(R.id.permission_fail_dialog_no_btn), new Action1() {
            @Override
            public void call(Object o) {
                dialog.dismiss();
                exitApp(context);
            }
        });
        return dialog;
    }


    /**
     * The positive button tracks an analytics event and opens a forum page; it casts context to
     * Activity, so callers must pass an Activity. It does not dismiss the dialog, and the close
     * icon is enabled.
     */
    public static Dialog rootRequiredDialog(Context context, DialogInterface.OnClickListener listener) {
        return twoButtonDialog(context, "需要先获取root权限才可使用存档",
                "先去root", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsManager.getInstance().trackResourcesDialogRootTip(context);
                        Navigator.openWebUrl((Activity) context, "http://forum.example/thread-tid-10079");
                    }
                },
                "继续下载", listener, true);
    }


    /**
     * Cancel only dismisses; the sure button goes to the caller's listener, which must dismiss the
     * dialog itself.
     */
    public static Dialog confirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return twoButtonDialog(context, msg,
                ResourceUtil.getString2(R.string.dialog_btn_sure), listener,
                ResourceUtil.getString2(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    /**
     * A confirm dialog whose message comes from a string resource.
     */
    public static Dialog uninstallDialog(Context context, DialogInterface.OnClickListener listener) {
        return confirmDialog(context, ResourceUtil.getString2(R.string.dialog_message_uninstall_ta_game), listener);
    }

    /**
     * Shows a title and message; the secondary button only dismisses, while the confirm listener
     * is left to the caller.
     */
    public static Dialog uploadSuccessDialog(Context context, DialogInterface.OnClickListener listener) {
        return buildDialog(context, "上传成功", "审核通过后可在我的投稿查看", "确定", listener,
                "继续投稿", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    /**
     * The caller's message becomes the body text, and its listener handles retry; the other button
     * only dismisses.
     */
    public static Dialog uploadFailDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return buildDialog(context, "上传失败", msg, "重试", listener,
                "不了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    /**
     * Passes a null message, so the title is the only text and the message view is hidden.
     */
    public static Dialog twoButtonDialog(Context context, String title, String pos_button,
                                         DialogInterface.OnClickListener pos_listener, String neg_button,
                                         DialogInterface.OnClickListener neg_listener, boolean closeable) {

        return buildDialog(context, title, null, pos_button, pos_listener, neg_button, neg_listener, closeable);
    }

    /**
     * Message and buttons are set only when their text is non-empty, and a listener is dropped
     * with its empty text. Example: an empty pos_button with a non-empty neg_button leaves only a
     * negative listener, which matches neither button branch in create, so no button gets a click
     * handler.
     */
    public static Dialog buildDialog(Context context, String title, String msg, String pos_button,
                                     DialogInterface.OnClickListener pos_listener, String neg_button,
                                     DialogInterface.OnClickListener neg_listener, boolean closeable) {

        TaCommonDialog.Builder builder = new TaCommonDialog.Builder(context);
        builder.setTitle(title);
        if (StringUtils.isNotEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (StringUtils.isNotEmpty(pos_button)) {
            builder.setPositiveButton(pos_button, pos_listener);
        }
        if (StringUtils.isNotEmpty(neg_button)) {
            builder.setNegativeButton(neg_button, neg_listener);
        }
        builder.setCloseable(closeable);
        Dialog dialog = builder.create();
        return dialog;
    }

    /**
     * Called once the required permissions are treated as granted, either straight from the
     * agreement check or from the permission request callback.
     */
    public interface PermissionCheckResult {
        void onSuccess();
    }
}
