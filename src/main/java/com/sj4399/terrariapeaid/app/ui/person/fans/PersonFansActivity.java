/*
 * Hosts one user's fans, follows or praise list in a single-fragment screen and gives it a title.
 * The list type and user id come from the intent extras, default to "0", and are handed to the
 * fragment. When the signed-in user views their own list, the title marks it as theirs and a
 * toolbar button that opens the friend recommendation screen is shown. Otherwise the button is
 * hidden.
 */
package com.sj4399.terrariapeaid.app.ui.person.fans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.SingleFragmentActivity;
import com.sj4399.terrariapeaid.data.model.UserEntity;
import com.sj4399.terrariapeaid.data.service.user.UserManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import rx.functions.Action1;

/**
 * 我 或 Ta的粉丝、关注、点赞列表
 */
public class PersonFansActivity extends SingleFragmentActivity {
    @BindView(R.id.text_toolbar_delete)
    TextView textToolbarDelete;
    /**
     * List type: "0" fans, "1" follows, "2" praise.
     */
    private String mType;
    private String mUserId;

    /**
     * 读取列表类型和用户id
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        mType = extras.getString("extra_person_type_fans_follow", "0");
        mUserId = extras.getString("extra_userid", "0");
    }

    @Override
    protected void initViewAndData() {
        super.initViewAndData();
        //类型标题
        setToolbarTitle();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_mycollect;
    }

    /**
     * 根据类型获取对应的Fragment
     */
    @Override
    protected Fragment getContentFragment() {
        return PersonFansLisFragment.getInstance(mType, mUserId);
    }

    /**
     * Ownership is decided by comparing the signed-in user's id with mUserId; with no signed-in
     * user the list is treated as someone else's.
     */
    private void setToolbarTitle() {
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        String names = "";
        if (userEntity != null && userEntity.userId.equals(mUserId)) {
            names = "我的";
            textToolbarDelete.setVisibility(View.VISIBLE);
            textToolbarDelete.setText(ResourceUtil.getString(R.string.recommend_friend_name));

        } else {
            names = "TA的";
            textToolbarDelete.setVisibility(View.GONE);
        }
        // Fans and follows titles take the "mine" or "TA's" prefix; the praise title takes none,
        // and an unknown type sets no title here.
        switch (mType) {
            case "0":
                setTitle(ResourceUtil.getString(R.string.fans_list, names));
                break;
            case "1":
                setTitle(ResourceUtil.getString(R.string.attention_list, names));

                break;
            case "2":
                setTitle(ResourceUtil.getString(R.string.praise_list));
                break;
            default:
                break;
        }

        // The listener is attached in both cases, but a hidden button cannot be tapped.
        RxViewUtil.subscribeThrottledClick(textToolbarDelete, new Action1() {
            @Override
            public void call(Object o) {
                Navigator.openRecommendFriend(PersonFansActivity.this);
            }
        });
    }
}
