/*
 * Hosts ContactListFragment and owns the toolbar action that shows the selection count. It reads
 * title, mode and preselected contacts from its extras and passes them to the fragment, which
 * calls updateTipTxt as the selection changes. Tapping the action posts the fragment's selected
 * users on RxBus if loading has finished, then closes the screen.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.event.UserListHolder;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.io.Serializable;

public class ContactsListActivity extends SingleFragmentActivity {

  private ContactListFragment mFragment;
  private String mTitle;
  private String mType;
  private Serializable mDatas;
  @BindView(R.id.text_toolbar_delete) TextView textToolbarDelete;

  @Override
  protected Fragment getContentFragment() {
    setTitle(mTitle);
    // The fragment is created once, so onClick later asks the same instance for its selection.
    if (mFragment == null) {
      mFragment = ContactListFragment.newInstance(mTitle, mType, mDatas);
    }
    return mFragment;
  }

  @Override
  protected void initViewAndData() {
    super.initViewAndData();
    // Browsing mode hides the toolbar action but keeps its layout space. Selection mode starts the
    // count at 0.
    if (mType.isEmpty()) {
      textToolbarDelete.setVisibility(View.INVISIBLE);
    } else {
      updateTipTxt(0);
    }
  }

  public void updateTipTxt(int selectCount) {
    textToolbarDelete.setText(ResourceUtil.getFormattedString(R.string.contact_select,selectCount));
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    super.getBundleExtras(extras);
    mTitle = extras.getString("extra_title");
    mType = extras.getString("extra_type");
    mDatas = extras.getSerializable("extra_data");
  }

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.ta4399_activity_mycollect;
  }

  @OnClick(R.id.text_toolbar_delete)
  public void onClick() {
    // Before the load completes nothing is posted, but the screen still closes.
    if (mFragment.getIsloadDataCompleted()) {
      RxBus.getInstance().post(new UserListHolder(mFragment.getSelectedUser()));
    }
    finishSelfByToolbarBack();
  }
}
