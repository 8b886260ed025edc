/*
 * Renders the replies under a comment in a moment detail list for MomentDetailReplyEntity items.
 * Each bind gives the holder's LinearListView a new ReplyListAdapter, which builds one text row
 * per reply: nicknames are clickable to open profiles, a tap asks to reply (or to log in), and a
 * long press lets the reply's author delete it through a popup and a confirmation dialog. Replying
 * and deleting are not performed here; they are posted on the RxBus as ReplyCommentEvent and
 * MessageHolder. commentUid and popupWindow are delegate fields shared by every adapter the
 * delegate creates.
 */
package com.sj4399.terrariapeaid.app.ui.moment.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.widget.LinearListView;
import com.sj4399.terrariapeaid.app.widget.dialog.TaDialogFactory;
import com.sj4399.terrariapeaid.app.widget.emojicon.EmojiconTextView;
import com.sj4399.terrariapeaid.app.widget.listenter.ClickableLinkMovement;
import com.sj4399.terrariapeaid.app.widget.popupwindow.TaMomentDelPopupWindow;
import com.sj4399.terrariapeaid.event.MessageHolder;
import com.sj4399.terrariapeaid.event.ReplyCommentEvent;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.a4399.axe.framework.bus.RxBus;
import com.a4399.axe.framework.widget.recycler.delegates.ListItemAdapterDelegate;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentCommentItemEntity;
import com.sj4399.terrariapeaid.data.model.moment.detail.MomentDetailReplyEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MomentReplyItemDelegate
        extends ListItemAdapterDelegate<MomentDetailReplyEntity, DisplayItem, MomentReplyItemDelegate.ReplyViewHolder> {

    /**
     * Used for resources, popups and dialogs, and cast to Activity for navigation and login, so
     * the delegate must be created with an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Overwritten by each ReplyListAdapter constructor and read in getView to choose the row
     * format; a null value sends every reply down the plain single-name format.
     */
    private String commentUid = "";

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createViewHolder(parent);
    }

    public MomentReplyItemDelegate(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull DisplayItem item, List<DisplayItem> items, int position) {
        return item instanceof MomentDetailReplyEntity;
    }

    @NonNull
    public ReplyViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.ta4399_item_reply_list, parent, false);
        return new ReplyViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MomentDetailReplyEntity item, @NonNull ReplyViewHolder holder) {
        List<MomentCommentItemEntity.ReplyItemEntity> replyList = item.mReplayList;
        // A new adapter on every bind means a recycled holder always lists this entity's replies;
        // item.mCommentUid reaches the shared commentUid field through the adapter constructor.
        holder.mReplyList.setAdapter(new ReplyListAdapter(replyList, item.mCommentUid));
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_comment_reply_list)
        LinearListView mReplyList;

        ReplyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the most recently created delete popup so that its click listener can dismiss it; each
     * long press by the reply's author replaces it.
     */
    private TaMomentDelPopupWindow popupWindow;

    private class ReplyListAdapter extends BaseAdapter {

        private List<MomentCommentItemEntity.ReplyItemEntity> replyItemEntityList = new ArrayList<>();

        public ReplyListAdapter(List<MomentCommentItemEntity.ReplyItemEntity> replyItemEntityList,
                                String commentUid) {
            // The caller's list is stored as given, replacing the empty initial list; getCount,
            // getItem and getView all read it directly.
            this.replyItemEntityList = replyItemEntityList;
            MomentReplyItemDelegate.this.commentUid = commentUid;
        }

        @Override
        public int getCount() {
            return replyItemEntityList.size();
        }

        @Override
        public Object getItem(int i) {
            return replyItemEntityList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ReplyContentViewHolder holder;
            // Usual convertView reuse: a newly inflated row stores its holder in its tag, and a
            // reused row gets the holder back from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.ta4399_item_reply_content, viewGroup, false);
                holder = new ReplyContentViewHolder();
                view.setTag(holder);
            } else {
                holder = (ReplyContentViewHolder) view.getTag();
            }

            final MomentCommentItemEntity.ReplyItemEntity replyItem = replyItemEntityList.get(i);

            // The username view is looked up again on every call, even for a reused row, so the
            // holder field is always set before it is used below.
            holder.usernameView = (EmojiconTextView) view.findViewById(R.id.text_reply_item_username);
            //设置回复内容
            if (commentUid == null || commentUid.equals(replyItem.targetUid)) {
                String nickName = replyItem.replyNick + ":";
                String content = nickName + replyItem.replyContent;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        goPersonHome(replyItem);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.font_color_blue_at));
                    }
                };
                holder.usernameView.setText(TextHelper.setClickSpan(content, nickName, clickableSpan));
            } else {
                // Otherwise the row joins replyNick, the reply word, targetNick, a colon and the
                // content; e.g. "A", "B" and "hi" give "A", the reply word, then "B:hi". The
                // replyNick span opens the replier's profile, and the "targetNick:" span opens the
                // target's profile.
                String format = replyItem.replyNick;
                format += "回复";
                format += replyItem.targetNick;
                format += ":";
                String content = format;
                content += replyItem.replyContent;
                // The strings and spans arrays are built in matching order: replier first, target
                // second.
                String[] clickStrings = new String[]{replyItem.replyNick, replyItem.targetNick + ":"};
                ClickableSpan[] clickableSpans = new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        goPersonHome(replyItem);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.font_color_blue_at));
                    }
                }, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        //跳转到他人中心
                        Navigator.openPersonHome((Activity) context, replyItem.targetUid, replyItem.targetNick);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(R.color.font_color_blue_at));
                    }
                }};

                holder.usernameView.setText(TextHelper.setClickSpans(content, clickStrings, clickableSpans));
            }

            // ClickableSpans react to taps only when the TextView has a link-aware movement
            // method, so this is set after the spanned text.
            holder.usernameView.setMovementMethod(ClickableLinkMovement.getInstance());

            RxViewUtil.subscribeThrottledClick(holder.usernameView, new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    replyClick(replyItem);
                }
            });

            holder.usernameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no logged-in user, the long press is consumed and nothing is shown.
                    if (UserManager.getInstance().getCurrentUser() == null) {
                        return true;
                    }

                    // Only the reply's author gets the delete popup; for anyone else the press is
                    // still consumed by returning true.
                    if (UserManager.getInstance().getCurrentUser().userId.equals(replyItem.replyUid)) {
                        popupWindow = new TaMomentDelPopupWindow(context, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // After confirmation, deletion is requested by posting the
                                        // reply id in a MessageHolder; this adapter does not
                                        // remove the row itself.
                                        RxBus.getInstance().post(new MessageHolder(replyItem.replyId));
                                    }
                                };
                                TaDialogFactory
                                        .confirmDialog(context, ResourceUtil.getString2(R.string.whether_moment_delete_reply), listener)
                                        .show();
                            }
                        });

                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        int y = location[1];
                        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        // Places the popup at the screen's left edge, 35 dp above the top of the
                        // pressed row; e.g. if 35 dp is 105 px, a row at y=500 puts the popup at
                        // y=395.
                        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, y - DensityUtils.dpToPx(context, 35.0F));
                    }

                    return true;
                }
            });

            return view;
        }

        /**
         * Shared by the replier span in both row formats; it always opens the replier's profile,
         * never the target's.
         */
        private void goPersonHome(MomentCommentItemEntity.ReplyItemEntity replyItem) {
            //跳转到他人中心
            Navigator.openPersonHome((Activity) context, replyItem.replyUid, replyItem.replyNick);
        }

        private void replyClick(MomentCommentItemEntity.ReplyItemEntity replyItem) {
            // A logged-out user is sent to login; otherwise a ReplyCommentEvent carrying the
            // replier's uid, nick and reply id is posted on the RxBus for a subscriber to handle.
            UserEntity user = UserManager.getInstance().getCurrentUser();
            if (user == null) {
                UserManager.getInstance().login((Activity) context);
            } else {
                //回复此条评论
                RxBus.getInstance().post(
                        new ReplyCommentEvent(replyItem.replyUid, replyItem.replyNick, replyItem.replyId));
            }
        }

        /**
         * Kept in the row's tag; its single field is reassigned on every getView.
         */
        class ReplyContentViewHolder {
            EmojiconTextView usernameView;
        }
    }

}
