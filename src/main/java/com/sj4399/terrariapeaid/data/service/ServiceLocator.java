/*
 * Acts as a shared registry for the app's data-layer services. Each service has a private static
 * field that starts null and a static getter that creates the implementation on its first call,
 * stores it, and returns that stored object on later calls. Callers receive the interface type, so
 * the concrete class is named only inside the getter; NewsVideoService is the exception and is
 * handed out as its own class. No setter or reset exists, so once built, an instance stays for as
 * long as the class is loaded. getUserService shares the person service instance instead of
 * keeping a field of its own.
 */
package com.sj4399.terrariapeaid.data.service;

import com.sj4399.terrariapeaid.data.service.Attention.AttentionServiceImpl;
import com.sj4399.terrariapeaid.data.service.Attention.IAttentionService;
import com.sj4399.terrariapeaid.data.service.atmine.AtMineServiceImpl;
import com.sj4399.terrariapeaid.data.service.atmine.IAtMineService;
import com.sj4399.terrariapeaid.data.service.channelcheck.ChannelCheckServiceImpl;
import com.sj4399.terrariapeaid.data.service.channelcheck.IChannelCheckService;
import com.sj4399.terrariapeaid.data.service.comment.CommentServiceImpl;
import com.sj4399.terrariapeaid.data.service.comment.ICommentService;
import com.sj4399.terrariapeaid.data.service.commentmine.CommentMineServiceImpl;
import com.sj4399.terrariapeaid.data.service.commentmine.ICommentMineService;
import com.sj4399.terrariapeaid.data.service.contactlist.ContactListServiceImpl;
import com.sj4399.terrariapeaid.data.service.contactlist.IContactListService;
import com.sj4399.terrariapeaid.data.service.contribution.ContributionServiceImpl;
import com.sj4399.terrariapeaid.data.service.contribution.IContributionService;
import com.sj4399.terrariapeaid.data.service.exchange.ExchangeService;
import com.sj4399.terrariapeaid.data.service.exchange.IExchangeService;
import com.sj4399.terrariapeaid.data.service.feedback.FeedBackService;
import com.sj4399.terrariapeaid.data.service.feedback.IFeedBackService;
import com.sj4399.terrariapeaid.data.service.forum.IForumService;
import com.sj4399.terrariapeaid.data.service.forum.ForumService;
import com.sj4399.terrariapeaid.data.service.gameversion.GameVersionService;
import com.sj4399.terrariapeaid.data.service.gameversion.IGameVersionService;
import com.sj4399.terrariapeaid.data.service.getmessagenum.GetMessageNumsServiceImpl;
import com.sj4399.terrariapeaid.data.service.getmessagenum.IGetMessageNumsService;
import com.sj4399.terrariapeaid.data.service.home.HomeIndexServiceImpl;
import com.sj4399.terrariapeaid.data.service.home.IHomeIndexService;
import com.sj4399.terrariapeaid.data.service.incomeandexp.IIncomeService;
import com.sj4399.terrariapeaid.data.service.incomeandexp.IncomeServiceImpl;
import com.sj4399.terrariapeaid.data.service.modifydressup.IModifyDressUpService;
import com.sj4399.terrariapeaid.data.service.modifydressup.ModifyDressUpServiceImpl;
import com.sj4399.terrariapeaid.data.service.moment.IMomentService;
import com.sj4399.terrariapeaid.data.service.moment.MomentServiceImpl;
import com.sj4399.terrariapeaid.data.service.multiplegifts.IMultipleGiftsService;
import com.sj4399.terrariapeaid.data.service.multiplegifts.MultipleGiftsServiceImpl;
import com.sj4399.terrariapeaid.data.service.mycollect.IMyCollectService;
import com.sj4399.terrariapeaid.data.service.mycollect.MyCollectServiceImpl;
import com.sj4399.terrariapeaid.data.service.mycontribution.IMyContributionService;
import com.sj4399.terrariapeaid.data.service.mycontribution.MyContributionServiceImpl;
import com.sj4399.terrariapeaid.data.service.newfans.INewFansService;
import com.sj4399.terrariapeaid.data.service.newfans.NewFansServiceImpl;
import com.sj4399.terrariapeaid.data.service.news.INewsService;
import com.sj4399.terrariapeaid.data.service.news.NewsServiceImpl;
import com.sj4399.terrariapeaid.data.service.newsdetail.INewsDetailService;
import com.sj4399.terrariapeaid.data.service.newsdetail.NewsDetailServiceImpl;
import com.sj4399.terrariapeaid.data.service.newsvideo.NewsVideoService;
import com.sj4399.terrariapeaid.data.service.person.IPersonService;
import com.sj4399.terrariapeaid.data.service.person.PersonServiceImpl;
import com.sj4399.terrariapeaid.data.service.personlabel.IPersonLabelService;
import com.sj4399.terrariapeaid.data.service.personlabel.PersonLabelServiceImpl;
import com.sj4399.terrariapeaid.data.service.praiselist.IPraiseService;
import com.sj4399.terrariapeaid.data.service.praiselist.PraiseServiceImpl;
import com.sj4399.terrariapeaid.data.service.resources.IResourcesService;
import com.sj4399.terrariapeaid.data.service.resources.ResourcesServiceImpl;
import com.sj4399.terrariapeaid.data.service.search.ISearchService;
import com.sj4399.terrariapeaid.data.service.search.SearchServiceImpl;
import com.sj4399.terrariapeaid.data.service.sharedata.IGetShareDataService;
import com.sj4399.terrariapeaid.data.service.sharedata.ShareDataServiceImpl;
import com.sj4399.terrariapeaid.data.service.sign.ISignService;
import com.sj4399.terrariapeaid.data.service.sign.SignServiceImpl;
import com.sj4399.terrariapeaid.data.service.splash.ISplashCheckService;
import com.sj4399.terrariapeaid.data.service.splash.SplashCheckServiceImpl;
import com.sj4399.terrariapeaid.data.service.stat.IStatisticsService;
import com.sj4399.terrariapeaid.data.service.stat.StatisticsServiceImpl;
import com.sj4399.terrariapeaid.data.service.topicdetail.ITopicDetailService;
import com.sj4399.terrariapeaid.data.service.topicdetail.TopicDetailServiceImpl;
import com.sj4399.terrariapeaid.data.service.update.IUpdateService;
import com.sj4399.terrariapeaid.data.service.update.UpdateServiceImpl;
import com.sj4399.terrariapeaid.data.service.video.IVideoService;
import com.sj4399.terrariapeaid.data.service.video.VideoServiceImpl;
import com.sj4399.terrariapeaid.data.service.videolabel.IVideoLabelListService;
import com.sj4399.terrariapeaid.data.service.videolabel.VideoLabelListServiceImpl;

/**
 * 服务仓库,IOC容器.
 */
public class ServiceLocator {
    /**
     * Each field caches one service. Null means either that the getter has not run yet, or that
     * the constructor threw on the last attempt and so nothing was stored.
     */
    private static IHomeIndexService homeIndexService = null;
    private static ISplashCheckService splashCheckService = null;
    private static IChannelCheckService channelCheckService = null;
    private static IAttentionService attentionService = null;
    private static IPraiseService praiseService = null;
    private static ICommentMineService commentMineService = null;
    private static IAtMineService atMineService = null;
    private static IContactListService contactListService = null;
    private static INewFansService newFansService = null;
    private static IPersonLabelService personLabelService = null;
    private static IGetMessageNumsService messageNumsService = null;
    private static IGetShareDataService shareDataService = null;
    private static INewsService newsService = null;//资讯业务层实例
    /**
     * This field is typed as the concrete NewsVideoService, so another implementation cannot be
     * swapped in without changing both this field and its getter.
     */
    private static NewsVideoService newsVideoService = null;//资讯中心业务层实例
    private static IUpdateService updateService = null;
    private static IResourcesService resourcesService = null;
    private static IGameVersionService gameVersionService = null;
    private static ISearchService searchService = null;
    private static IMyCollectService myCollectService = null;
    private static IFeedBackService feedBackService = null;
    private static IVideoService videoService = null;
    private static IVideoLabelListService videoLabelListService = null;
    private static INewsDetailService newsDetailService = null;//资讯详情业务层
    private static IStatisticsService statisticsService = null;//统计业务层
    private static IForumService forumService = null;//论坛业务
    private static IContributionService contributionService = null;
    private static IMyContributionService myContributionService = null;
    private static ICommentService commentService = null;
    private static IMomentService momentService = null;
    private static IMultipleGiftsService multipleGiftsService = null;
    private static IPersonService personService = null;//个人中心
    private static ITopicDetailService topicDetailService = null;
    private static IIncomeService incomeService = null;
    private static IExchangeService exchangeService = null;
    private static ISignService signService = null;
    /**
     * This field is declared last, but its getter sits near the top; the order of fields and
     * getters has no effect.
     */
    private static IModifyDressUpService modifyDressUpService =null;

    /**
     * The first call creates HomeIndexServiceImpl and stores it. Later calls find the field
     * non-null and return the stored object, so all callers share one instance.
     */
    public static IHomeIndexService getHomeIndexService() {
        if (homeIndexService == null) {
            homeIndexService = new HomeIndexServiceImpl();
        }
        return homeIndexService;
    }

    /**
     * Follows the same lazy pattern: loading ServiceLocator builds no service, and NewsServiceImpl
     * is constructed only when something first asks for it.
     */
    public static INewsService getNewsService() {
        if (newsService == null) {
            newsService = new NewsServiceImpl();
        }
        return newsService;
    }

    /**
     * Returns the concrete NewsVideoService. Its constructor creates both a NewsApi and a
     * VideoApi, so the first call pays for creating both.
     */
    public static NewsVideoService getNewsVideoService() {
        if (newsVideoService == null) {
            newsVideoService = new NewsVideoService();
        }
        return newsVideoService;
    }

    /**
     * Creates ModifyDressUpServiceImpl on demand and hands it out typed as IModifyDressUpService.
     */
    public static IModifyDressUpService getModifyDressUpService() {
        if (modifyDressUpService == null) {
            modifyDressUpService = new ModifyDressUpServiceImpl();
        }
        return modifyDressUpService;
    }

    /**
     * The first call runs AttentionServiceImpl's constructor, which obtains an AttentionApi from
     * RetrofitClient; later calls reuse that object and its API.
     */
    public static IAttentionService getAttentionService() {
        if (attentionService == null) {
            attentionService = new AttentionServiceImpl();
        }
        return attentionService;
    }

    /**
     * Creates PraiseServiceImpl once. To use another IPraiseService, only the constructor call in
     * this getter needs to change.
     */
    public static IPraiseService getPraiseService() {
        if (praiseService == null) {
            praiseService = new PraiseServiceImpl();
        }
        return praiseService;
    }

    /**
     * Caches its own CommentMineServiceImpl, which is separate from the CommentServiceImpl that
     * getCommentService keeps.
     */
    public static ICommentMineService getCommentMineService() {
        if (commentMineService == null) {
            commentMineService = new CommentMineServiceImpl();
        }
        return commentMineService;
    }

    /**
     * Builds AtMineServiceImpl on the first request and returns the stored object from then on.
     */
    public static IAtMineService getAtMineService() {
        if (atMineService == null) {
            atMineService = new AtMineServiceImpl();
        }
        return atMineService;
    }

    /**
     * Builds ContactListServiceImpl lazily and returns the same instance to every later caller.
     */
    public static IContactListService getContactListService() {
        if (contactListService == null) {
            contactListService = new ContactListServiceImpl();
        }
        return contactListService;
    }

    /**
     * Builds NewFansServiceImpl on first use; callers see it only through INewFansService.
     */
    public static INewFansService getNewFansService() {
        if (newFansService == null) {
            newFansService = new NewFansServiceImpl();
        }
        return newFansService;
    }

    /**
     * Written as a one-line if, but it behaves like the braced getters: create when null, store,
     * return.
     */
    public static IIncomeService getIncomeService() {
        if (incomeService == null) incomeService = new IncomeServiceImpl();
        return incomeService;
    }

    /**
     * ExchangeService lacks the Impl suffix that most classes here carry, but it is still returned
     * as IExchangeService.
     */
    public static IExchangeService getExchangeService() {
        if (exchangeService == null) exchangeService = new ExchangeService();
        return exchangeService;
    }

    /**
     * Creates PersonLabelServiceImpl the first time and reuses it afterwards.
     */
    public static IPersonLabelService getPersonLabelService() {
        if (personLabelService == null) {
            personLabelService = new PersonLabelServiceImpl();
        }
        return personLabelService;
    }

    /**
     * The getter name drops the "Get" that the interface and implementation names carry; the
     * backing field is messageNumsService.
     */
    public static IGetMessageNumsService getMessageNumsService() {
        if (messageNumsService == null) {
            messageNumsService = new GetMessageNumsServiceImpl();
        }
        return messageNumsService;
    }

    /**
     * Creates ShareDataServiceImpl, which IGetShareDataService fronts, once per loaded class.
     */
    public static IGetShareDataService getShareDataService() {
        if (shareDataService == null) {
            shareDataService = new ShareDataServiceImpl();
        }
        return shareDataService;
    }

    /**
     * Builds UpdateServiceImpl on demand; repeated calls return the same object rather than a new
     * one.
     */
    public static IUpdateService getUpdateService() {
        if (updateService == null) {
            updateService = new UpdateServiceImpl();
        }
        return updateService;
    }

    /**
     * Creates SplashCheckServiceImpl the first time it is requested.
     */
    public static ISplashCheckService getSplashCheckService() {
        if (splashCheckService == null) {
            splashCheckService = new SplashCheckServiceImpl();
        }
        return splashCheckService;
    }

    /**
     * Creates ChannelCheckServiceImpl lazily and caches it in channelCheckService.
     */
    public static IChannelCheckService getChannelCheckService() {
        if (channelCheckService == null) {
            channelCheckService = new ChannelCheckServiceImpl();
        }
        return channelCheckService;
    }

    /**
     * Creates ResourcesServiceImpl on first use and returns it typed as IResourcesService.
     */
    public static IResourcesService getResourcesService() {
        if (resourcesService == null) {
            resourcesService = new ResourcesServiceImpl();
        }
        return resourcesService;
    }

    /**
     * 游戏版本信息业务层
     */
    public static IGameVersionService getGameVersionService() {
        // GameVersionService is another class without the Impl suffix; it is built once and then
        // reused.
        if (gameVersionService == null) {
            gameVersionService = new GameVersionService();
        }
        return gameVersionService;
    }

    /**
     * Builds SearchServiceImpl on the first call; later calls skip construction.
     */
    public static ISearchService getSearchService() {
        if (searchService == null) {
            searchService = new SearchServiceImpl();
        }
        return searchService;
    }

    /**
     * Builds MyCollectServiceImpl lazily; the field keeps it for every later caller.
     */
    public static IMyCollectService getMyCollectService() {
        if (myCollectService == null) {
            myCollectService = new MyCollectServiceImpl();
        }
        return myCollectService;
    }

    /**
     * FeedBackService is constructed directly and returned as IFeedBackService.
     */
    public static IFeedBackService getFeedBackService() {
        if (feedBackService == null) {
            feedBackService = new FeedBackService();
        }
        return feedBackService;
    }

    /**
     * Builds VideoServiceImpl once. This is a separate object from the VideoApi that
     * NewsVideoService creates for itself.
     */
    public static IVideoService getVideoService() {
        if (videoService == null) {
            videoService = new VideoServiceImpl();
        }
        return videoService;
    }

    /**
     * Builds VideoLabelListServiceImpl on first use and returns the cached instance afterwards.
     */
    public static IVideoLabelListService getVideoLabelListService() {
        if (videoLabelListService == null) {
            videoLabelListService = new VideoLabelListServiceImpl();
        }
        return videoLabelListService;
    }

    /**
     * Creates NewsDetailServiceImpl on demand and returns that one instance from then on.
     */
    public static INewsDetailService getNewsDetailService() {
        if (newsDetailService == null) {
            newsDetailService = new NewsDetailServiceImpl();
        }
        return newsDetailService;
    }

    /**
     * Creates StatisticsServiceImpl once, so every caller shares one object.
     */
    public static IStatisticsService getStatisticsService() {
        if (statisticsService == null) {
            statisticsService = new StatisticsServiceImpl();
        }
        return statisticsService;
    }

    /**
     * ForumService is built on the first call and handed out as IForumService.
     */
    public static IForumService getForumService() {
        if (forumService == null) {
            forumService = new ForumService();
        }
        return forumService;
    }

    /**
     * Caches ContributionServiceImpl, which is distinct from the MyContributionServiceImpl held by
     * the next getter.
     */
    public static IContributionService getContributionService() {
        if (contributionService == null) {
            contributionService = new ContributionServiceImpl();
        }
        return contributionService;
    }

    /**
     * Builds MyContributionServiceImpl lazily and stores it in its own field.
     */
    public static IMyContributionService getMyContributionService() {
        if (myContributionService == null) {
            myContributionService = new MyContributionServiceImpl();
        }
        return myContributionService;
    }

    /**
     * Builds CommentServiceImpl once; it does not share an instance with getCommentMineService.
     */
    public static ICommentService getCommentService() {
        if (commentService == null) {
            commentService = new CommentServiceImpl();
        }
        return commentService;
    }

    /**
     * Creates MomentServiceImpl on the first request and reuses it afterwards.
     */
    public static IMomentService getMomentService() {
        if (momentService == null) {
            momentService = new MomentServiceImpl();
        }
        return momentService;
    }

    /**
     * Creates MultipleGiftsServiceImpl lazily and returns the stored object on later calls.
     */
    public static IMultipleGiftsService getMultipleGiftsService() {
        if (multipleGiftsService == null) {
            multipleGiftsService = new MultipleGiftsServiceImpl();
        }
        return multipleGiftsService;
    }

    /**
     * This is the only getter whose instance can also be reached through another getter,
     * getUserService.
     */
    public static IPersonService getPersonService() {
        if (personService == null) {
            personService = new PersonServiceImpl();
        }
        return personService;
    }

    /**
     * The person service under the name the fans/follows list uses.
     */
    public static IPersonService getUserService() {
        // Delegates instead of keeping a field, so getUserService and getPersonService return the
        // very same PersonServiceImpl, and either call may be the one that creates it.
        return getPersonService();
    }

    /**
     * Creates TopicDetailServiceImpl on first use and returns it typed as ITopicDetailService.
     */
    public static ITopicDetailService getTopicDetailService() {
        if (topicDetailService == null) {
            topicDetailService = new TopicDetailServiceImpl();
        }
        return topicDetailService;
    }

    /**
     * If the constructor throws, the field stays null, so the next call tries again instead of
     * returning a broken object.
     */
    public static ISignService getSignService() {
        if (signService == null) {
            signService = new SignServiceImpl();
        }
        return signService;
    }

}
