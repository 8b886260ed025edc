/*
 * Header view for the moment home list that shows default topic entries in one of two layouts. The
 * constructor inflates the layout once and caches every child view; setTopics then picks the
 * layout from the topic count and binds the text, icons and click handlers. With fewer than three
 * topics only the first is shown, in a single wide entry. With three or more, the first three fill
 * slots 0 to 2, and slot 3 is a fixed entry that opens the full topic list.
 */
package com.sj4399.terrariapeaid.app.ui.moment.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;

import java.util.List;

import rx.functions.Action1;

/**
 * 动态模块默认话题 head Item.
 */

public class MomentTopicHeadHolder {

    /**
     * Used for inflation, image loading and analytics, and as the context for navigation.
     */
    private Activity activity;
    private View rootView;

    // 四个话题入口
    private RelativeLayout fourItemLayout;
    private RelativeLayout topicItem0Layout;
    private RelativeLayout topicItem1Layout;
    private RelativeLayout topicItem2Layout;
    private RelativeLayout topicItem3Layout;
    private TextView topicText0;
    private TextView topicText1;
    private TextView topicText2;
    private TextView topicText3;
    private ImageView topicIcon0;
    private ImageView topicIcon1;
    private ImageView topicIcon2;
    private ImageView topicIcon3;

    // 一个话题入口
    private RelativeLayout oneItemLayout;
    private TextView oneItemText;
    private ImageView oneItemIcon;

    public MomentTopicHeadHolder(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the root's layout attributes are not applied and the caller
        // must add getView() to its own container.
        rootView = activity.getLayoutInflater().inflate(R.layout.ta4399_view_moment_topic_head, null);

        // 四个话题入口
        fourItemLayout = (RelativeLayout) rootView.findViewById(R.id.moment_home_topic_for_four_item);
        topicItem0Layout = (RelativeLayout) rootView.findViewById(R.id.moment_home_topic_item0);
        topicItem1Layout = (RelativeLayout) rootView.findViewById(R.id.moment_home_topic_item1);
        topicItem2Layout = (RelativeLayout) rootView.findViewById(R.id.moment_home_topic_item2);
        topicItem3Layout = (RelativeLayout) rootView.findViewById(R.id.moment_home_topic_item3);
        // Every slot layout reuses the same child ids, so each text and icon is looked up inside
        // its own slot rather than in rootView.
        topicText0 = (TextView) topicItem0Layout.findViewById(R.id.moment_home_topic_tv);
        topicText1 = (TextView) topicItem1Layout.findViewById(R.id.moment_home_topic_tv);
        topicText2 = (TextView) topicItem2Layout.findViewById(R.id.moment_home_topic_tv);
        topicText3 = (TextView) topicItem3Layout.findViewById(R.id.moment_home_topic_tv);
        topicIcon0 = (ImageView) topicItem0Layout.findViewById(R.id.moment_home_topic_icon);
        topicIcon1 = (ImageView) topicItem1Layout.findViewById(R.id.moment_home_topic_icon);
        topicIcon2 = (ImageView) topicItem2Layout.findViewById(R.id.moment_home_topic_icon);
        topicIcon3 = (ImageView) topicItem3Layout.findViewById(R.id.moment_home_topic_icon);

        // 一个话题入口
        oneItemLayout = (RelativeLayout) rootView.findViewById(R.id.moment_home_topic_for_one_item);
        oneItemText = (TextView) oneItemLayout.findViewById(R.id.moment_home_topic_tv_title);
        oneItemIcon = (ImageView) oneItemLayout.findViewById(R.id.moment_home_topic_icon);
    }

    public View getView() {
        return rootView;
    }

    /**
     * topics must hold at least one entry: both branches read index 0, and the four-slot branch
     * reads up to index 2. With two topics only the first is shown; with five, the fourth and
     * fifth are not shown.
     */
    public void setTopics(List<TopicTitleEntity> topics) {
        if (topics.size() < 3) {
            fourItemLayout.setVisibility(View.GONE);
            oneItemLayout.setVisibility(View.VISIBLE);
            bindOneItemClick(topics);
            bindOneItem(topics);
        } else {
            fourItemLayout.setVisibility(View.VISIBLE);
            oneItemLayout.setVisibility(View.GONE);
            bindFourItemClicks(topics);
            bindFourItems(topics);
        }
    }

    private void bindFourItemClicks(final List<TopicTitleEntity> topics) {
        // The click handlers keep a reference to the list and read it when tapped; slots 0 to 2
        // open the topic at the same index.
        RxViewUtil.subscribeThrottledClick(topicItem0Layout, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                AnalyticsManager.getInstance().trackTopicRelated(activity,
                        ResourceUtil.getString2(R.string.umeng_topic_dynamic_home));
                Navigator.openTopicDetail(
                        activity,
                        topics.get(0).mId,
                        topics.get(0).mTitle
                );
            }
        });
        RxViewUtil.subscribeThrottledClick(topicItem1Layout, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                AnalyticsManager.getInstance().trackTopicRelated(activity,
                        ResourceUtil.getString2(R.string.umeng_topic_dynamic_home));
                Navigator.openTopicDetail(
                        activity,
                        topics.get(1).mId,
                        topics.get(1).mTitle
                );
            }
        });
        RxViewUtil.subscribeThrottledClick(topicItem2Layout, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                AnalyticsManager.getInstance().trackTopicRelated(activity,
                        ResourceUtil.getString2(R.string.umeng_topic_dynamic_home));
                Navigator.openTopicDetail(
                        activity,
                        topics.get(2).mId,
                        topics.get(2).mTitle
                );
            }
        });
        // The fourth slot ignores the list and opens the topic list, sending a different analytics
        // event from the three topic slots.
        RxViewUtil.subscribeThrottledClick(topicItem3Layout, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                AnalyticsManager.getInstance().trackTopicRelated(activity,
                        ResourceUtil.getString2(R.string.umeng_topic_dynamic_more));
                Navigator.openTopicList(activity, ResourceUtil.getString2(R.string.topic_list_title));
            }
        });
    }

    private void bindOneItemClick(final List<TopicTitleEntity> data) {
        // Unlike the four-slot handlers, this one sends no analytics event before opening the
        // topic.
        RxViewUtil.subscribeThrottledClick(oneItemLayout, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                Navigator.openTopicDetail(
                        activity,
                        data.get(0).mId,
                        data.get(0).mTitle
                );
            }
        });
    }

    private void bindOneItem(List<TopicTitleEntity> topics) {
        // Titles longer than 10 characters are cut to their first 10 plus an ellipsis, all wrapped
        // in #, so a 12-character title shows as # plus 10 characters plus ...#.
        if (topics.get(0).mTitle.length() > 10) {
            oneItemText.setText("#" + topics.get(0).mTitle.substring(0, 10) + "...#");
        } else {
            oneItemText.setText("#" + topics.get(0).mTitle + "#");
        }
        // With no icon URL, the icon view keeps what the layout gives it.
        if (!TextHelper.isNullOrEmpty(topics.get(0).mIcon)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, oneItemIcon, topics.get(0).mIcon, null);
        }
    }

    private void bindFourItems(List<TopicTitleEntity> topics) {
        // The four-slot layout allows 7 characters before the ellipsis: a 9-character title keeps
        // its first 7 and ends in ...#, while a 7-character title is shown whole.
        if (topics.get(0).mTitle.length() > 7) {
            topicText0.setText("#" + topics.get(0).mTitle.substring(0, 7) + "...#");
        } else {
            topicText0.setText("#" + topics.get(0).mTitle + "#");
        }
        if (topics.get(1).mTitle.length() > 7) {
            topicText1.setText("#" + topics.get(1).mTitle.substring(0, 7) + "...#");
        } else {
            topicText1.setText("#" + topics.get(1).mTitle + "#");
        }
        if (topics.get(2).mTitle.length() > 7) {
            topicText2.setText("#" + topics.get(2).mTitle.substring(0, 7) + "...#");
        } else {
            topicText2.setText("#" + topics.get(2).mTitle + "#");
        }

        // Slot 3 always gets fixed text and a fixed icon, to go with its click handler that opens
        // the topic list.
        topicText3.setText(ResourceUtil.getString2(R.string.topic_more_tips));
        topicIcon3.setBackgroundResource(R.drawable.icon_dynamic_more);

        // Icons are loaded only for non-empty URLs; otherwise each slot keeps its layout's
        // default.
        if (!TextHelper.isNullOrEmpty(topics.get(0).mIcon)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, topicIcon0, topics.get(0).mIcon, null);
        }
        if (!TextHelper.isNullOrEmpty(topics.get(1).mIcon)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, topicIcon1, topics.get(1).mIcon, null);
        }
        if (!TextHelper.isNullOrEmpty(topics.get(2).mIcon)) {
            ImageLoaderFactory.getImageLoader().displayImage(activity, topicIcon2, topics.get(2).mIcon, null);
        }
    }
}
