/*
 * Stand-in for com.tbruyelle.rxpermissions2.RxPermissions, written from the app's callers: request(...)
 * answers true at once when the platform reports every permission granted; otherwise it asks the user
 * through a headless fragment and answers true only when all of them were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = PublishSubject.create();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return fragment.result;
    }

    /** Receives the answer to the permission request, which the platform gives to a fragment or an activity. */
    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> result;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
