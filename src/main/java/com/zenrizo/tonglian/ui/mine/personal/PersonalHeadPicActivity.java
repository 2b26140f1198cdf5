/*
 * Shows the user's head picture and replaces it with a photo taken from the album or camera,
 * cropped to a square and uploaded. A pick leads to beginCrop, the crop result comes back in
 * onActivityResult, and that sends the cropped file to the presenter. The presenter answers
 * through showUpdateHeadPortraitView, showUpdateHeadErroeView or showNetErrorView, and each of
 * these hides the progress HUD. On success the new URL is written into the stored user JSON and a
 * RefreshPersonalInfoEvent is posted so the profile screen reloads. mHeadPicUrl tracks the picture
 * shown and feeds the full-screen preview.
 */
package com.zenrizo.tonglian.ui.mine.personal;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.manager.ImageManager;
import com.zenrizo.tonglian.common.rxbus.RxBus;
import com.zenrizo.tonglian.common.utils.GsonUtils;
import com.zenrizo.tonglian.common.utils.ImageLoaderUtils;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.ToastUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.common.utils.media.MediaFile;
import com.zenrizo.tonglian.common.utils.media.MediaFileImp;
import com.zenrizo.tonglian.common.utils.media.MediaUtils;
import com.zenrizo.tonglian.contract.mine.PersonalHeadPicContract;
import com.zenrizo.tonglian.event.RefreshPersonalInfoEvent;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.UserHeadUpdataBean;
import com.zenrizo.tonglian.presenter.mine.PersonalHeadPicPresenter;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.zenrizo.tonglian.ui.shop.ImageScanActivity;
import com.google.gson.reflect.TypeToken;
import com.jasonxu.fuju.library.widget.CircleImageView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;

public class PersonalHeadPicActivity extends BaseActivity implements PersonalHeadPicContract.View {

  @BindView(R.id.tvTitle) TextView mTvTitle;

  @BindView(R.id.img_head) CircleImageView mHeadPicImage;

  private static final int IMAGE_PICKER = 17;

  /**
   * Extra key that start fills and initData reads for the current picture URL.
   */
  private static final String EXTRA_KEY_HEAD_PIC = "head_pic";

  /**
   * Shown while an upload runs; it is cancellable, so the user can dismiss it before the presenter
   * answers.
   */
  private KProgressHUD mProgressHud;

  private PersonalHeadPicContract.Presenter mPresenter;

  private ImageManager mImageManager;

  /**
   * URL of the picture on screen, taken from the intent and replaced after a successful upload.
   */
  private String mHeadPicUrl;

  @Override
  public int getResLayoutId() {
    return R.layout.activity_mine_personal_headpic;
  }

  @Override
  public void initView() {
    mTvTitle.setText(getResources().getString(R.string.personal_setting_headPic));
    mProgressHud =
        KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);

    ImageLoaderUtils.initImagePicker(false, true, 1);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    mPresenter = new PersonalHeadPicPresenter(this, this);
    mImageManager = new ImageManager(this);

    // Only a non-empty URL enables the image. Otherwise the default drawable is shown and the view
    // is disabled, so tapping it does not open a preview of a null URL.
    if (getIntent().hasExtra(EXTRA_KEY_HEAD_PIC)
        && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_KEY_HEAD_PIC))) {
      mHeadPicUrl = getIntent().getStringExtra(EXTRA_KEY_HEAD_PIC);
      mImageManager.loadUrlImage4(getIntent().getStringExtra(EXTRA_KEY_HEAD_PIC), mHeadPicImage);
      mHeadPicImage.setEnabled(true);
    } else {
      mImageManager.loadResImage(R.drawable.ic_default_headpic, mHeadPicImage);
      mHeadPicImage.setEnabled(false);
    }
  }

  @OnClick({ R.id.ivBack, R.id.img_head, R.id.ll_photo_album, R.id.ll_take_photo })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivBack:
        finish();
        break;
      case R.id.img_head:
        // The preview gets a one-element list holding mHeadPicUrl and opens at index 0.
        Intent intent = new Intent(this, ImageScanActivity.class);
        ArrayList<String> images = new ArrayList<>();
        images.add(mHeadPicUrl);
        intent.putExtra("images", images);
        intent.putExtra("current_position", 0);
        startActivity(intent);
        break;
      case R.id.ll_photo_album:
        MediaUtils.getInstance()
            .openAlbum(this, MediaUtils.MediaType.PHOTO, true, 1, list -> {
                if (list.isEmpty()) {
                    ToastUtils.showShort(this, "没有数据");
                    return;
                }
                LogUtils.e("picker_path", list.get(0).path());
                beginCrop(Uri.fromFile(new File(list.get(0).path())));
            });

        break;
      case R.id.ll_take_photo:
        MediaUtils.getInstance()
            .openCamera(this, MediaUtils.MediaType.PHOTO, file -> {
                // The captured file's path is read 500 ms later. An empty path returns silently
                // with no toast, unlike the album branch.
                new Handler().postDelayed(() -> {
                    ArrayList<MediaFile> list = new ArrayList<>();
                    if (!StringUtils.isEmpty(file.path())) {
                        list.add(new MediaFileImp(file.path()));
                    }
                    if (list.isEmpty()) {
                        return;
                    }
                    LogUtils.e("picker_path", list.get(0).path());
                    beginCrop(Uri.fromFile(new File(list.get(0).path())));
                }, 500);
            });
        break;
      default:
        break;
    }
  }

  @Override
  public void showNetErrorView(String msg) {
    super.showNetErrorView(msg);
    hideProgressLoading();
  }

  @Override
  public void showUpdateHeadPortraitView(UserHeadUpdataBean mUserHeadUpdataBean) {
    hideProgressLoading();
    // An empty file name leaves the picture, the stored profile and the event untouched, although
    // the HUD is already hidden.
    if (!TextUtils.isEmpty(mUserHeadUpdataBean.getFile_name())) {
      mHeadPicUrl = mUserHeadUpdataBean.getFile_name();
      mImageManager.loadUrlImage3(mUserHeadUpdataBean.getFile_name(), mHeadPicImage);

      // If no stored JSON exists, a fresh UserBean is used, so the saved record then carries only
      // the new picture URL.
      String user_info = UserInfoUtils.getUserInfo(this);
      UserBean userBean = new UserBean();
      if (!StringUtils.isEmpty(user_info)) {
        userBean = GsonUtils.fromJson(user_info, new TypeToken<UserBean>() {
        });
      }
      SharedPreferences preferences = this.getSharedPreferences("user_info", MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      userBean.setUser_pic(mHeadPicUrl);
      String json = GsonUtils.toJson(userBean, true);
      editor.putString("userInfo", json);
      editor.apply();

      // PersonalInfoActivity listens for this event and re-reads the profile it just stored.
      RxBus.getInstance().post(new RefreshPersonalInfoEvent(true));
    }
  }

  @Override
  public void showUpdateHeadErroeView(String msg) {
    hideProgressLoading();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 裁剪好的方图压缩后上传
    if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
      showProgressLoading();
      ArrayList<MediaFile> list = new ArrayList<>();
      // The cropped file is sent as a single-item list together with the user's token.
      list.add(new MediaFileImp(Crop.getOutput(data).getPath()));
      mPresenter.updateHeadPortrait(UserInfoUtils.getUserToken(this), list);
    }
  }

  private void beginCrop(Uri source) {
    // Every crop writes to the same cropped.jpg in the cache directory, so each new crop
    // overwrites the last. The result returns to onActivityResult under Crop.REQUEST_CROP.
    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped.jpg"));
    Crop.of(source, destination).asSquare().start(this);
  }

  @Override
  protected void onDestroy() {
    // The presenter is unsubscribed and the HUD dismissed before the activity is torn down, so no
    // dialog window outlives it.
    mPresenter.unSubscribe();
    hideProgressLoading();
    super.onDestroy();
  }

  private void showProgressLoading() {
    if (mProgressHud != null) {
      mProgressHud.show();
    }
  }

  /**
   * The isShowing check lets this be called from several result paths and from onDestroy without
   * dismissing twice.
   */
  private void hideProgressLoading() {
    if (mProgressHud != null && mProgressHud.isShowing()) {
      mProgressHud.dismiss();
    }
  }

  /**
   * A null or empty headPic makes the screen show the default picture with preview disabled.
   */
  public static void start(Context context, String headPic) {
    Intent intent = new Intent(context, PersonalHeadPicActivity.class);
    intent.putExtra(EXTRA_KEY_HEAD_PIC, headPic);
    context.startActivity(intent);
  }
}
