/*
 * Provides a single shared entry point that turns account-related calls into MineApis requests.
 * Each method builds a MineApis proxy from RetrofitService, or from RetrofitImageService for the
 * avatar upload, the invite QR code and the picture upload. It then forwards its arguments
 * positionally and returns the Observable unchanged. No request is sent until the caller
 * subscribes to that Observable. The class keeps no state of its own, so calls can be made in any
 * order. The only ordering rule is the server-side one of having a token before calling endpoints
 * that need AuthToken.
 */
package com.zenrizo.tonglian.model.data;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.model.entity.mine.AttentionsBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.network.RetrofitImageService;
import com.zenrizo.tonglian.model.network.RetrofitService;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class MineModel {
    /**
     * The private constructor means the holder below creates the only instance.
     */
    private MineModel() {

    }

    /**
     * The JVM initializes MineModelHolder at most once, on first access. So the instance is
     * created lazily, and concurrent first calls all get the same object without locking.
     */
    public static MineModel getInstance() {
        return MineModelHolder.INSTANCE;
    }

    /**
     * Holder class whose static initializer runs on the first getInstance call.
     */
    private static final class MineModelHolder {
        private static final MineModel INSTANCE = new MineModel();
    }


    /**
     * Calls the untyped login endpoint. toLogin below posts the same fields but decodes a
     * UserBean.
     */
    public Observable<BaseResponse<Object>> login(String phone, String pwd) {
        return RetrofitService.getInstance().createApi(MineApis.class).login(phone, pwd);
    }
    public Observable<BaseResponse<UserBean>> toLogin(String phone, String pwd) {
        return RetrofitService.getInstance().createApi(MineApis.class).toLogin(phone, pwd);
    }

    /**
     * Forwards to toRegister. The argument order phone, pwd, code, token, type must match the form
     * field order.
     */
    public Observable<BaseResponse> register(String phone, String pwd, String code, String token, String type){
        return RetrofitService.getInstance().createApi(MineApis.class).toRegister(phone, pwd, code, token, type);
    }


    /**
     * The token argument ends up in the device_id field. The captcha argument adds a captcha field
     * to the same sendCode request.
     */
    public Observable<BaseResponse> getSmsCodeAdd(String phone, String token, String captcha) {
        return RetrofitService.getInstance().createApi(MineApis.class).getSmsCodeAdd(phone, token, captcha);
    }
    /**
     * Same sendCode request as the overload above, without the captcha field.
     */
    public Observable<BaseResponse> getSmsCodeAdd(String phone, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getSmsCodeAdd(phone, token);
    }

    public Observable<BaseResponse<Object>> getUserInfo(String id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getUserInfo(id, token);
    }

    /**
     * Forwards the map as form fields. The response payload is untyped.
     */
    public Observable<BaseResponse> getAppointmentList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getAppointmentList(param);
    }

    /**
     * The request goes to the api/register path with the caller's fields, not the fixed
     * registration fields.
     */
    public Observable<BaseResponse<Object>> editUserInfo(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).editUserInfo(param);
    }

    public Observable<BaseResponse<List<TranscationRecordBean>>> getTranscationList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getTranscationList(param);
    }

    /**
     * The method name differs from the interface method attentionList it calls.
     */
    public Observable<BaseResponse<List<AttentionsBean>>> getAttentionList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).attentionList(param);
    }

    /**
     * Calls comment, which posts to the appraiser endpoint.
     */
    public Observable<BaseResponse<Object>> toComment(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).comment(param);
    }

    /**
     * Uses RetrofitImageService instead of RetrofitService, so this upload runs through that
     * client's configuration.
     */
    public Observable<BaseResponse<Object>> updateHeadPortrait(RequestBody requestBody) {
        return RetrofitImageService.getInstance().createApi(MineApis.class).updateHeadPortrait(requestBody);
    }

    public Observable<BaseResponse<Object>> shopTransfer(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).shopTransfer(param);
    }


    /**
     * The Size argument becomes the pageSize query value. For example, pageNo 2 with Size 20
     * yields pageNo=2&pageSize=20.
     */
    public Observable<BaseResponse> getInvotedRecords(String token, int pageNo, int Size) {
        return RetrofitService.getInstance().createApi(MineApis.class).getInvitedRecord(token, pageNo, Size);
    }

    /**
     * Also goes through RetrofitImageService, even though it is a plain GET with query values.
     */
    public Observable<BaseResponse<Object>> getInvotedQR(String id, String referrer_source, String token) {
        return RetrofitImageService.getInstance().createApi(MineApis.class).getInvitedQR(id, referrer_source, token);
    }

    /**
     * applicationId is forwarded into the form field named type.
     */
    public Observable<BaseResponse<AppVersionBean>> checkVersion(String applicationId, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).checkVersion(applicationId, token);
    }

    public Observable<BaseResponse> phoneCommit(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(MineApis.class).phoneCommit(map);
    }

    /**
     * All eight arguments are passed positionally in the same order as the interface. Reordering
     * parameters here without doing the same there would silently swap fields.
     */
    public Observable<BaseResponse<HXLoginInfo>> getHxLoginInfo(String user_id, String mobile, String source, String deviceId, String pushId, int is_self, String device_token, int device_token_type) {
        return RetrofitService.getInstance().createApi(MineApis.class).getHxLoginInfo(user_id, mobile, source, deviceId, pushId, is_self, device_token, device_token_type);
    }

    /**
     * Forwards the map unchanged to the saveWxInfo endpoint.
     */
    public Observable<BaseResponse> commitThirlLoginInfo(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).commitThirlLoginInfo( param);
    }

    /**
     * Forwards user_id, buyer_id and token in that order.
     */
    public Observable<BaseResponse> unBindWx(String user_id, String buyer_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).unBindWx(user_id,buyer_id, token);
    }

    public Observable<BaseResponse<List<TransferBean>>> getTransferList(Map<String, Object> map) {
        return RetrofitService.getInstance().createApi(MineApis.class).getTransferList(map);
    }

    /**
     * The argument order is phone, wx_union_id, token, user_id, with the token before the user id.
     */
    public Observable<BaseResponse> bindWeixin(String phone, String wx_union_id, String token, String user_id) {
        return RetrofitService.getInstance().createApi(MineApis.class).bindWeixin(phone, wx_union_id, token, user_id);
    }

    public Observable<BaseResponse> getAgentInfo(int agent_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getAgentInfo(agent_id, token);
    }

    public Observable<BaseResponse> getCityList() {
        return RetrofitService.getInstance().createApi(MineApis.class).getCityList();
    }

    /**
     * site_id is an int and comes first, ahead of the user id and token.
     */
    public Observable<BaseResponse> setCitySite(int site_id, String user_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).setCitySite(site_id, user_id, token);
    }

    public Observable<BaseResponse> setMyInviteUser(String user_id, String phone, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).setMyInviteUser(user_id, phone, token);
    }

    public Observable<BaseResponse> getMyInviter(String user_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getMyInviter(user_id, token);
    }

    /**
     * page_no and page_size go out as snake_case query names, unlike the other paged calls in this
     * class.
     */
    public Observable<BaseResponse> getRedPacketList(String token, int page_no, int page_size) {
        return RetrofitService.getInstance().createApi(MineApis.class).getRedPacketList(token,page_no, page_size);
    }

    /**
     * Although named page_no and page_size here, these are sent as the camelCase query values
     * pageNo and pageSize.
     */
    public Observable<BaseResponse> getAccountDetailRecords(String user_id, String token, int page_no, int page_size) {
        return RetrofitService.getInstance().createApi(MineApis.class).getAccountDetailRecords( user_id, token, page_no, page_size);
    }

    public Observable<BaseResponse> getCashAccount(String user_id,  String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getCashAccount( user_id,  token);
    }

    /**
     * Passes money as text exactly as the caller formats it.
     */
    public Observable<BaseResponse> tixian(String user_id, String token, String money,String user_phone, String user_name) {
        return RetrofitService.getInstance().createApi(MineApis.class).tixian( user_id, token, money, user_phone, user_name);
    }

    public Observable<BaseResponse> getMyEntrust(String user_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getMyEntrust(user_id, token);
    }

    public Observable<BaseResponse> getRecommentShopList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getRecommentShopList(param);
    }

    public Observable<BaseResponse> cancleEntrust(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).cancleEntrust(param);
    }

    public Observable<BaseResponse<List<OfficeBuildingListBean>>> getAttentionOfficeList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getAttentionOfficeList(param);
    }

    /**
     * The third call routed through RetrofitImageService, sending the caller-built RequestBody.
     */
    public Observable<BaseResponse> uploadPic(RequestBody body) {
        return RetrofitImageService.getInstance().createApi(MineApis.class).uploadPic(body);
    }

    /**
     * Forwards deviceId and the int random value as query parameters.
     */
    public Observable<BaseResponse> getVertifyPic(String deviceId, int ran) {
        return RetrofitService.getInstance().createApi(MineApis.class).getVertifyPic( deviceId, ran);
    }

    /**
     * Paging arguments are sent as the form fields pageNo and pageSize.
     */
    public Observable<BaseResponse> getMyInformLists(String token, int page_no, int page_size) {
        return RetrofitService.getInstance().createApi(MineApis.class).getMyInformLists(token, page_no, page_size);
    }

    /**
     * Deletes by the int id, sending it together with the token.
     */
    public Observable<BaseResponse> deleteInform(int id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).deleteInform(id, token);
    }

    public Observable<BaseResponse> deleteTransfer(int id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).deleteTransfer(id, token);
    }

    /**
     * Map entries become query parameters rather than form fields.
     */
    public Observable<BaseResponse> getPayRecordList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getPayRecordList(param);
    }

    /**
     * Forwards pay_id and agent_id, both ints, with the token.
     */
    public Observable<BaseResponse> loadInformBookInfo(int pay_id,int agent_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).loadInformBookInfo(pay_id, agent_id,token);
    }

    public Observable<BaseResponse> commitInformBookPic(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).commitInformBookPic(param);
    }

    /**
     * Forwards the int voucher_id and the token as query values.
     */
    public Observable<BaseResponse> getPayVoucherDetail(int voucher_id, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).getPayVoucherDetail(voucher_id,  token);
    }

    public Observable<BaseResponse> getVipPushList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getVipPushList( param);
    }

    /**
     * The second user id is an int while the first is a String. The order must be kept when
     * calling.
     */
    public Observable<BaseResponse> bindPhone(String user_id_a, int user_id_b, String token) {
        return RetrofitService.getInstance().createApi(MineApis.class).bindPhone(user_id_a,user_id_b, token);
    }

    /**
     * pay_log_id_str is sent as a single query value.
     */
    public Observable<BaseResponse> loadInvalidBookList(String token, String pay_log_id_str) {
        return RetrofitService.getInstance().createApi(MineApis.class).loadInvalidBookList(token, pay_log_id_str);
    }

    public Observable<BaseResponse> getMyShopList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getMyShopList(param);
    }

    public Observable<BaseResponse> getBrowseRecordList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getBrowseRecordList(param);
    }

    public Observable<BaseResponse> getExclusiveShopList(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getExclusiveShopList(param);
    }

    /**
     * Named getHistory here but calls getShopAndCommentList, which queries the commentAndDeal
     * endpoint with the map's entries.
     */
    public Observable<BaseResponse> getHistory(Map<String, Object> param) {
        return RetrofitService.getInstance().createApi(MineApis.class).getShopAndCommentList(param);
    }
}
