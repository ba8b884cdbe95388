// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), for running this app here: asks the phone
// for runtime permissions through the activity's ActivityResultRegistry and reports what it grants as an RxJava 2
// Observable. Permissions already granted are answered at once without asking.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {

    private static final AtomicInteger sRequests = new AtomicInteger();

    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for all permissions together and emits one Permission, granted only if every one is. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            Runnable ask = () -> request(emitter, permissions);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(ask);
            }
        });
    }

    private FragmentActivity activity() {
        return mActivity != null ? mActivity : mFragment.requireActivity();
    }

    private void request(ObservableEmitter<Permission> emitter, String[] permissions) {
        final FragmentActivity activity = activity();
        // An empty list emits one granted Permission here, unlike the library, which throws
        // IllegalArgumentException.
        boolean all = true;
        for (String p : permissions) {
            all &= isGranted(p);
        }
        if (all) {
            emit(emitter, activity, permissions, null);
            return;
        }
        final ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = activity.getActivityResultRegistry().register(
                "rxpermissions#" + sRequests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (holder[0] != null) {
                        holder[0].unregister();
                    }
                    emit(emitter, activity, permissions, result);
                });
        holder[0].launch(permissions);
    }

    private void emit(ObservableEmitter<Permission> emitter, FragmentActivity activity, String[] permissions,
                      Map<String, Boolean> answers) {
        boolean granted = true;
        boolean rationale = false;
        for (String p : permissions) {
            Boolean answer = answers != null ? answers.get(p) : null;
            boolean ok = answer != null ? answer : isGranted(p);
            granted &= ok;
            if (!ok) {
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
            emitter.onComplete();
        }
    }
}
