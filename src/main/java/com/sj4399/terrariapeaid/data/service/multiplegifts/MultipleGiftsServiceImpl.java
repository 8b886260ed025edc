/*
 * Turns each gifts operation into one remote call. The method puts its arguments, if any, into a
 * string map, and ApiSignUtils.buildSignedUrl builds a URL from a fixed service path and that map.
 * The URL goes to the matching MultipleGiftsApi method, and composing
 * ResponseDataTransformer.unwrapResponse makes the returned Observable emit the declared model
 * type. The only shared state is the api proxy, and no method depends on another having been
 * called first.
 */
package com.sj4399.terrariapeaid.data.service.multiplegifts;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQCoinEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.ExchangeQcoinResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.GetShardResultEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteCodeEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.InviteFriendsRankingEntity;
import com.sj4399.terrariapeaid.data.model.multiplegifts.LastPrizeEntity;
import com.sj4399.terrariapeaid.data.net.rx.ResponseDataTransformer;
import com.sj4399.terrariapeaid.data.network.RetrofitClient;
import com.sj4399.terrariapeaid.data.remote.ApiSignUtils;
import com.sj4399.terrariapeaid.data.remote.api.MultipleGiftsApi;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MultipleGiftsServiceImpl implements IMultipleGiftsService {

    /**
     * Initialised once per instance by RetrofitClient.create2 and reused by every method below, so
     * each new MultipleGiftsServiceImpl calls create2 again.
     */
    private MultipleGiftsApi api = RetrofitClient.create2(MultipleGiftsApi.class);

    @Override
    public Observable<InviteFriendsEntity> InviteFriendsIndexData() {
        // The single-argument overload is used because this call sends no parameters of its own.
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/weekinfo");
        return api.getInviteFriendsData(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<InviteFriendsRankingEntity> InviteFriendsRankingData(int page) {
        Map<String, String> extra = new HashMap<>();
        // String.valueOf turns any int, including zero or negative values, into its decimal text;
        // page 2 puts page=2 in the map.
        extra.put("page", String.valueOf(page));
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/weekRank", extra);
        return api.getInviteFriendsRankingData(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<LastPrizeEntity> LastPrizeData(int page) {
        Map<String, String> extra = new HashMap<>();
        extra.put("page", String.valueOf(page));
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/lastWeekBonusUser", extra);
        return api.getLastPrizeData(url).compose(ResponseDataTransformer.unwrapResponse());


    }

    @Override
    public Observable<ExchangeQCoinEntity> QCoinExchangeList() {
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/qbmenu");
        return api.getQCoinListData(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<ExchangeQcoinResultEntity> ExchangeQCoinHandler(String qb, String qq) {
        Map<String, String> extra = new HashMap<>();
        // The keys are lower-case qb and qq whatever the parameters are called, and HashMap
        // accepts null values, so a null argument still reaches buildSignedUrl.
        extra.put("qb", qb);
        extra.put("qq", qq);
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/getqb", extra);
        return api.ExchangeQCoin(url).compose(ResponseDataTransformer.unwrapResponse());

    }

    @Override
    public Observable<EmptyEntity> isDownLoadGame() {

        // No input and an EmptyEntity result, the same result type as activationCode and
        // submitAddress.
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/appFirstDownload");
        return api.submitIsDownLoadGame(url).compose(ResponseDataTransformer.unwrapResponse());

    }


    @Override
    public Observable<InviteCodeEntity> InviteCodeIndexData() {
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/initActiveStatus");
        return api.inviteCodeIndex(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<EmptyEntity> activationCode(String code) {
        Map<String, String> map = new HashMap<>();
        // The code is sent exactly as given, with no trimming or empty check here.
        map.put("code", code);
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/useActiveCode", map);
        return api.activationCode(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<GetShardResultEntity> getShard(String type) {
        Map<String, String> map = new HashMap<>();
        // type is passed through unchecked, so any value reaches the getPrize path.
        map.put("type", type);
        String url = ApiSignUtils.buildSignedUrl("service/fundweek/getPrize", map);
        return api.getShard(url).compose(ResponseDataTransformer.unwrapResponse());
    }

    @Override
    public Observable<EmptyEntity> submitAddress(String qq,  String phone,String realname, String address) {
        Map<String, String> map = new HashMap<>();
        // All four fields share one map under lower-case keys, and this path lies under
        // service/user, not service/fundweek like the other calls here.
        map.put("qq", qq);
        map.put("phone",phone);
        map.put("realname",realname);
        map.put("address",address);
        String url = ApiSignUtils.buildSignedUrl("service/user/updateUserShip", map);

        return api.submitAddress(url).compose(ResponseDataTransformer.unwrapResponse());
    }
}
