/*
 * A title-less dialog fragment that confirms removing the Weixin binding. Cancel just dismisses
 * it. OK sends the user id, buyer id and token to WeixinUnBindPresenter, which reports back
 * through showUnBindResultView or showNetErrorView. On code "200" the dialog clears the buyer
 * fields in the cached user JSON, posts RefreshPersonalInfoEvent and closes. Any other code shows
 * the server message and leaves the dialog open so the user can retry or cancel.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.WeixinUnBindContract;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.presenter.mine.WeixinUnBindPresenter;
import com.google.gson.Gson;

public class WeixinUnBindDialog extends AppCompatDialogFragment implements WeixinUnBindContract.View {

	WeixinUnBindContract.Presenter mPresenter;

	public static WeixinUnBindDialog newInstance() {
		return new WeixinUnBindDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE drops the dialog title bar, and theme 0 keeps the default theme.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_unbind_weixin_layout, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// A new presenter is created each time the view is built, so a recreated view never reuses
		// an old one.
		mPresenter = new WeixinUnBindPresenter(this);
		TextView cancle = (TextView) view.findViewById(R.id.tvCancle);
		TextView ok = (TextView) view.findViewById(R.id.tvOk);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ids and token are read through the application instance, not the hosting
				// activity.
				mPresenter.UnBindWx(UserInfoUtils.getUserId(AppApplication.getInstance()),
						UserInfoUtils.getBuyerId(AppApplication.getInstance()),
						UserInfoUtils.getUserToken(AppApplication.getInstance()));
			}
		});
	}

	@Override
	public void showNetErrorView(String error) {
		ToastUtils.showShort(getActivity(), error);
	}

	@Override
	public void showUnBindResultView(BaseResponse baseResponse) {
		// The code is compared as a string, so it must be non-null, and only the exact text "200"
		// counts as success.
		if (baseResponse.getCode().equals("200")) {
			ToastUtils.showShort(getActivity(), "解绑成功");
			clearUserWxInfo();
			RxBus.getInstance().post(new RefreshPersonalInfoEvent("true"));
			dismiss();
		} else {
			ToastUtils.showShort(getActivity(), baseResponse.getMsg());
		}
	}

	private void clearUserWxInfo() {
		// Changes the cache only when cached info exists. buyer_nick becomes empty and buyer_id
		// becomes 0, while every other field is read and written back unchanged through Gson.
		Gson gson = new Gson();
		String userString = UserInfoUtils.getUserInfo(getActivity());
		if (!StringUtils.isEmpty(userString)) {
			UserBean userBean = gson.fromJson(userString, UserBean.class);
			userBean.setBuyer_nick("");
			userBean.setBuyer_id(0);
			SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
			editor.putString("userInfo", gson.toJson(userBean).toString());
			editor.apply();
		}
	}

	/**
	 * Both loading hooks do nothing, so no progress indicator appears while the unbind request is
	 * pending.
	 */
	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void hideLoading() {

	}
}
