/*
 * Wraps HomeApis for the rest of the app as a lazily created singleton. Each method asks
 * RetrofitService for a HomeApis implementation, forwards its arguments unchanged and returns the
 * Observable without subscribing. No request is made until the caller subscribes, and choosing
 * schedulers is left to the caller. loadCaseSuccess alone goes through RetrofitCaseService. The
 * class keeps no state of its own between calls.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.model.entity.shops.TheMarketBean;
import com.zenrizo.tonglian.model.network.RetrofitCaseService;
import com.zenrizo.tonglian.model.network.RetrofitService;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class HomeModel {

    /**
     * Private, so the holder's INSTANCE is the only instance that can exist.
     */
    private HomeModel() {
    }

    public static HomeModel getInstance() {
        // The first read of HomeModelHolder.INSTANCE triggers initialization of the holder class.
        // JVM class initialization guarantees the instance is built once, even with concurrent
        // first callers.
        return HomeModelHolder.INSTANCE;
    }

    /**
     * For example, getHomeShopList(1, 10, 2, 0, city) requests the first page of ten shops with
     * is_carefully_chosen=0. The four ints are positional, so their order must match
     * HomeApis.getHomeList.
     */
    public Observable<BaseResponse<List<HomeListBean>>> getHomeShopList(int pageNum, int pageSize, int sitearea, int iscarefullychosen, String city) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getHomeList(pageNum, pageSize, sitearea, iscarefullychosen, city);
    }

    public Observable<BaseResponse<List<HouseBanner>>> getHomeBannerList(int sitearea) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getBannerList(sitearea);
    }

    public Observable<BaseResponse<TheMarketBean>> getHomeMarket() {
        return RetrofitService.getInstance().createApi(HomeApis.class).getTheMarket();
    }

    /**
     * siteArea is a String here, though other calls take the site area as an int. It is passed
     * through as text.
     */
    public Observable<BaseResponse> getHomeShopDetail(String shopId, String siteArea, String userId, String authToken, int isPushUser) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getShopDetail(shopId, siteArea, userId, authToken, isPushUser);
    }

    /**
     * The map is sent as it stands. It must hold no null keys or values, or the call fails before
     * the request is sent.
     */
    public Observable<BaseResponse<List<HomeListBean>>> getProjectListByFilter(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getProjectListByFilter(map);
    }

    public Observable<BaseResponse<ProjectFilter>> getProjectSearchFilter(String city) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getProjectSearchFilters(city);
    }

    /**
     * Forwards to HomeApis.appointSeeShop, posting the map to api/addAppointmentSeeShop.
     */
    public Observable<BaseResponse<Object>> apointSeeShop(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(HomeApis.class).appointSeeShop(map);
    }

    /**
     * Despite the get prefix, this posts the map to api/addOrUpdateAttention.
     */
    public Observable<BaseResponse<Object>> getAttentionShop(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(HomeApis.class).attentionShop(map);
    }

    /**
     * shopId is sent as house_id and siteArea as site_id.
     */
    public Observable<BaseResponse<AgentsBean>> getAgentList(String shopId, int siteArea, String authToken) {
        return RetrofitService.getInstance().createApi(HomeApis.class).agentList(shopId, siteArea, authToken);
    }

    public Observable<BaseResponse> recordCall(int id, String authToken) {
        return RetrofitService.getInstance().createApi(HomeApis.class).recordCall(id, authToken);
    }

    /**
     * isReturnList is forwarded as is_return_list alongside the paging fields page_no and
     * page_size.
     */
    public Observable<BaseResponse<ProjectLookRecords>> getLookRecordsList(String shopId, int pageNo, int pageSize, String agentId, int isReturnList) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getLookRecordsList(shopId, pageNo, pageSize, agentId, isReturnList);
    }

    public Observable<BaseResponse> savaCity(String userId, String city, String authToken) {
        return RetrofitService.getInstance().createApi(HomeApis.class).savaCity(userId, city, authToken);

    }

    public Observable<BaseResponse> recordPhoneCall(String id, String userId, String authToken) {
        return RetrofitService.getInstance().createApi(HomeApis.class).recordPhoneCall(id, userId, authToken);
    }

    public Observable<BaseResponse> loadMapData(String first_spot, String second_spot, String grade, int source) {
        return RetrofitService.getInstance().createApi(HomeApis.class).loadMapData(first_spot, second_spot, grade, source);
    }

    public Observable<BaseResponse> loadAreaData(String spot, int grade, int source, String city) {
        return RetrofitService.getInstance().createApi(HomeApis.class).loadAreaData(spot, grade, source, city);
    }

    public Observable<BaseResponse> getCitySite() {
        return RetrofitService.getInstance().createApi(HomeApis.class).getCitySite();
    }

    public Observable<BaseResponse> checkRedPacket(String authToken) {
        return RetrofitService.getInstance().createApi(HomeApis.class).checkRedPacket(authToken);
    }

    public Observable<BaseResponse> publishEntrust(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(HomeApis.class).publishEntrust(map);
    }

    /**
     * Uses RetrofitCaseService rather than RetrofitService, so the api/portal/articles path is
     * resolved by that service's Retrofit instance.
     */
    public Observable<BaseResponse> loadCaseSuccess(int page, int pageSize) {
        return RetrofitCaseService.getInstance().createApi(HomeApis.class).loadCaseSuccess(page, pageSize);
    }

    public Observable<BaseResponse> inform(String complainId, String type, String content, String authToken) {
        return RetrofitService.getInstance().createApi(HomeApis.class).inform(complainId, type, content, authToken);
    }

    public Observable<BaseResponse<List<HouseBanner>>> getHomeActiveBannerList() {
        return RetrofitService.getInstance().createApi(HomeApis.class).getHomeActiveBannerList();

    }

    public Observable<BaseResponse> uploadClick(String bannerId) {
        return RetrofitService.getInstance().createApi(HomeApis.class).uploadClick(bannerId);
    }

    public Observable<BaseResponse> getPromotion(int type, int page_no, int page_size) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getPromotion(type, page_no, page_size);
    }

    public Observable<BaseResponse> clickPromotion(int id) {
        return RetrofitService.getInstance().createApi(HomeApis.class).clickPromotion(id);
    }

    public Observable<BaseResponse> getNearbyShopByFilter(Map<String, Object> params) {
        return RetrofitService.getInstance().createApi(HomeApis.class).getNearbyShopByFilter(params);
    }

    /**
     * Nested so that INSTANCE is built on the first getInstance call, not when HomeModel itself is
     * loaded.
     */
    private static final class HomeModelHolder {
        private final static HomeModel INSTANCE = new HomeModel();
    }
}
