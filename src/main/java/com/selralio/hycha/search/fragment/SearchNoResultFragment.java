/*
 * Shows one tip line, which the activity sets through searchLoading to an in-search message or
 * through searchNoResult to a no-result message.
 */
package com.selralio.hycha.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selralio.hycha.R;
import com.selralio.hycha.base.BaseFragment;

public class SearchNoResultFragment extends BaseFragment {

    private TextView mTvSearchTip;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_no_result, container, false);

        mTvSearchTip = rootView.findViewById(R.id.tv_search_tip);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void refreshTipView(String text) {
        // The text view is null until onCreateView runs, so a tip set before then is dropped
        // rather than throwing.
        if (mTvSearchTip != null) {
            mTvSearchTip.setText(text);
        }
    }

    public void searchLoading() {
        refreshTipView(this.getString(R.string.in_search));
    }

    public void searchNoResult() {
        refreshTipView(this.getString(R.string.found_search_no_result));
    }
}
