/*
 * Builds WeChat share requests and sends them through the WeChat OpenSDK: web-page links for shop,
 * office, invite and caller-given pages, plus a mini-program card for a shop. Each public method
 * creates a new IWXAPI and checks that WeChat is installed. If it is, the method registers the app
 * id, fills a WXMediaMessage with title, description and thumbnail, and sends it in a
 * SendMessageToWX.Req. If it is not, the method only shows a toast. Thumbnails come from the
 * caller's bitmap, the app logo resource, or a layout rendered from shop data. The Activity given
 * at construction supplies every context and resource these steps need.
 */
package com.zenrizo.tonglian.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.model.entity.shops.ShopDetailBaen;
import com.jasonxu.fuju.library.util.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信
 */
public class WXShareUtils {
    /**
     * The Activity passed to this instance's constructor.
     */
    private Activity mContext;
    /**
     * Replaced by a newly created API object at the start of every share method, so no method
     * depends on one created by an earlier call.
     */
    private IWXAPI wxApi;

    /**
     * Edge length in pixels for the square thumbnails. Every createScaledBitmap here uses it for
     * both width and height, so a 300x200 source is stretched to 150x150.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The Activity is kept for resources, layout inflation, toasts and as the context handed to
     * WXAPIFactory.
     */
    public WXShareUtils(Activity context) {
        mContext = context;
    }

    /**
     * 分享商铺详情到微信
     */
    public void weiChatShareShopDetail(String shopId, Bitmap shakeBitmap, String webUrl, String desc, String userId, int scene) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        // Everything below depends on WeChat being installed. When it is not, nothing is
        // registered or sent and the user only sees a toast.
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            // Only webUrl passes through Uri.encode, so spaces or '&' in it cannot split the query
            // string. shopId and userId are appended as given.
            webPage.webpageUrl = "https://api.housing.example/index/shareShop?id=" + shopId + "&housename=" + Uri.encode(webUrl) + "&user_id=" + userId + "&share=1&isC=1";
            WXMediaMessage msg = new WXMediaMessage(webPage);
            if (!StringUtils.isEmpty(webUrl)) {
                msg.title = webUrl;
            } else {
                // An empty title is replaced with a single space rather than left empty. The
                // description below gets the same treatment.
                msg.title = " ";
            }
            if (!StringUtils.isEmpty(desc)) {
                msg.description = desc;
            } else {
                msg.description = " ";
            }
            // A caller bitmap is scaled to 150x150 and passed through BitmapUtils.comp, then set
            // with setThumbImage. Without one, the app logo is scaled and its bytes are set
            // directly as thumbData.
            if (shakeBitmap != null) {
                Bitmap thumb = Bitmap.createScaledBitmap(shakeBitmap, THUMB_SIZE, THUMB_SIZE, true);
                Bitmap bitmap = BitmapUtils.comp(thumb);
                msg.setThumbImage(bitmap);
            } else {
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.about_logo);
                Bitmap thumbScale = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                // The decoded full-size logo is recycled once the scaled copy exists, because only
                // the copy is used afterwards.
                thumb.recycle();
                msg.thumbData = BitmapUtils.bmpToByteArray(thumbScale, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the current time in milliseconds as a decimal string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The caller chooses the target through scene, for example
            // SendMessageToWX.Req.WXSceneSession, which weChatMiniShare uses for a chat.
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.weixin_noinstalled));
        }
    }


    /**
     * Shares an invite link that carries userId as referrer_id. The title is filled from the
     * user's nickname, the description is fixed, and the thumbnail is always the app logo.
     */
    public void weiChatShareInvite(String userId, int scene) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = "https://api.housing.example/app_broker/index_tl?referrer_source=10&referrer_id=" + userId;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            // The invite_share_title resource is used as a format string, and its placeholder is
            // filled with the nickname from UserInfoUtils.
            msg.title = String.format(mContext.getResources().getString(R.string.invite_share_title), UserInfoUtils.getUserNick(mContext));
            msg.description = mContext.getResources().getString(R.string.invite_share_descript);
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.about_logo);
            Bitmap thumbScale = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbScale, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.weixin_noinstalled));
        }
    }

    /**
     * Shares a caller-built link. Here name becomes the title, msgTitle becomes the description
     * and i is the scene. Unlike the detail shares, empty values are not replaced with a space.
     */
    public void weiXinShare(String url, String name, String msgTitle, int i) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = name;
            msg.description = msgTitle;
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.about_logo);
            Bitmap thumbScale = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            thumb.recycle();
            msg.thumbData = BitmapUtils.bmpToByteArray(thumbScale, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = i;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.weixin_noinstalled));
        }
    }

    /**
     * Sends a mini-program card for a shop to a chat session. The card's title comes from the
     * bean, its description from the item advantage, and its thumbnail is rendered by getThumb.
     */
    public void weChatMiniShare(String id, ShopDetailBaen shopsShareBean) {
        String desc;
        // A null or empty advantage yields an empty description.
        if (shopsShareBean.getItem_advantage()==null||StringUtils.isEmpty(shopsShareBean.getItem_advantage())){
            desc="";
        }else{
            desc = shopsShareBean.getItem_advantage();
        }

        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // Fixed value for the object's webpageUrl field. The page actually opened is chosen by
            // userName and path below.
            miniProgramObj.webpageUrl = "http://www.qq.com";
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
            // Opens the mini-program's detail page with the shop id as the id query value, e.g. id
            // 42 gives "/pages/xiangqing/index?id=42".
            miniProgramObj.path = "/pages/xiangqing/index?id=" + id;

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shopsShareBean.getTitle();
            msg.description = desc;

            msg.thumbData = getThumb(shopsShareBean);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Yields "webpage" followed by the current milliseconds, unlike the other methods,
            // which use the bare milliseconds.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The scene is fixed to a chat session. This method takes no scene argument.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.weixin_noinstalled));
        }
    }

    /**
     * A null type returns only the millisecond string. Otherwise the type prefixes it.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Inflates the share layout, fills in rent, industry and address from the bean, and renders
     * the view to a bitmap. It returns PNG bytes of that rendered bitmap.
     */
    private byte[] getThumb(ShopDetailBaen shopsShareBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wechat_mini_share_bgm, null);
        TextView rent = view.findViewById(R.id.tvRent);
        showPriceView(rent, shopsShareBean);
        TextView yetai = view.findViewById(R.id.tvYetai);
        // Text is only set when the bean value is non-empty, so an empty value leaves the layout's
        // own text in place. The address follows the same rule.
        if (!StringUtils.isEmpty(shopsShareBean.getIndustry_type())) {
            yetai.setText(shopsShareBean.getIndustry_type());
        }
        TextView address = view.findViewById(R.id.tvAddress);
        if (!StringUtils.isEmpty(shopsShareBean.getAddress())) {
            address.setText(shopsShareBean.getAddress());
        }

        Bitmap bitmap = ImageUtils.view2Bitmap(view);
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        byte[] thumByte = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG);
        return thumByte;
    }

    /**
     * 租金
     *
     * @param textView
     * @param data
     */
    private void showPriceView(TextView textView, ShopDetailBaen data) {
        // The price text is the string form of the bean's rent price. The text view is cleared
        // only when that string is empty.
        String price = String.valueOf(data.getRent_price());
        if (StringUtils.isEmpty(price)) {
            textView.setText("");
        } else {
            // The rent type picks the unit suffix. For example, a price string "3000" with type 4
            // shows "3000元/年". Types outside 1 to 5 fall to the same monthly suffix as type 1.
            switch (data.getRent_type()) {
                case 1:
                    textView.setText(price + "元/月");
                    break;
                case 2:
                    textView.setText(price + "营业额扣点%");
                    break;
                case 3:
                    textView.setText(price + "元/天/㎡");
                    break;
                case 4:
                    textView.setText(price + "元/年");
                    break;
                case 5:
                    textView.setText(price + "元/月/㎡");
                    break;
                default:
                    textView.setText(price + "元/月");
            }
        }
    }

    /**
     * Same flow as weiChatShareShopDetail, but the link points to ShareOfficeRoom with an int id.
     * webUrl again serves as the title and the encoded housename value.
     */
    public void weiChatShareOfficeDetail(int id, Bitmap shakeBitmap, String webUrl, String desc, String userId, int scene) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = "https://api.housing.example/index/ShareOfficeRoom?id=" + id + "&housename=" + Uri.encode(webUrl) + "&user_id=" + userId + "&share=1&isC=1";
            WXMediaMessage msg = new WXMediaMessage(webPage);
            if (!StringUtils.isEmpty(webUrl)) {
                msg.title = webUrl;
            } else {
                msg.title = " ";
            }
            if (!StringUtils.isEmpty(desc)) {
                msg.description = desc;
            } else {
                msg.description = " ";
            }
            if (shakeBitmap != null) {
                Bitmap thumb = Bitmap.createScaledBitmap(shakeBitmap, THUMB_SIZE, THUMB_SIZE, true);
                Bitmap bitmap = BitmapUtils.comp(thumb);
                msg.setThumbImage(bitmap);
            } else {
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.about_logo);
                Bitmap thumbScale = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = BitmapUtils.bmpToByteArray(thumbScale, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.weixin_noinstalled));
        }
    }
}
