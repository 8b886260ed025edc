/*
 * Binds a contact list, already grouped by first letter, into RecyclerView rows. Each row shows an
 * optional selection box, a group header, an avatar and a name. Whether the header and the bottom
 * background appear depends on how the row's first letter compares with its neighbours in
 * mItemDatas. The list must therefore arrive sorted so that equal letters sit next to each other.
 * Holders are created from one row layout, and ButterKnife binds their views.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.ui.view.CircleImageView;
import com.a4399.axe.framework.widget.recycler.adapter.BaseRecyclerAdapter;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;
import com.sj4399.terrariapeaid.util.ImageUrlUtils;

public class ContactListAdapter extends BaseRecyclerAdapter<UserMode, ContactListAdapter.ContactHolder> {
  /**
   * An empty value hides the checkbox on every row. Any other value shows it, with a checked or
   * unchecked background taken from the item's isSelected flag.
   */
  private String mType;

  public ContactListAdapter(Context mContext, String mType) {
    super(mContext, null);
    this.mType = mType;
  }

  @Override
  public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ContactHolder(inflater.inflate(R.layout.ta4399_item_contact_list, parent, false));
  }

  @Override
  protected void bindItemData(ContactHolder holder, UserMode data, int position) {

    if (mType.isEmpty()) {
      holder.contactItemCheckbox.setVisibility(View.GONE);
    } else {
      holder.contactItemCheckbox.setVisibility(View.VISIBLE);
      if (data.isSelected) {
        holder.contactItemCheckbox.setBackgroundResource(R.drawable.icon_checkbox_pressed);
      } else {
        holder.contactItemCheckbox.setBackgroundResource(R.drawable.check_box_normal);
      }
    }

    // A header shows only on the first row of a letter group, and row 0 always gets one because it
    // has no previous item. Example: letters A, A, B put headers at rows 0 and 2 and none at row
    // 1.
    if (0 < position && data.getFirstLetter().equals(mItemDatas.get(position - 1).getFirstLetter())) {
      holder.contactItemFirstletter.setVisibility(View.GONE);
      holder.contactItemRecentlycontact.setVisibility(View.GONE);
    } else {
      holder.mItemView.setTag(position);
      holder.contactItemFirstletter.setVisibility(View.VISIBLE);
      // The "*" group holds recent contacts and shows the recent-contacts label instead of a
      // letter.
      if (data.getFirstLetter().equals("*")) {
        holder.contactItemRecentlycontact.setVisibility(View.VISIBLE);
        holder.contactItemFirstletter.setVisibility(View.GONE);
      } else {
        holder.contactItemRecentlycontact.setVisibility(View.GONE);
        holder.contactItemFirstletter.setVisibility(View.VISIBLE);
        holder.contactItemFirstletter.setText(data.getFirstLetter());
      }
    }

    // The last row of a group (the next item has a different letter) gets no background. Other
    // rows, and the final row of the list, get the white bottom background. With A, A, B, row 1
    // has none while rows 0 and 2 get it.
    if ((position + 1) < mItemDatas.size() && !data.getFirstLetter().equals(mItemDatas.get(position + 1).getFirstLetter())) {
      holder.contactItemUsername.setBackgroundDrawable(null);
    } else {
      holder.contactItemUsername.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_chat_contact_white_bottom));
    }

    // An image request is made only when the user id is non-empty, and that id is passed through
    // ImageUrlUtils to build the URL.
    if (!data.getUserface().isEmpty()) {
      ImageLoaderFactory.getImageLoader().displayImage(mContext, holder.contactItemUserface, ImageUrlUtils.getMiddleImageUrl(data.getUserface()), null);
    }

    holder.contactItemUsername.setText(data.getUesrname());
  }

  static class ContactHolder extends RecyclerView.ViewHolder {
    View mItemView;

    @BindView(R.id.contact_item_recentlycontact) TextView contactItemRecentlycontact;
    @BindView(R.id.contact_item_firstletter) TextView contactItemFirstletter;
    @BindView(R.id.contact_item_userface) CircleImageView contactItemUserface;
    @BindView(R.id.contact_item_username) TextView contactItemUsername;
    @BindView(R.id.contact_item_checkbox) TextView contactItemCheckbox;
    @BindView(R.id.contact_list_item) LinearLayout contactListItem;

    public ContactHolder(View itemView) {
      super(itemView);
      mItemView = itemView;
      ButterKnife.bind(this, itemView);
    }
  }
}
