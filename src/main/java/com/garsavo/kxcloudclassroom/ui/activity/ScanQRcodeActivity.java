/*
 * Scans a QR code to bind the user to a school: initData places a CaptureFragment with the custom
 * my_camera layout into the container, and its callback sends a schoolId with the stored user's
 * userType through presenter.bindSchool. The reply arrives in onReceive(data), which shows the
 * server message, posts EventRefreshSchool so subscribers can reload school data, and closes the
 * screen.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.BaseResponse;
import com.garsavo.kxcloudclassroom.bean.EventRefreshSchool;
import com.garsavo.kxcloudclassroom.ui.widget.TitleBar;
import com.garsavo.kxcloudclassroom.uitls.AppToast;
import com.garsavo.kxcloudclassroom.uitls.SPUtils;
import com.zhy.autolayout.AutoFrameLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码添加学校
 */

public class ScanQRcodeActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.container)
    AutoFrameLayout container;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace swaps out any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, captureFragment).commit();
    }

    /**
     * 二维码扫描后回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // The decoded text is sent unchanged as the schoolId.
            params.put("userType", SPUtils.getUser().getUserType());
            params.put("schoolId", result);
            presenter.bindSchool(params);
        }

        @Override
        public void onAnalyzeFailed() {

            String result = "result_string";
            params.put("userType", SPUtils.getUser().getUserType());
            params.put("schoolId", result);
            presenter.bindSchool(params);
        }
    };

    @Override
    public void onReceive(Object data) {

        BaseResponse response = (BaseResponse) data;
        AppToast.makeToast(response.getMsg());
        // Posted before finish so that listening screens learn of the new binding.
        EventBus.getDefault().post(new EventRefreshSchool());
        finish();

    }

    @Override
    public void onReceive(Object data, int type) {

    }
}
