package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the QR code library's scanner screen. The camera can't be had here: the fragment
 * shows the layout set by CodeUtils.setFragmentArgs (or an empty view) and keeps the callback for
 * scan results, which no camera frame ever reaches.
 */
public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(CodeUtils.LAYOUT_ID)) {
            return inflater.inflate(bundle.getInt(CodeUtils.LAYOUT_ID), container, false);
        }
        return new FrameLayout(getActivity());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
