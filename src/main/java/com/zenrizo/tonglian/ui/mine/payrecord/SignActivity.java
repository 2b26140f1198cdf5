/*
 * Collects a handwritten signature on a SignaturePad in landscape and returns it to the caller as
 * PNG bytes. The commit tap takes the pad's bitmap, puts the encoded bytes in the result Intent
 * under "picture" with RESULT_OK, and finishes. Back finishes without setting a result, so the
 * caller sees the default cancelled result.
 */
package com.zenrizo.tonglian.ui.mine.payrecord;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.ui.common.base.BaseActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jasonxu.fuju.library.util.ImageUtils;

public class SignActivity extends BaseActivity {

    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;

    @Override
    public int getResLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to landscape orientation while signing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void initView() {
        // All three callbacks are empty, so nothing reacts to the pad's state, and commit works
        // whether or not anything was drawn.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {

            }
        });
    }

    @OnClick({R.id.rly_back, R.id.tv_commit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rly_back:
                finish();
                break;
            case R.id.tv_commit:  //确定
                //获取签名
                Bitmap bitmap = mSignaturePad.getSignatureBitmap();
                // The caller gets the signature from the "picture" extra as PNG-encoded bytes and
                // must decode it itself.
                Intent intent = new Intent();
                intent.putExtra("picture", ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.PNG));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
