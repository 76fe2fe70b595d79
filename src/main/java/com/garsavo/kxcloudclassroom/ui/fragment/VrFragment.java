/*
 * Holds a single button that opens the "url" argument through the inherited startBrowserActivity.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsavo.kxcloudclassroom.R;

public class VrFragment extends BaseFragment {

    @BindView(R.id.btn)
    Button btn;

    @Override
    public void onReceive(Object data) {

    }

    @Override
    public void onReceive(Object data, int type) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vr;
    }

    @Override
    protected void initView(View layoutView) {

    }

    @Override
    protected void loadData(int page) {

    }


    @OnClick(R.id.btn)
    public void onViewClicked() {
        // The url is read at click time from the arguments and passed with 0 as the first
        // argument.
        String url = getArguments().getString("url");
        startBrowserActivity(0,url);
    }
}
