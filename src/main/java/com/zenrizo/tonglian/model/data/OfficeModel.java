/*
 * Funnels the office-building screens' server calls through one shared object: every method asks
 * RetrofitService for an OfficeApis implementation and returns that call's RxJava Observable as
 * is. The class holds no state and changes no arguments, so paging values, tokens, signatures and
 * filter maps reach the API exactly as the caller built them. Threading, error handling and
 * unsubscribing are left to whoever subscribes to the returned Observable.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.network.RetrofitService;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class OfficeModel {

    /**
     * Initialization-on-demand holder: the JVM loads this nested class, and so builds INSTANCE,
     * only on the first getInstance call, and class initialization makes that creation thread-safe
     * without any locking.
     */
    private static final class OfficeModelHolder {
        private static final OfficeModel INSTANCE = new OfficeModel();
    }

    public static OfficeModel getInstance() {
        return OfficeModelHolder.INSTANCE;
    }

    /**
     * Private so the holder's INSTANCE is the only OfficeModel; there are no fields to set up.
     */
    private OfficeModel() {

    }

    /**
     * 商圈实时搜索
     *
     * @param keyword
     * @param city_id
     * @param sign
     */
    public Observable<BaseResponse> getAddSearchList(String keyword, String city_id, int page, int offset, String sign) {
        // page and offset go through unchecked, so a zero or negative value is whatever the server
        // makes of it; city_id is a String here but an int in getOfficeListByKeyword.
        return RetrofitService.getInstance().createApi(OfficeApis.class).getAddSearchList(keyword, city_id, page, offset, sign);
    }

    /**
     * 写字楼详情
     *
     * @param office_id 写字楼id
     * @param access_token 身份token
     * @return 详情
     */
    public Observable<BaseResponse> getDetails(int office_id,String access_token){
        return RetrofitService.getInstance().createApi(OfficeApis.class).getDetails(office_id, access_token);
    }

    /**
     * 首页过滤条件(搜索页面用)
     *
     * @param city_id 城市id
     * @return ProjectFilter
     */
    public Observable<BaseResponse<ProjectFilter>> getSearchFilter(String city_id) {
        return RetrofitService.getInstance().createApi(OfficeApis.class).getSearchFilter(city_id);
    }

    /**
     * 楼栋详情
     *
     * @param building_id 楼栋id
     */
    public Observable<BaseResponse<Object>> getBuildingDetails(int building_id, String access_token) {
        return RetrofitService.getInstance().createApi(OfficeApis.class).getBuildingDetails(building_id, access_token);
    }

    /**
     * 写字楼过滤列表
     *
     * @return OfficeBuildingListBean 列表
     */
    public Observable<BaseResponse<List<OfficeBuildingListBean>>> getOfficeListByFilter(Map<String,Object> map) {
        // The map is forwarded untouched, so its keys must already be the server's query parameter
        // names and its values whatever the API accepts; an empty map adds no filters on this
        // side.
        return RetrofitService.getInstance().createApi(OfficeApis.class).getOfficeListByFilter(map);
    }

    /**
     * 首页写字楼
     *
     * @param page   页数
     * @param offset 条数
     * @param sign   签名
     */
    public Observable<BaseResponse<List<OfficeBuildingListBean>>> getHomeOfficeList(int page, int offset, String city_id, int nativeSort,
                                                                                    String sign) {
        // Arguments are passed in the same order as this method's parameters, so city_id comes
        // after offset and before nativeSort.
        return RetrofitService.getInstance().createApi(OfficeApis.class).getHomeOfficeList(page, offset, city_id, nativeSort, sign);
    }

    /**
     * 写字楼关键字搜索
     *
     * @param keyword
     * @param city_id
     * @param sign
     */
    public Observable<BaseResponse> getOfficeListByKeyword(String keyword, int city_id, int offset, String sign) {
        return RetrofitService.getInstance().createApi(OfficeApis.class).getOfficeListByKeyword(keyword, city_id, offset, sign);
    }

    /**
     * 获取专员列表
     *
     * @param office_id 写字楼id
     * @param sign      签名
     */
    public Observable<BaseResponse<AgentsBean>> getAgentList(int office_id, String sign) {
        // Delegates to OfficeApis.agentList; the wrapper's name differs from the API method's.
        return RetrofitService.getInstance().createApi(OfficeApis.class).agentList(office_id, sign);
    }

    /**
     * 根据写字楼id和当前用户id获取聊天历史
     *
     * @return ChatOfficeBean
     */
    public Observable<BaseResponse<MessageBean.ChatOfficeBean>> getChatOfficeInfo(String user_id, String office_id) {
        return RetrofitService.getInstance().createApi(OfficeApis.class).getChatOfficeInfo(user_id, office_id);
    }
}
