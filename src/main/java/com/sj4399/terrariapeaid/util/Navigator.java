/*
 * Collects the app's screen transitions as static helpers. Each opener packs its arguments into a
 * Bundle under fixed string keys and hands it to launchActivity, which builds an explicit Intent
 * and starts it from the calling Activity. Some openers also record an analytics event before
 * launching, or send a fire-and-forget statistics request afterwards through reportStat.
 * isActivityOpen and popActivitiesAbove inspect the shared ActivityStack, which lets
 * openExchangeCenter bring back an existing ExchangeCenterActivity instead of stacking a second
 * one. The dialog helpers show dialogs directly, with no Intent.
 */
package com.sj4399.terrariapeaid.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.app.ActivityStack;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.assistant.AssistantActivity;
import com.sj4399.terrariapeaid.app.ui.assistant.assistantdetail.AssistantDetailActivity;
import com.sj4399.terrariapeaid.app.ui.contactslist.ContactsListActivity;
import com.sj4399.terrariapeaid.app.ui.contactslist.userdata.UserMode;
import com.sj4399.terrariapeaid.app.ui.contribution.ContributionActivity;
import com.sj4399.terrariapeaid.app.ui.dailytask.DailyTaskActivity;
import com.sj4399.terrariapeaid.app.ui.dressup.DressUpActivity;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.ExchangeCenterActivity;
import com.sj4399.terrariapeaid.app.ui.exchangecenter.detail.ExchangeDetailActivity;
import com.sj4399.terrariapeaid.app.ui.exchangehistory.ExchangeHistoryActivity;
import com.sj4399.terrariapeaid.app.ui.handbook.HandBookActivity;
import com.sj4399.terrariapeaid.app.ui.home.HomeActivity;
import com.sj4399.terrariapeaid.app.ui.homeother.HomeOtherActivity;
import com.sj4399.terrariapeaid.app.ui.incomeandexpenditure.IncomeAndExpActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.MessageCenterActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.atmine.AtMineActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.commentmine.CommentMineActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.newfans.NewFansActivity;
import com.sj4399.terrariapeaid.app.ui.messagecenter.praise.PraiseActivity;
import com.sj4399.terrariapeaid.app.ui.mine.AboutAppActivity;
import com.sj4399.terrariapeaid.app.ui.mine.SettingActivity;
import com.sj4399.terrariapeaid.app.ui.mine.collect.MyCollectActivity;
import com.sj4399.terrariapeaid.app.ui.mine.feedback.FeedBackActivity;
import com.sj4399.terrariapeaid.app.ui.moment.detail.MomentDetailActivity;
import com.sj4399.terrariapeaid.app.ui.moment.home.MomentImagePagerActivity;
import com.sj4399.terrariapeaid.app.ui.moment.publish.MomentPublishActivity;
import com.sj4399.terrariapeaid.app.ui.moment.share.MomentShareActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.MultipleGiftsActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.exchangecoins.QCoinsExchangeActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.detaillist.DetailListActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.lastprize.LastPrizeActivity;
import com.sj4399.terrariapeaid.app.ui.multiplegifts.invitefriends.ranking.RankingActivity;
import com.sj4399.terrariapeaid.app.ui.mycontribution.MyContributionActivity;
import com.sj4399.terrariapeaid.app.ui.myresources.MyResourcesActivity;
import com.sj4399.terrariapeaid.app.ui.newsdetail.NewsDetailActivity;
import com.sj4399.terrariapeaid.app.ui.person.fans.PersonFansActivity;
import com.sj4399.terrariapeaid.app.ui.person.home.PersonHomeActivity;
import com.sj4399.terrariapeaid.app.ui.person.labeldialog.PersonlabelDialog;
import com.sj4399.terrariapeaid.app.ui.person.labeldialog.PersonlabelTipsDialog;
import com.sj4399.terrariapeaid.app.ui.person.modify.ModifyNickActivity;
import com.sj4399.terrariapeaid.app.ui.person.modify.PersonModifyActivity;
import com.sj4399.terrariapeaid.app.ui.person.mood.PersonMoodActivity;
import com.sj4399.terrariapeaid.app.ui.recommendfriend.RecommendFriendActivity;
import com.sj4399.terrariapeaid.app.ui.resources.detail.ResourcesDetailActivity;
import com.sj4399.terrariapeaid.app.ui.resources.list.ResourcesActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchfriend.SearchFriendActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchintegration.SearchMainActivity;
import com.sj4399.terrariapeaid.app.ui.search.searchtopic.SearchTopicActivity;
import com.sj4399.terrariapeaid.app.ui.signin.SignInActivity;
import com.sj4399.terrariapeaid.app.ui.signin.SignRuleActivity;
import com.sj4399.terrariapeaid.app.ui.topic.detail.TopicDetailActivity;
import com.sj4399.terrariapeaid.app.ui.topic.list.TopicListActivity;
import com.sj4399.terrariapeaid.app.ui.video.album.AlbumListActivity;
import com.sj4399.terrariapeaid.app.ui.video.detail.VideoDetailActivity;
import com.sj4399.terrariapeaid.app.ui.video.detail.VideoDetailCollectActivity;
import com.sj4399.terrariapeaid.app.ui.video.labellist.VideoLabelListActivity;
import com.sj4399.terrariapeaid.app.ui.video.sort.VideoSortActivity;
import com.sj4399.terrariapeaid.app.ui.web.NormalWebActivity;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.data.model.ExchangeItemEntity;
import com.sj4399.terrariapeaid.data.model.NewsEntity;
import com.sj4399.terrariapeaid.data.model.ShareEntity2;
import com.sj4399.terrariapeaid.data.model.SplashEntity;
import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Navigator {

    public static void openHome(Activity activity) {
        launchActivity(activity, HomeActivity.class);
    }

    /**
     * Targets the same HomeActivity as openHome; the only difference is the splash entity stored
     * under "extra_data".
     */
    public static void openHomeWithSplash(Activity activity, SplashEntity splash) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", splash);
        launchActivity(activity, HomeActivity.class, bundle);
    }

    /**
     * The user id goes under "extra_userid", the same key openPersonHome and openPersonFans use.
     */
    public static void openMyContribution(Activity activity, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_userid", userId);
        launchActivity(activity, MyContributionActivity.class, bundle);
    }

    public static void openMultipleGifts(Activity activity) {
        launchActivity(activity, MultipleGiftsActivity.class);
    }

    public static void openQCoinsExchange(Activity activity) {
        launchActivity(activity, QCoinsExchangeActivity.class);
    }

    public static void openDetailList(Activity activity) {
        launchActivity(activity, DetailListActivity.class);
    }

    public static void openLastPrize(Activity activity) {
        launchActivity(activity, LastPrizeActivity.class);
    }

    public static void openRanking(Activity activity) {
        launchActivity(activity, RankingActivity.class);
    }

    /**
     * Delegates with an empty title, so NormalWebActivity receives "" under "extra_title" rather
     * than no title key at all.
     */
    public static void openWebUrl(Activity activity, String url) {
        openWebPage(activity, "", url);
    }

    /**
     * Both values are stored as given; neither title nor url is checked for null or emptiness
     * here.
     */
    public static void openWebPage(Activity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_url", url);
        launchActivity(activity, NormalWebActivity.class, bundle);
    }

    /**
     * shareTitle fills the same "extra_title" slot that openWebPage uses for the page title, and
     * url the same "extra_url" slot. The image URLs travel as a single String under
     * "extra_image_urls", the key openMomentShare also uses.
     */
    public static void openWebPageWithShareInfo(Activity activity, String shareId, String shareTitle, String shareDesc, String shareImageUrls, String url, String typeName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", shareId);
        bundle.putString("extra_title", shareTitle);
        bundle.putString("extra_desc", shareDesc);
        bundle.putString("extra_image_urls", shareImageUrls);
        bundle.putString("extra_url", url);
        bundle.putString("extra_type", typeName);
        launchActivity(activity, NormalWebActivity.class, bundle);
    }

    public static void openResourcesTab(Activity activity, int tabId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_id", tabId);
        launchActivity(activity, ResourcesActivity.class, bundle);
    }

    /**
     * "extra_type" here carries the resources category string; other openers reuse this key for a
     * title, a search key or a genre.
     */
    public static void openResourcesDetail(Activity activity, String resources, String resourcesId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", resources);
        bundle.putString("extra_id", resourcesId);
        bundle.putString("extra_url", url);
        launchActivity(activity, ResourcesDetailActivity.class, bundle);
    }

    /**
     * The String title goes under "extra_type" and the int url under "extra_tab_id", the same pair
     * of keys openSearchMain and openVideoSort fill.
     */
    public static void openHandBook(Activity activity, String title, int url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", title);
        bundle.putInt("extra_tab_id", url);
        launchActivity(activity, HandBookActivity.class, bundle);
    }

    public static void openHomeOther(Activity activity, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", title);
        launchActivity(activity, HomeOtherActivity.class, bundle);
    }

    public static void openMyCollect(Activity activity) {
        launchActivity(activity, MyCollectActivity.class);
    }

    public static void openModifyNick(Activity activity) {
        launchActivity(activity, ModifyNickActivity.class);
    }

    public static void openContribution(Activity activity) {
        launchActivity(activity, ContributionActivity.class);
    }

    public static void openFeedBack(Activity activity) {
        launchActivity(activity, FeedBackActivity.class);
    }

    public static void openSetting(Activity activity) {
        launchActivity(activity, SettingActivity.class);
    }

    public static void openAboutApp(Activity activity) {
        launchActivity(activity, AboutAppActivity.class);
    }

    /**
     * The search key is stored under "extra_type" and the tab index under "extra_tab_id".
     */
    public static void openSearchMain(Activity activity, String key, int tabId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", key);
        bundle.putInt("extra_tab_id", tabId);
        launchActivity(activity, SearchMainActivity.class, bundle);
    }

    /**
     * A null bundle starts the target with no extras, so this public overload also covers callers
     * that have nothing to pass.
     */
    public static void launchActivity(Activity activity, Class<?> target, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Launches first and then reports the view with stat type 1 and the news id. news must not be
     * null, because its id is read for the report. area is stored with putSerializable, although
     * it is a String.
     */
    public static void openNewsDetail(Activity activity, String area, NewsEntity news) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_type", area);
        bundle.putSerializable("extra_data", news);
        launchActivity(activity, NewsDetailActivity.class, bundle);
        reportStat(1, news.id);
    }

    /**
     * Identical to openNewsDetail apart from the additional "from" value under "extra_from", and
     * it sends the same stat report.
     */
    public static void openNewsDetailFrom(Activity activity, String area, NewsEntity news, String from) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_type", area);
        bundle.putSerializable("extra_data", news);
        bundle.putSerializable("extra_from", from);
        launchActivity(activity, NewsDetailActivity.class, bundle);
        reportStat(1, news.id);
    }

    public static void openMyResources(Activity activity) {
        launchActivity(activity, MyResourcesActivity.class);
    }

    /**
     * Private overload used by openers that pass no extras; it skips the Bundle step entirely.
     */
    private static void launchActivity(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
    }

    public static void openPersonModify(Activity activity) {
        launchActivity(activity, PersonModifyActivity.class);
    }

    /**
     * Reports with stat type 6 after the launch, the same code openVideoDetailCollect uses.
     */
    public static void openVideoDetail(Activity activity, String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", videoId);
        launchActivity(activity, VideoDetailActivity.class, bundle);
        reportStat(6, videoId);
    }

    public static void openMessageCenter(Activity activity) {
        launchActivity(activity, MessageCenterActivity.class);
    }

    public static void openNewFans(Activity activity) {
        launchActivity(activity, NewFansActivity.class);
    }

    public static void openPraise(Activity activity) {
        launchActivity(activity, PraiseActivity.class);
    }

    /**
     * type and title go under separate keys, "extra_type" and "extra_title".
     */
    public static void openAssistant(Activity activity, String type, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", type);
        bundle.putString("extra_title", title);
        launchActivity(activity, AssistantActivity.class, bundle);
    }

    /**
     * The message entity goes under "extra_data" alongside the title.
     */
    public static void openAssistantDetail(Activity activity, String title, AssistantMessageEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putSerializable("extra_data", entity);
        launchActivity(activity, AssistantDetailActivity.class, bundle);
    }

    public static void openSignIn(Activity activity) {
        launchActivity(activity, SignInActivity.class);
    }

    public static void openSignRule(Activity activity) {
        launchActivity(activity, SignRuleActivity.class);
    }

    public static void openDailyTask(Activity activity) {
        launchActivity(activity, DailyTaskActivity.class);
    }

    public static void openExchangeCenter(Activity activity) {
        // popActivitiesAbove returns true when an ExchangeCenterActivity is already in the stack,
        // after finishing every entry above it, so no new instance is started. If the caller
        // itself is that activity at the top, nothing is finished and nothing is launched. A new
        // one starts only when none is found.
        if (!popActivitiesAbove(ExchangeCenterActivity.class)) {
            launchActivity(activity, ExchangeCenterActivity.class);
        }
    }

    public static void openIncomeAndExp(Activity activity) {
        launchActivity(activity, IncomeAndExpActivity.class);
    }

    public static void openExchangeHistory(Activity activity) {
        launchActivity(activity, ExchangeHistoryActivity.class);
    }

    /**
     * genre is stored under "extra_type" and the exchange item under "extra_data".
     */
    public static void openExchangeDetail(Activity activity, String genre, ExchangeItemEntity exchangeItem) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", genre);
        bundle.putSerializable("extra_data", exchangeItem);

        launchActivity(activity, ExchangeDetailActivity.class, bundle);
    }

    /**
     * The title string goes under "extra_type", not "extra_title".
     */
    public static void openDressUp(Activity activity, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", title);
        launchActivity(activity, DressUpActivity.class, bundle);
    }

    public static void openCommentMine(Activity activity) {
        launchActivity(activity, CommentMineActivity.class);
    }

    public static void openAtMine(Activity activity) {
        launchActivity(activity, AtMineActivity.class);
    }

    /**
     * Opens the forum through openWebPage, with a localized title from a string resource and a
     * fixed address.
     */
    public static void openForum(Activity activity) {
        openWebPage(activity, ResourceUtil.getString2(R.string.home_tab_name_forum), "http://forum.example/forums-mtag-82179");
    }

    /**
     * The cast to Serializable needs a list implementation that is Serializable, such as
     * ArrayList; any other list throws ClassCastException here, before the launch.
     */
    public static void openContactsList(Activity activity, String title, String type, List<UserMode> data) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", title);
        bundle.putString("extra_type", type);
        bundle.putSerializable("extra_data", (Serializable) data);
        launchActivity(activity, ContactsListActivity.class, bundle);
    }

    /**
     * title goes under "extra_type" and position under "extra_tab_id".
     */
    public static void openVideoSort(Activity activity, String title, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_type", title);
        bundle.putInt("extra_tab_id", position);
        launchActivity(activity, VideoSortActivity.class, bundle);
    }

    /**
     * openAlbumList and openVideoLabelList fill the same two keys and differ only in the target
     * activity.
     */
    public static void openAlbumList(Activity activity, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_title", title);
        launchActivity(activity, AlbumListActivity.class, bundle);
    }

    public static void openVideoLabelList(Activity activity, String title, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_title", title);
        launchActivity(activity, VideoLabelListActivity.class, bundle);
    }

    /**
     * Same as openVideoDetail but targets VideoDetailCollectActivity, and it is also reported with
     * stat type 6.
     */
    public static void openVideoDetailCollect(Activity activity, String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", videoId);
        launchActivity(activity, VideoDetailCollectActivity.class, bundle);
        reportStat(6, videoId);
    }

    /**
     * Sends a statistics request and discards its outcome. Both callbacks are empty, so a failure
     * is silent, and callers never wait for the request. RxSchedulers.applySchedulers sets the
     * threads on which the request runs and delivers.
     */
    private static void reportStat(int type, String id) {
        ServiceLocator.getStatisticsService().statData(type, id).compose(RxSchedulers.<ResponseData>applySchedulers())
                .subscribe(new ResultSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData data) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Passes both the id and the display name, under "extra_userid" and "extra_username".
     */
    public static void openPersonHome(Activity activity, String userId, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_userid", userId);
        bundle.putString("extra_username", userName);
        launchActivity(activity, PersonHomeActivity.class, bundle);
    }

    /**
     * type goes under its own key, "extra_person_type_fans_follow", rather than the shared
     * "extra_type".
     */
    public static void openPersonFans(Activity activity, String type, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_person_type_fans_follow", type);
        bundle.putString("extra_userid", userId);
        launchActivity(activity, PersonFansActivity.class, bundle);
    }

    /**
     * Builds and shows the dialog on the given Activity with the shared TaPersonLabelDialogTheme;
     * no Intent or new activity is involved.
     */
    public static void showPersonLabelDialog(Activity activity) {
        PersonlabelDialog dialog = new PersonlabelDialog(activity, R.style.TaPersonLabelDialogTheme);
        dialog.show();
    }

    public static void showPersonLabelTipsDialog(Activity activity) {
        PersonlabelTipsDialog dialog = new PersonlabelTipsDialog(activity, R.style.TaPersonLabelDialogTheme);
        dialog.show();
    }

    /**
     * The analytics event is recorded before the launch, labelled with the localized mood-editing
     * string.
     */
    public static void openPersonMood(Activity activity) {
        AnalyticsManager.getInstance().trackDynamicEdit(activity,
                ResourceUtil.getString2(R.string.person_edit_mood));
        launchActivity(activity, PersonMoodActivity.class);
    }

    public static void openMomentPublish(Activity activity) {
        AnalyticsManager.getInstance().trackDynamicEdit(activity,
                ResourceUtil.getString2(R.string.publish_moment));
        launchActivity(activity, MomentPublishActivity.class);
    }

    /**
     * Like openMomentPublish, with the same analytics label, but it adds the chosen topic under
     * "extra_data".
     */
    public static void openMomentPublishWithTopic(Activity activity, TopicTitleEntity topic) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", topic);
        AnalyticsManager.getInstance().trackDynamicEdit(activity,
                ResourceUtil.getString2(R.string.publish_moment));
        launchActivity(activity, MomentPublishActivity.class, bundle);
    }

    public static void openRecommendFriend(Activity activity){
        launchActivity(activity,RecommendFriendActivity.class);
    }

    /**
     * Records a search-type click, labelled with the friend-search resource string, before the
     * launch; openSearchTopic follows the same pattern.
     */
    public static void openSearchFriend(Activity activity){
        AnalyticsManager.getInstance().trackSearchTopTypeClicks(activity,
                ResourceUtil.getString2(R.string.umeng_search_friend_page));
        launchActivity(activity,SearchFriendActivity.class);
    }

    /**
     * The type code picks the analytics label: "1" through "6" each map to one of the labels
     * below. Any other value leaves shareType as "", and a null type throws NullPointerException
     * at the string switch. The raw code is also forwarded under "extra_type".
     */
    public static void openMomentShare(Activity activity,ShareEntity2 shareEntity){
        String shareType = "";
        switch (shareEntity.type){
            case "1" :shareType =  "分享图鉴";break;
            case "2" :shareType =  "分享攻略";break;
            case "3" :shareType =  "分享视频";break;
            case "4" :shareType =  "分享存档";break;
            case "5" :shareType =  "分享材质包";break;
            case "6" :shareType =  "分享资讯";break;
        }
        AnalyticsManager.getInstance().trackDynamicEdit(activity,
                shareType);
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", shareEntity.id);
        bundle.putString("extra_title", shareEntity.title);
        bundle.putString("extra_desc", shareEntity.desc);
        bundle.putString("extra_image_urls", shareEntity.imageUrls);
        bundle.putString("extra_share_views", shareEntity.views);
        bundle.putString("extra_share_author", shareEntity.author);
        bundle.putString("extra_share_size", shareEntity.size);
        bundle.putString("extra_share_link",shareEntity.link);
        bundle.putString("extra_share_resurl",shareEntity.resUrl);
        bundle.putString("extra_share_version",shareEntity.version);
        bundle.putString("extra_type", shareEntity.type);
        launchActivity(activity, MomentShareActivity.class, bundle);
    }

    /**
     * The three MomentDetailActivity openers differ only in which optional keys they add; a key
     * that is not set is simply absent from the Bundle.
     */
    public static void openMomentDetail(Activity activity,String momentId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_moment_id", momentId);
        launchActivity(activity, MomentDetailActivity.class, bundle);
    }

    public static void openMomentDetailComment(Activity activity,String momentId,String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_moment_id", momentId);
        bundle.putString("extra_comment_id",commentId);
        launchActivity(activity, MomentDetailActivity.class, bundle);
    }

    /**
     * messageId is stored under "extra_comment_id", the same key openMomentDetailComment uses for
     * its commentId.
     */
    public static void openMomentDetailWithTitle(Activity activity,String momentId,String messageId,String title) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_moment_id", momentId);
        bundle.putString("extra_comment_id", messageId);
        bundle.putString("extra_title", title);
        launchActivity(activity, MomentDetailActivity.class, bundle);
    }

    /**
     * The image list, start index and GIF flag go under separate keys; position is not checked
     * against the list size here.
     */
    public static void openMomentImagePager(Activity activity, ArrayList<String> list, int position,boolean isGif) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_moment_image_list", list);
        bundle.putBoolean("extra_moment_image_isgif",isGif);
        bundle.putInt("extra_moment_image_index",position);
        launchActivity(activity, MomentImagePagerActivity.class, bundle);
    }

    public static void openTopicDetail(Activity activity,String topicId,String topicTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", topicId);
        bundle.putString("extra_title", topicTitle);
        launchActivity(activity, TopicDetailActivity.class, bundle);
    }

    /**
     * The from value is stored under "extra_title".
     */
    public static void openTopicList(Activity activity, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_title", from);
        launchActivity(activity, TopicListActivity.class, bundle);
    }

    /**
     * Here "extra_from" holds a boolean, whereas openNewsDetailFrom stores a String under the same
     * key.
     */
    public static void openSearchTopic(Activity activity,boolean from) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from", from);
        AnalyticsManager.getInstance().trackSearchTopTypeClicks(activity,
                ResourceUtil.getString2(R.string.umeng_search_topic_page));
        launchActivity(activity, SearchTopicActivity.class, bundle);
    }

    /**
     * Scans from the second-highest stack index down to 0, so the highest index is never checked.
     * It returns true at the first entry whose local class name contains the target's simple name.
     * With a stack of size 1 the loop starts at -1 and returns false. Because the match is a
     * substring, a target of HomeActivity also matches a local name ending in PersonHomeActivity.
     */
    public static boolean isActivityOpen(Class<?> target) {
        boolean flag = false;

        String className = target.getSimpleName();
        for (int i = ActivityStack.getInstance().getSize() - 2; i > -1; i--) {
            Activity activity = ActivityStack.getInstance().getActivity(i);
            if (activity.getLocalClassName().contains(className)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Finds the highest-index entry whose local class name contains the target's simple name, then
     * finishes every entry above it. For example, with size 5 and a match at index 2, it finishes
     * 4 and then 3 and returns true. A match at the top finishes nothing but still returns true;
     * with no match the stack is left untouched and the method returns false.
     */
    public static boolean popActivitiesAbove(Class<?> target) {
        boolean flag = false;
        String className = target.getSimpleName();
        int targetIndex = -1;
        for (int i = ActivityStack.getInstance().getSize() - 1; i > -1; i--) {
            Activity activity = ActivityStack.getInstance().getActivity(i);
            if (activity.getLocalClassName().contains(className)) {
                targetIndex = i;
                flag = true;
                break;
            }
        }

        if (flag) {
            int currentIndex = ActivityStack.getInstance().getSize() - 1;
            // Finishing from the highest index downward keeps the lower indices, which are still
            // to be finished, at their positions if finishActivity also removes entries from the
            // stack.
            for (int i = currentIndex; i > targetIndex; i--) {
                ActivityStack.getInstance().finishActivity(i);
            }
        }

        return flag;
    }
}
