/*
 * Stand-in for the app's analytics wrapper over the Umeng analytics SDK, which is not rebuilt: every
 * event is only written to the log, nothing is kept or sent. killProcess ends the process as the
 * SDK wrapper did when the app exits.
 */
package com.sj4399.terrariapeaid.extsdk.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * The context is ignored in this stub, which only writes the event id to the log; Umeng's own
     * MobclickAgent.onEvent takes a Context along with each event it records.
     */
    public void onEvent(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public void onEvent(Context context, String eventId, String value) {
        Log.d(TAG, eventId + ": " + value);
    }

    public void resume(Context context) {
        onEvent(context, "resume", context.getClass().getSimpleName());
    }

    public void pause(Context context) {
        onEvent(context, "pause", context.getClass().getSimpleName());
    }

    public void killProcess(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void clickHomeBottomDynamic(Context context) {
        onEvent(context, "clickHomeBottomDynamic");
    }

    public void clickHomeBottomHome(Context context) {
        onEvent(context, "clickHomeBottomHome");
    }

    public void clickHomeBottomMine(Context context) {
        onEvent(context, "clickHomeBottomMine");
    }

    public void clickHomeBottomStrategy(Context context) {
        onEvent(context, "clickHomeBottomStrategy");
    }

    public void clickHomeBottomVideo(Context context) {
        onEvent(context, "clickHomeBottomVideo");
    }

    public void clickHomeForum(Context context) {
        onEvent(context, "clickHomeForum");
    }

    public void shareQq(Context context) {
        onEvent(context, "shareQq");
    }

    public void shareQzone(Context context) {
        onEvent(context, "shareQzone");
    }

    public void shareWechat(Context context) {
        onEvent(context, "shareWechat");
    }

    public void shareWechatMoments(Context context) {
        onEvent(context, "shareWechatMoments");
    }

    public void trackContributeArchive(Context context, String value) {
        onEvent(context, "trackContributeArchive", value);
    }

    public void trackContributeExamine(Context context, String value) {
        onEvent(context, "trackContributeExamine", value);
    }

    public void trackContributeTexturePack(Context context, String value) {
        onEvent(context, "trackContributeTexturePack", value);
    }

    public void trackDailyRelated(Context context, String value) {
        onEvent(context, "trackDailyRelated", value);
    }

    public void trackDressUpPage(Context context, String value) {
        onEvent(context, "trackDressUpPage", value);
    }

    public void trackDynamicEdit(Context context, String value) {
        onEvent(context, "trackDynamicEdit", value);
    }

    public void trackDynamicRelated(Context context, String value) {
        onEvent(context, "trackDynamicRelated", value);
    }

    public void trackExchangeCenterEnter(Context context, String value) {
        onEvent(context, "trackExchangeCenterEnter", value);
    }

    public void trackExchangeCenterPage(Context context, String value) {
        onEvent(context, "trackExchangeCenterPage", value);
    }

    public void trackExchangeQCoin(Context context, String value) {
        onEvent(context, "trackExchangeQCoin", value);
    }

    public void trackGoMessageCenter(Context context, String value) {
        onEvent(context, "trackGoMessageCenter", value);
    }

    public void trackGoSignPage(Context context, String value) {
        onEvent(context, "trackGoSignPage", value);
    }

    public void trackGvmTopUninstall(Context context) {
        onEvent(context, "trackGvmTopUninstall");
    }

    public void trackHandbookSearch(Context context, String value) {
        onEvent(context, "trackHandbookSearch", value);
    }

    public void trackHomeGiftItem(Context context) {
        onEvent(context, "trackHomeGiftItem");
    }

    public void trackHomeIndexArchive(Context context) {
        onEvent(context, "trackHomeIndexArchive");
    }

    public void trackHomeIndexGameItemBtnDown(Context context) {
        onEvent(context, "trackHomeIndexGameItemBtnDown");
    }

    public void trackHomeIndexGameItemBtnInstall(Context context) {
        onEvent(context, "trackHomeIndexGameItemBtnInstall");
    }

    public void trackHomeIndexGameItemBtnOpen(Context context) {
        onEvent(context, "trackHomeIndexGameItemBtnOpen");
    }

    public void trackHomeIndexGameItemBtnUninstall(Context context) {
        onEvent(context, "trackHomeIndexGameItemBtnUninstall");
    }

    public void trackHomeIndexHandbooks(Context context, String value) {
        onEvent(context, "trackHomeIndexHandbooks", value);
    }

    public void trackHomeIndexMyResources(Context context) {
        onEvent(context, "trackHomeIndexMyResources");
    }

    public void trackHomeIndexOthers(Context context, String value) {
        onEvent(context, "trackHomeIndexOthers", value);
    }

    public void trackHomeIndexStartGameButton(Context context) {
        onEvent(context, "trackHomeIndexStartGameButton");
    }

    public void trackHomeIndexTexturePack(Context context) {
        onEvent(context, "trackHomeIndexTexturePack");
    }

    public void trackHomeIndexTopSearch(Context context) {
        onEvent(context, "trackHomeIndexTopSearch");
    }

    public void trackIndexBanner(Context context, String type, String title) {
        onEvent(context, "trackIndexBanner", type + "_" + title);
    }

    public void trackInviteCode(Context context, String value) {
        onEvent(context, "trackInviteCode", value);
    }

    public void trackInviteFriend(Context context, String value) {
        onEvent(context, "trackInviteFriend", value);
    }

    public void trackIsRoot(Context context, String value) {
        onEvent(context, "trackIsRoot", value);
    }

    public void trackLastPrize(Context context, String value) {
        onEvent(context, "trackLastPrize", value);
    }

    public void trackLicenseClick(Context context) {
        onEvent(context, "trackLicenseClick");
    }

    public void trackMessageCenter(Context context, String value) {
        onEvent(context, "trackMessageCenter", value);
    }

    public void trackMessageSystemNoticeItem(Context context) {
        onEvent(context, "trackMessageSystemNoticeItem");
    }

    public void trackMineIndex(Context context, String value) {
        onEvent(context, "trackMineIndex", value);
    }

    public void trackMineIndexLogin(Context context) {
        onEvent(context, "trackMineIndexLogin");
    }

    public void trackMineIndexTopSettingsButton(Context context) {
        onEvent(context, "trackMineIndexTopSettingsButton");
    }

    public void trackMyresourcesTabTabs(Context context, String value) {
        onEvent(context, "trackMyresourcesTabTabs", value);
    }

    public void trackMyresourcesTopDeletes(Context context) {
        onEvent(context, "trackMyresourcesTopDeletes");
    }

    public void trackNewsCard(Context context, String value) {
        onEvent(context, "trackNewsCard", value);
    }

    public void trackNewsRecommendItems(Context context, String value) {
        onEvent(context, "trackNewsRecommendItems", value);
    }

    public void trackPersonCenterPage(Context context, String value) {
        onEvent(context, "trackPersonCenterPage", value);
    }

    public void trackPersonHomeEvent(Context context, String value) {
        onEvent(context, "trackPersonHomeEvent", value);
    }

    public void trackPersonModify(Context context, String value) {
        onEvent(context, "trackPersonModify", value);
    }

    public void trackResourcesDetailDownloads(Context context) {
        onEvent(context, "trackResourcesDetailDownloads");
    }

    public void trackResourcesDialogRootTip(Context context) {
        onEvent(context, "trackResourcesDialogRootTip");
    }

    public void trackResourcesTopTabs(Context context, String value) {
        onEvent(context, "trackResourcesTopTabs", value);
    }

    public void trackResourcesTypeDownloads(Context context, String value) {
        onEvent(context, "trackResourcesTypeDownloads", value);
    }

    public void trackSearchTopTypeClicks(Context context, String value) {
        onEvent(context, "trackSearchTopTypeClicks", value);
    }

    public void trackSettingsAll(Context context, String value) {
        onEvent(context, "trackSettingsAll", value);
    }

    public void trackSignDay(Context context, String value) {
        onEvent(context, "trackSignDay", value);
    }

    public void trackSignPage(Context context, String value) {
        onEvent(context, "trackSignPage", value);
    }

    public void trackSplashClick(Context context, String value) {
        onEvent(context, "trackSplashClick", value);
    }

    public void trackStrategyIndexTopSearch(Context context) {
        onEvent(context, "trackStrategyIndexTopSearch");
    }

    public void trackStrategyIndexTopTabs(Context context, String value) {
        onEvent(context, "trackStrategyIndexTopTabs", value);
    }

    public void trackTopicRelated(Context context, String value) {
        onEvent(context, "trackTopicRelated", value);
    }

    public void trackVideoChangeBatch(Context context) {
        onEvent(context, "trackVideoChangeBatch");
    }

    public void trackVideoDetailPage(Context context, String value) {
        onEvent(context, "trackVideoDetailPage", value);
    }

    public void trackVideoIndexTopSearch(Context context) {
        onEvent(context, "trackVideoIndexTopSearch");
    }

    public void trackVideoLabel(Context context, String value) {
        onEvent(context, "trackVideoLabel", value);
    }

    public void trackVideoModule(Context context, String value) {
        onEvent(context, "trackVideoModule", value);
    }

    public void trackVideoSort(Context context, String value) {
        onEvent(context, "trackVideoSort", value);
    }
}
