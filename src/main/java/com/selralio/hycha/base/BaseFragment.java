package com.selralio.hycha.base;

import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    public void toastShow(String content) {
        // Also returns when the fragment has no context (not attached), because there is nothing
        // to show the toast on.
        if (content == null || content.isEmpty() || getContext() == null) {
            return;
        }
        // The application context keeps the toast from holding the Activity.
        Toast.makeText(getContext().getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    public void toastShowCenter(String content) {
        if (content == null || content.isEmpty() || getContext() == null) {
            return;
        }
        Toast toast = Toast.makeText(getContext().getApplicationContext(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
