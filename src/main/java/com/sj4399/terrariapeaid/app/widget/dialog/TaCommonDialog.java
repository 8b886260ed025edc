/*
 * Builds the app's standard styled dialog: callers set a title, message, button texts and click
 * listeners on the nested Builder, then call create. create applies the dialog theme and common
 * layout, fills or hides the title and message views, and chooses between a single confirm button
 * and a positive/negative button row based on which listeners were supplied. Builder fields are
 * read only inside create, so every setter must be called before it. Each create call returns a
 * new dialog wired to the values held at that moment. An optional close icon dismisses the dialog
 * directly.
 */
package com.sj4399.terrariapeaid.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a4399.axe.framework.tools.util.StringUtils;
import com.sj4399.terrariapeaid.R;

/**
 * A plain Dialog subclass; all content and click wiring is done by Builder.create, so the
 * constructors only pass the context and theme through.
 */
public class TaCommonDialog extends Dialog {
    public TaCommonDialog(Context context) {
        super(context);
    }

    public TaCommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects settings for one dialog; cancelable starts true and closeable starts false, so a
     * dialog built without setCloseable has no close icon but still responds to the back key.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private boolean cancelable = true;
        private View customView = null;
        private DialogInterface.OnClickListener negativeListener = null;
        private DialogInterface.OnClickListener positiveListener = null;
        private String negativeText;
        private String positiveText;
        private boolean closeable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCloseable(boolean closeable){
            this.closeable = closeable;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Inflates the layout into a new themed dialog, then adjusts visibility and text of the
         * views found by id, so every id looked up here must exist in that layout.
         */
        public TaCommonDialog create() {
            TaCommonDialog dialog = new TaCommonDialog(context, R.style.TaDialogTheme);
            dialog.setContentView(R.layout.ta4399_dialog_common_layout);
            dialog.setCancelable(cancelable);

            TextView title_tv = (TextView) dialog.findViewById(R.id.text_dialog_title);
            TextView msg_tv = (TextView) dialog.findViewById(R.id.text_dialog_content);
            LinearLayout btns_llay = (LinearLayout) dialog.findViewById(R.id.llayout_diaolog_buttons);
            TextView positive_btn = (TextView) dialog.findViewById(R.id.btn_dialog_positive);
            TextView negative_btn = (TextView) dialog.findViewById(R.id.btn_dialog_negative);
            TextView single_btn = (TextView) dialog.findViewById(R.id.btn_dialog_single_confirm);
            ImageView close_btn = (ImageView) dialog.findViewById(R.id.img_dialog_close);

            // A custom view is inserted at child index 1 of the root layout and replaces the
            // message text; otherwise the title and message are first made visible and then hidden
            // one by one when they have no content.
            if (customView != null) {
                LinearLayout root_layout = (LinearLayout) dialog.findViewById(R.id.llayout_dialog_root);
                root_layout.addView(customView, 1);
                msg_tv.setVisibility(View.GONE);
            } else {
                title_tv.setVisibility(View.VISIBLE);
                msg_tv.setVisibility(View.VISIBLE);

                // An empty or null title hides the title view, leaving the layout without a
                // heading.
                if (StringUtils.isNotEmpty(title)) {
                    title_tv.setText(title);
                } else {
                    title_tv.setVisibility(View.GONE);
                }

                // Only a null message hides the view; an empty string still leaves an empty
                // message view shown.
                if (message != null) {
                    msg_tv.setText(message);
                } else {
                    msg_tv.setVisibility(View.GONE);
                }
            }

            // The positive text goes to both the row button and the single button, so it shows
            // whichever layout is chosen below; empty text keeps the layout's default label.
            if (!StringUtils.isEmpty(positiveText)) {
                positive_btn.setText(positiveText);
                single_btn.setText(positiveText);
            }

            if (!StringUtils.isEmpty(negativeText)) {
                negative_btn.setText(negativeText);
            }

            //只有一个按钮的样式，即confirm
            if (positiveListener != null && negativeListener == null) {
                // Reached when only a positive listener exists. Listeners receive the dialog and a
                // button constant but the dialog is not dismissed for them, so a listener must
                // call dismiss itself. With no positive listener neither branch runs: button
                // visibility stays as the layout defines it and no click handlers are attached.
                btns_llay.setVisibility(View.GONE);
                single_btn.setVisibility(View.VISIBLE);
                single_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else if (positiveListener != null && negativeListener != null) {
                // Both listeners present: the two-button row is shown and the single button
                // hidden, each button reporting BUTTON_POSITIVE or BUTTON_NEGATIVE.
                btns_llay.setVisibility(View.VISIBLE);
                single_btn.setVisibility(View.GONE);
                positive_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });

                negative_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // The close icon dismisses without calling either listener, so callers get no callback
            // for this exit.
            if(closeable){
                close_btn.setVisibility(View.VISIBLE);
                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                close_btn.setVisibility(View.GONE);
            }

            return dialog;
        }
    }
}
