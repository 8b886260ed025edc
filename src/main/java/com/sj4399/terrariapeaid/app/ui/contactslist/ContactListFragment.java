/*
 * Shows the user's contacts in a list with a letter side bar, either to open a chat or to pick up
 * to 10 contacts. On start it asks the presenter for data. showNewListData turns the result into
 * sorted UserMode rows, re-marks contacts passed in as already selected, and hands the rows to the
 * adapter. In selection mode a tap toggles selection and reports the count to
 * ContactsListActivity, which must host this fragment. In browsing mode a tap opens a chat and
 * closes the activity. The side bar scrolls to the first row of the tapped letter.
 */
package com.sj4399.terrariapeaid.app.ui.contactslist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.widget.recycler.listeners.OnItemClickListener;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contactslist.contactsletter.ISideBarSelectCallBack;
import com.sj4399.terrariapeaid.app.ui.contactslist.contactsletter.SideBar;
import com.sj4399.terrariapeaid.app.ui.contactslist.pinyin.PinyinConverter;
import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;
import com.sj4399.terrariapeaid.app.uiframework.mvp.MvpRefreshListFragment;
import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.data.model.ArticleBaseEntity;
import com.sj4399.terrariapeaid.data.model.ContactListEntity;
import com.sj4399.terrariapeaid.imsdk.IMManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactListFragment extends MvpRefreshListFragment implements ContactListContract.View {

  @BindView(R.id.contacts_bar) SideBar contactsBar;

  private String mType;
  private ArrayList<UserMode> mContactDatas;
  private LinearLayoutManager mLinearLayoutManager;

  /**
   * Holds the letter the side bar last scrolled to; selecting the same letter again is ignored.
   */
  private String mRemCurSelectLetter = "";
  /**
   * Holds the contacts currently chosen. getSelectedUser returns this list, and the click handler
   * caps it at 10.
   */
  private List<UserMode> mSelectDatas = new ArrayList<>();
  private ContactListAdapter adapter;
  /**
   * Holds contacts selected before this screen opened; they are matched to the loaded rows by user
   * id.
   */
  private List<UserMode> mAlreadyDatas;
  /**
   * Set when the first result, empty or not, reaches showNewListData. The activity posts the
   * selection only after that.
   */
  private boolean isLoadCompeted;

  /**
   * The bundle keys are the same ones getBundleExtras reads back.
   */
  public static ContactListFragment newInstance(String title, String type, Serializable datas) {
    Bundle args = new Bundle();
    args.putString("extra_title", title);
    args.putString("extra_type", type);
    args.putSerializable("extra_data", datas);
    ContactListFragment fragment = new ContactListFragment(); //创建fragment对象
    fragment.setArguments(args);  //设置传递参数Bundle
    return fragment;
  }

  @Override
  protected void getBundleExtras(Bundle extras) {
    super.getBundleExtras(extras);
    mType = extras.getString("extra_type");
    // The extra is cast to a list of UserMode. Null means nothing was preselected.
    mAlreadyDatas = (List<UserMode>) extras.getSerializable("extra_data");
  }

  @Override
  protected void initViewAndData() {
    super.initViewAndData();
    // Pull-to-refresh is off, and the side bar stays hidden until showNewListData has rows for it
    // to index.
    mRefreshLayout.setEnabled(false);
    contactsBar.setVisibility(View.GONE);
    presenter.refresh();
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    barBindContactList();
  }

  public List<UserMode> getSelectedUser() {
    return mSelectDatas;
  }

  @Override
  protected RecyclerView.Adapter getContentAdapter() {
    // The adapter is created once and reused. mType must already be read from the arguments when
    // this first runs.
    if (adapter == null) {
      adapter = new ContactListAdapter(mContext, mType);
      adapter.setOnItemClickListener(new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object data, int position) {
          // Browsing mode opens a chat with the tapped contact's user id and closes the host
          // activity.
          if (mType.isEmpty()) {
            IMManager.getInstance().openChat(mContext, ((UserMode) data).getUserface());
            mContext.finish();
          } else {
            UserMode userMode = (UserMode) data;
            // At 10 selections only deselection is allowed; a tap that would select an 11th
            // contact shows a toast instead.
            if (mSelectDatas.size() >= 10 && !userMode.isSelected) {
              ToastUtils.show(mContext, "最多只能选择10个联系人");
            } else {
              // The same user id can appear in both the "*" group and a letter group. syncSelected
              // runs before the flip, while isSelected still holds the old state, and updates that
              // other row to match.
              syncSelected(userMode);
              if (userMode.isSelected) {
                userMode.isSelected = false;
                mSelectDatas.remove(userMode);
              } else {
                userMode.isSelected = true;
                mSelectDatas.add(userMode);
              }
              ((ContactsListActivity) mContext).updateTipTxt(mSelectDatas.size());
              adapter.notifyItemChanged(position);
            }
          }
        }
      });
    }
    return adapter;
  }


  /**
   * Finds the first other row with the same user id as the tapped row. If the tapped row is about
   * to become selected, that other row is marked selected. Otherwise it is deselected and removed
   * from mSelectDatas. The loop stops at the first match, so at most one other row changes.
   */
  private void syncSelected(UserMode userMode) {
    int size = mContactDatas.size();
    for (int i = 0; i < size; i++) {
      UserMode userMode1 = mContactDatas.get(i);
      if (!userMode.equals(userMode1) && !userMode.isSelected && userMode1.getUserface().equals(userMode.getUserface())) {
        userMode1.isSelected = true;
        adapter.notifyItemChanged(i);
        break;
      } else if (!userMode.equals(userMode1) && userMode.isSelected && userMode1.getUserface().equals(userMode.getUserface())) {
        userMode1.isSelected = false;
        mSelectDatas.remove(userMode1);
        adapter.notifyItemChanged(i);
        break;
      }
    }
  }

  @Override
  protected int getContentViewLayoutId() {
    return R.layout.ta4399_fragment_contacts_list;
  }

  /**
   * Rebuilds mContactDatas from both server lists. New relations go into the "*" group. Other
   * relations are grouped by the upper-cased first pinyin letter of the nick, or of the user name
   * when the nick is empty.
   */
  private void getUserList(ContactListEntity contactListEntity) {
    mContactDatas = new ArrayList<>();
    List<ArticleBaseEntity> newRelation = contactListEntity.getNewRelation();
    int newSize = newRelation.size();
    for (int i = 0; i < newSize; i++) {
      UserMode userMode = new UserMode();
      userMode.setUserface(newRelation.get(i).uid);
      userMode.setUesrname(TextUtils.isEmpty(newRelation.get(i).nick) ? newRelation.get(i).userName : newRelation.get(i).nick);
      userMode.setFirstLetter("*");//需要比a排前面
      mContactDatas.add(userMode);
    }

    List<ArticleBaseEntity> relationList = contactListEntity.getRelationList();
    int relationSize = relationList.size();
    for (int i = 0; i < relationSize; i++) {
      UserMode userMode = new UserMode();
      String userName = TextUtils.isEmpty(relationList.get(i).nick) ? relationList.get(i).userName : relationList.get(i).nick;
      // Example: pinyin starting with "z" gives "Z" and joins the Z group, while a leading digit
      // such as "7" fails [A-Z] and becomes "#".
      String substring = PinyinConverter.getInstance().getPinyin(userName).substring(0, 1).toUpperCase();
      if (substring.matches("[A-Z]")) {
        userMode.setFirstLetter(substring); // 上面已经处理好
      } else {
        userMode.setFirstLetter("#");
      }
      userMode.setUesrname(userName);
      userMode.setUserface(relationList.get(i).uid);
      mContactDatas.add(userMode);
    }

    // The order is "*" first (its character code is below 'A'), then A to Z, then "#" last.
    // Collections.sort is stable, so rows with equal letters keep their input order, and recent
    // contacts stay in server order.
    Collections.sort(mContactDatas, new Comparator<UserMode>() {
      @Override
      public int compare(UserMode userMode1, UserMode userMode2) {
        //根据ascll码 a 排在 z前面 但#数字 排在z后面 所以需要自己判定
        if (userMode1.getFirstLetter().equals("#")) {
          return userMode2.getFirstLetter().equals("#") ? 0 : 1;
        } else if (userMode2.getFirstLetter().equals("#")) {
          return -1;
        } else {
          return userMode1.getFirstLetter().compareTo(userMode2.getFirstLetter());
        }
      }
    });
  }

  /**
   * Sets the layout manager the side bar uses for jumps. An offset of 0 puts the group's first row
   * at the top.
   */
  private void barBindContactList() {
    mLinearLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(mLinearLayoutManager);
    contactsBar.setOnStrSelectCallBack(new ISideBarSelectCallBack() {
      @Override
      public void onSelectStr(int index, String selectStr) {
        int contactPosition = getContactPosition(selectStr);
        if (contactPosition != -1) {
          // Selecting the same letter again does nothing. A letter with no rows (-1) leaves both
          // the scroll position and the remembered letter unchanged.
          if (mRemCurSelectLetter.equals(selectStr)) {
            return;
          }
          mLinearLayoutManager.scrollToPositionWithOffset(contactPosition, 0);
          mRemCurSelectLetter = selectStr;
        }
      }
    });
  }

  /**
   * Does a linear scan for the first row with this letter, which is that group's start because the
   * rows are sorted. Returns -1 when there is no data or no match.
   */
  private int getContactPosition(String selectStr) {
    if (mContactDatas == null || mContactDatas.isEmpty()) {
      return -1;
    }
    int dataSize = mContactDatas.size();
    for (int i = 0; i < dataSize; i++) {
      if (mContactDatas.get(i).getFirstLetter().equals(selectStr)) {
        return i;
      }
    }
    return -1;
  }

  @Override protected BasePresenter createPresenter() {
    return new ContactListPresenter();
  }

  /**
   * No RxBus subscription is made. The list arrives once through showNewListData, and the paging
   * and refresh callbacks below are empty.
   */
  @Override
  protected boolean isBindRxBus() {
    return false;
  }

  @Override
  protected void onRxEventSubscriber() {

  }

  @Override
  protected void onLazyLoadData() {
  }

  @Override
  public void onLoadMore(boolean isReload) {

  }

  @Override
  public void showMoreData(ContactListEntity dataList) {
  }

  @Override
  public void onRefresh() {
  }

  public boolean getIsloadDataCompleted() {
    return this.isLoadCompeted;
  }

  /**
   * The presenter calls this and passes null when both server lists were empty, which shows the
   * empty-state message. Otherwise the rows are built and preselection is applied before the
   * adapter gets them, so the checkboxes render already checked.
   */
  @Override
  public void showNewListData(ContactListEntity data) {
    isLoadCompeted = true;
    if (null == data) {
      showEmpty(ResourceUtil.getString2(R.string.contact_null_tips), null);
    } else {
      contactsBar.setVisibility(View.VISIBLE);
      getUserList(data);
      setAlreadySelect();
      adapter.setItems(mContactDatas);
    }
  }

  /**
   * Marks every loaded row whose user id matches a preselected contact. A user present in two
   * groups gets both rows checked but is added to mSelectDatas only once. The tip count is taken
   * from mAlreadyDatas.
   */
  private void setAlreadySelect() {
    if (mAlreadyDatas == null || mAlreadyDatas.size() == 0) {
      return;
    }
    ((ContactsListActivity) mContext).updateTipTxt(mAlreadyDatas.size());
    int alreadyDataSize = mAlreadyDatas.size();
    int contactDataSize = mContactDatas.size();
    mSelectDatas.clear();
    for (int i = 0; i < alreadyDataSize; i++) {
      for (int j = 0; j < contactDataSize; j++) {
        if (mAlreadyDatas.get(i).getUserface().equals(mContactDatas.get(j).getUserface())) {
          mContactDatas.get(j).isSelected = true;
          if (!isHaveSameEntityInSelectDatas(mContactDatas.get(j))) {
            mSelectDatas.add(mContactDatas.get(j));
          }
        }
      }
    }
  }


  /**
   * Compares by user id, not by object, so a second row of the same contact is not added twice.
   */
  private boolean isHaveSameEntityInSelectDatas(UserMode userMode) {
    int selectDatSize = mSelectDatas.size();
    if (selectDatSize == 0) {
      return false;
    }
    for (int i = 0; i < selectDatSize; i++) {
      if (userMode.getUserface().equals(mSelectDatas.get(i).getUserface())) {
        return true;
      }
    }
    return false;
  }
}
