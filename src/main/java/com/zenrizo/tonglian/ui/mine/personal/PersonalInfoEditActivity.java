/*
 * A screen that edits one profile attribute (nickname, phone or sex), chosen by the "edit_key"
 * extra and prefilled from the "key_userinfo" extra; start() puts both extras. Save validates the
 * input and hands it to EditUserInfoPresenter, which answers through showEditResultView or
 * showEditErrorView. On success the cached user JSON in the "user_info" preferences gets only the
 * edited field replaced. A RefreshPersonalInfoEvent is then posted and the screen closes.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.EditUserInfoContract;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.model.entity.login.RegisterResponseBean;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.presenter.mine.EditUserInfoPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.google.gson.reflect.TypeToken;

/**
 * 描述：修改信息页面
 */
public class PersonalInfoEditActivity extends BaseActivity implements EditUserInfoContract.View {

	@BindView(R.id.tvTitle)
	TextView mTvTitle;
	@BindView(R.id.etEdit)
	TextView mEtEditContent;
	@BindView(R.id.rgSex)
	RadioGroup mRadioGroupSex;
	//编辑类型  昵称:edit_nick  手机号码：edit_phone  性别：edit_sex
	private String mEditType;
	/**
	 * Holds "1" for male or "2" for female, and stays null until a choice is made. A sex edit
	 * cannot be saved while it is empty.
	 */
	private String mSex;

	/**
	 * mContent is the value passed in at launch. mContentNew is filled only for nick and phone
	 * edits, so for a sex edit it is still null when passed to the presenter.
	 */
	private String mContent;
	private String mContentNew;
	private EditUserInfoContract.Presenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public int getResLayoutId() {
		return R.layout.activity_personal_info_edit;
	}

	@Override
	public void initView() {
		mPresenter = new EditUserInfoPresenter(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The extra must be present, since mEditType is dereferenced with equals throughout. An
		// unknown type keeps the layout's default title and text field.
		mEditType = getIntent().getStringExtra("edit_key");
		if (mEditType.equals("edit_nick")) {
			mTvTitle.setText(getResources().getString(R.string.personal_info_edit_nick));
		} else if (mEditType.equals("edit_phone")) {
			mTvTitle.setText(getResources().getString(R.string.personal_info_edit_phone));
		} else if (mEditType.equals("edit_sex")) {
			mTvTitle.setText(getResources().getString(R.string.personal_info_edit_sex));
			// A sex edit swaps the free-text field for the radio group.
			mEtEditContent.setVisibility(View.GONE);
			mRadioGroupSex.setVisibility(View.VISIBLE);
		}
		// The tested string is a constant, so this block runs on every call.
		if (!StringUtils.isEmpty("key_userinfo")) {
			mContent = getIntent().getStringExtra("key_userinfo");
			if (mEditType.equals("edit_sex")) {
				// The display text is matched against the localized male and female strings to
				// pick the code. Any other text leaves mSex null and no button checked.
				if (mContent.equals(getResources().getString(R.string.personal_info_sex_male))) {
					mSex = "1";
					mRadioGroupSex.check(R.id.rbSexMale);
				} else if (mContent.equals(getResources().getString(R.string.personal_info_sex_female))) {
					mSex = "2";
					mRadioGroupSex.check(R.id.rbSexFemale);
				}
			}else {
				mEtEditContent.setText(mContent);
			}
		}
		// The listener is registered after the prefill check(), so prefilling does not trigger it;
		// mSex was already set directly above.
		mRadioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rbSexMale) {
					mSex = "1";
				} else if (i == R.id.rbSexFemale) {
					mSex = "2";
				}
			}
		});
	}

	@OnClick({R.id.ivBack, R.id.tvSave})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.tvSave:
				if (mEditType.equals("edit_nick")
						|| mEditType.equals("edit_phone")) {
					// Removes every space, not only the ends, so "Li Ming" is saved as "LiMing".
					// Input made only of spaces becomes empty and is rejected.
					mContentNew = mEtEditContent.getText().toString().replaceAll(" ","");
					if (StringUtils.isEmpty(mContentNew)) {
						ToastUtils.showShort(this, getResources().getString(R.string.personal_info_edit_null));
						return;
					}
				}
				if (mEditType.equals("edit_sex")) {
					if (StringUtils.isEmpty(mSex)) {
						ToastUtils.showShort(this, getResources().getString(R.string.personal_sex_hint));
						return;
					}
				}
				// The stored phone is always sent alongside the edited value. mSex is null here
				// for a nick edit unless it was set before.
				mPresenter.editUserInfo(mEditType, UserInfoUtils.getUserToken(this), mContentNew, UserInfoUtils.getUserPhone(this), mSex);
				break;
		}
	}

	public static void start(Context context, String type, String content) {
		Intent intent = new Intent(context, PersonalInfoEditActivity.class);
		intent.putExtra("edit_key", type);
		intent.putExtra("key_userinfo", content);
		context.startActivity(intent);
	}

	@Override
	public void showEditResultView(RegisterResponseBean bean) {
		// Starts from the cached user JSON, or from an empty UserBean when nothing is cached. Only
		// the edited field is then overwritten from the response, so the other cached fields
		// survive.
		String userString = UserInfoUtils.getUserInfo(this);
		UserBean userBean = new UserBean();
		if (!StringUtils.isEmpty(userString)) {
			userBean = GsonUtils.fromJson(userString, new TypeToken<UserBean>() {
			});
		}
		SharedPreferences.Editor editor = getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
		if (mEditType.equals("edit_nick")) {
			userBean.setUser_nick(bean.getUser_nick());
		} else if (mEditType.equals("edit_phone")) {
			userBean.setUser_phone(bean.getUser_phone());
		} else if (mEditType.equals("edit_sex")) {
			userBean.setSex(bean.getSex());
		}
		// The result is written under "userInfo" in the "user_info" preferences. apply() commits
		// asynchronously.
		editor.putString("userInfo", GsonUtils.toJson(userBean, true));
		editor.apply();
		RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));
		ToastUtils.showShort(this, getResources().getString(R.string.personal_info_edit_success));
		finish();
	}

	@Override
	public void showEditErrorView(String errorInfo) {
		// The empty-string concatenation turns a null message into the text "null" instead of
		// failing.
		ToastUtils.showShort(this, "" + errorInfo);
	}
}
