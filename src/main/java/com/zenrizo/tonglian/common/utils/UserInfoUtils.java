/*
 * Reads stored user, app-usage, chat-cache, location and filter values from several private
 * SharedPreferences files. Each value sits under a fixed key string that must match whatever code
 * writes it. Most string getters pass values through StringUtils.isEmpty, so an empty string or
 * the text "null" comes back as null or as a fixed fallback. The getters for sex, head picture,
 * nickname and buyer id each parse the whole "userInfo" JSON into a UserBean with Gson on every
 * call. The few writers use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.message.ChatCacheMsgId;
import com.zenrizo.tonglian.model.entity.shops.ShopSearchHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.util.DeviceUtils;

import java.util.List;

public class UserInfoUtils {

    /**
     * Throws so the class can be used only through its static methods.
     */
    private UserInfoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns null when no token is stored, and also when the stored token is empty or the text
     * "null".
     */
    public static String getUserToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String token = preferences.getString("userToken", null);
        if (!StringUtils.isEmpty(token)) {
            return token;
        }
        return null;
    }

    //用户的登陆id
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String id = preferences.getString("userId", null);
        // The raw value is logged before the emptiness check, so null and "null" are logged as
        // well.
        LogUtils.e("userId", id);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        return null;
    }

    //用户的登陆密码
    public static String getPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The key is "password_" with a trailing underscore and must match the writer exactly.
        String password = preferences.getString("password_", null);
        if (!StringUtils.isEmpty(password)) {
            return password;
        }
        return null;
    }

    //用户的手机号
    public static String getUserPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String phone = preferences.getString("userPhone", null);
        if (!StringUtils.isEmpty(phone)) {
            return phone;
        }
        return null;
    }


    /**
     * Returns 0 only when no userInfo JSON is stored; otherwise it returns whatever
     * UserBean.getSex gives. Unlike getUserInfo, an empty or "null" string is not filtered here
     * and goes straight to Gson.
     */
    public static int getUserSex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userInfo = preferences.getString("userInfo", null);
        if (userInfo != null) {
            Gson gson = new Gson();
            UserBean temp = gson.fromJson(userInfo, UserBean.class);
            return temp.getSex();
        }
        return 0;
    }

    public static String getUserHead(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userInfo = preferences.getString("userInfo", null);
        if (userInfo != null) {
            Gson gson = new Gson();
            UserBean temp = gson.fromJson(userInfo, UserBean.class);
            return temp.getUser_pic();
        }
        return null;
    }

    /**
     * Returns the raw JSON text that the per-field getters in this class parse.
     */
    public static String getUserInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userInfo = preferences.getString("userInfo", null);
        if (!StringUtils.isEmpty(userInfo)) {
            return userInfo;
        }
        return null;
    }

    //  android  客户端区分
    public static String getClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientId", null);
        if (!StringUtils.isEmpty(clientId)) {
            return clientId;
        }
        // Falls back to DeviceUtils.getAndroidID when no usable clientId is stored, so a value is
        // still returned after clearUserInfo.
        return DeviceUtils.getAndroidID();
    }

    //获取环信id
    public static String getChatOnlyId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Returned as stored, with no emptiness check, so "" or "null" can come back, unlike most
        // string getters here.
        return preferences.getString("huanxin_login_id", null);
    }

    //清除内存中的用户信息
    public static void clearUserInfo(Context context) {
        // Clears the whole "user_info" file, including every key this class reads from it. Token,
        // ids, password, phone, userInfo JSON, clientId, bind flag, notification switch and city
        // site id all return to their getters' defaults.
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    //设置是不是第一次进入
    public static void setIsFirstIn(Context context, boolean isFirstIn) {
        // Kept in "app_use_info" rather than "user_info", so the flag survives clearUserInfo.
        SharedPreferences preferences = context.getSharedPreferences("app_use_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstIn", isFirstIn);
        editor.apply();
    }

    //获得是不是第一次进入软件
    public static boolean isFirstIn(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_use_info", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first entry until setIsFirstIn(context,
        // false) is called.
        return preferences.getBoolean("isFirstIn", true);
    }

    //是否是绑定电话
    public static boolean isToBindPhone(Context context) {
        SharedPreferences userInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Defaults to false when no bind flag is stored.
        return userInfo.getBoolean("is_bind", false);
    }

    public static List<ChatCacheMsgId> getChatRelationMsgId(Context context) {
        SharedPreferences chatinfo = context.getSharedPreferences("chat_info", Context.MODE_PRIVATE);
        // Returns null when nothing is cached; otherwise getJsonString parses the stored JSON
        // list.
        String cacheMsgId = chatinfo.getString("cacheMsgId", null);
        if (cacheMsgId != null) {
            return getJsonString(cacheMsgId);
        }
        return null;
    }

    public static List<ChatCacheMsgId> getJsonString(String temp) {
        // The anonymous TypeToken subclass keeps the generic type List<ChatCacheMsgId>, which
        // erasure would otherwise lose. Gson therefore builds ChatCacheMsgId elements instead of
        // generic maps.
        return new Gson().fromJson(temp, new TypeToken<List<ChatCacheMsgId>>() {
        }.getType());
    }

    //再次进来的时候  首次需要缓存聊天信息
    public static boolean isFirstInChatCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
        // Stays true until updateFirstInChatCache writes false. The flag lives in "app_cache",
        // which clearUserInfo does not touch.
        return preferences.getBoolean("isFirstCacheChat", true);
    }

    public static void updateFirstInChatCache(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("isFirstCacheChat", false);
        edit.apply();
    }

    public static String getUserNick(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userInfo = preferences.getString("userInfo", null);
        // Like getUserSex, returns null only when no userInfo JSON is stored at all.
        if (userInfo != null) {
            Gson gson = new Gson();
            UserBean temp = gson.fromJson(userInfo, UserBean.class);
            return temp.getUser_nick();
        }
        return null;
    }

    public static String getWXUnionId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return preferences.getString("weixin_union_id", null);
    }

    public static String getBuyerId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String userInfo = preferences.getString("userInfo", null);
        if (userInfo != null) {
            Gson gson = new Gson();
            UserBean temp = gson.fromJson(userInfo, UserBean.class);
            // String.valueOf converts whatever getBuyer_id returns. Null is returned only when no
            // userInfo is stored.
            return String.valueOf(temp.getBuyer_id());
        }
        return null;
    }

    //获取最近一个的 经纪人 id
    public static String getLastestCallAgentId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("record", Context.MODE_PRIVATE);
        // Returns "" rather than null when no agent id is recorded. The call time below defaults
        // to 0L from the same "record" file.
        return preferences.getString("latest_call_agent_id", "");
    }

    public static long getLastestCallTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("record", Context.MODE_PRIVATE);
        return preferences.getLong("last_call_time", 0L);
    }


    /**
     * 是否接收全部通知
     */
    public static boolean getNotificationAll(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Defaults to true, so notifications count as fully enabled until a value is stored,
        // including after clearUserInfo.
        return preferences.getBoolean("notification_all", true);
    }

    public static String getProjectFilter(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("project_filter_info", Context.MODE_PRIVATE);
        // Returns the raw filter string, or null, with no emptiness check.
        return preferences.getString("project_filter", null);
    }

    public static void clearProjectFilter(Context context) {
        // Clears only "project_filter_info". The office filter lives in its own file and is
        // cleared by clearOfficeFilter.
        SharedPreferences projectFilter = context.getSharedPreferences("project_filter_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = projectFilter.edit();
        editor.clear();
        editor.apply();
    }

    public static String getLocationCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String locationCity = preferences.getString("city", null);
        if (!StringUtils.isEmpty(locationCity)) {
            return locationCity;
        }
        // A missing, empty or "null" city falls back to a fixed default city string.
        // getCurrentCity and getAddress use the same fallback.
        return "上海市";
    }

    //当前定位的城市
    public static String getCurrentCity(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Reads "near_city", a different key from getLocationCity's "city" in the same "location"
        // file.
        String locationCity = preferences.getString("near_city", null);
        if (!StringUtils.isEmpty(locationCity)) {
            return locationCity;
        }
        return "上海市";
    }


    public static String getAddress(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String address = preferences.getString("address", null);
        if (!StringUtils.isEmpty(address)) {
            return address;
        }
        return "上海市";
    }

    public static String getLongtitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String lng = preferences.getString("longtitude", null);
        // A stored longitude that is empty, "null" or contains "4.9E" is replaced by a fixed
        // default coordinate string. The key is spelled "longtitude" and has to be written that
        // way.
        if (!StringUtils.isEmpty(lng) && !lng.contains("4.9E")) {
            return lng;
        }
        return "121.463937";
    }

    public static String getLantitude(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        String lat = preferences.getString("lantitude", null);
        // Same rule as getLongtitude. The key is spelled "lantitude", and the fallback is a
        // different fixed coordinate string.
        if (!StringUtils.isEmpty(lat) && !lat.contains("4.9E")) {
            return lat;
        }
        return "31.170661";
    }

    public static String getOfficeFilter(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("office_filter_info", Context.MODE_PRIVATE);
        return preferences.getString("office_filter", null);
    }

    public static void clearOfficeFilter(Context context) {
        SharedPreferences projectFilter = context.getSharedPreferences("office_filter_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = projectFilter.edit();
        editor.clear();
        editor.apply();
    }

    public static int getCitySiteId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Returns 0 when no site id is stored.
        int site_id = preferences.getInt("city_site_id", 0);
        return site_id;
    }


    //设置是不是第一次进入首页
    public static void setIsFirstInHome(Context context, boolean isFirstIn) {
        SharedPreferences preferences = context.getSharedPreferences("app_use_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Uses a separate key from isFirstIn, so the home-screen flag is tracked on its own in
        // "app_use_info".
        editor.putBoolean("isFirstInHome", isFirstIn);
        editor.apply();
    }

    //获得是不是第一次进入首页
    public static boolean isFirstInHome(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("app_use_info", Context.MODE_PRIVATE);
        // Defaults to true until setIsFirstInHome stores false.
        return preferences.getBoolean("isFirstInHome", true);
    }

    //获取商家搜索的历史记录
    public static List<ShopSearchHistory> getCacheSearchShopKeyList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("shop_info", Context.MODE_PRIVATE);
        String search_shop_key = preferences.getString("search_key", null);
        // Returns null when the history string is missing, empty or "null". Otherwise GsonUtils
        // parses it, with the TypeToken naming the List<ShopSearchHistory> element type.
        if (!StringUtils.isEmpty(search_shop_key)) {
            return GsonUtils.fromJson(search_shop_key, new TypeToken<List<ShopSearchHistory>>() {
            });
        }
        return null;
    }
}
