/*
 * Hosts the search screen: a title bar with a text field and a search button above one container
 * that holds three fragments, only one of them visible at a time. onCreate finds the fragments the
 * fragment manager restored by tag, wires the views, then adds all three and leaves the default
 * one showing. A search from the button, the keyboard or a history tag goes through searchData to
 * the presenter, which answers through the show* methods and addSearchKey. Those methods switch
 * the visible fragment and pass the new state into it. mCurrentType records the visible fragment,
 * so the back arrow can return to the default view before closing the screen.
 */
package com.selralio.hycha.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.base.MvpUtilActivity;
import com.selralio.hycha.search.fragment.SearchDefaultFragment;
import com.selralio.hycha.search.fragment.SearchNoResultFragment;
import com.selralio.hycha.search.fragment.SearchResultFragment;
import com.selralio.hycha.search.presenter.SearchPresenter;
import com.selralio.hycha.search.view.SearchView;
import com.selralio.hycha.util.UltimateBarUtils;

public class SearchActivity extends MvpUtilActivity<SearchPresenter> implements SearchView {

    /**
     * Fragment type codes taken by switchFragment and held in mCurrentType; the back arrow treats
     * any value other than DEFAULT as a view to leave.
     */
    public static final int SEARCH_FRAGMENT_TYPE_DEFAULT = 0;
    public static final int SEARCH_FRAGMENT_TYPE_RESULT = 1;
    public static final int SEARCH_FRAGMENT_TYPE_NO_RESULT = 2;

    private EditText mEtSearch;
    private TextView mBtnSearch;
    private View mLlSearch;
    private View mTitleBar;
    private TextView mTitleBarTitle;
    private View mTitleBarBack;

    private SearchDefaultFragment mSearchDefaultFragment;
    private SearchResultFragment mSearchResultFragment;
    private SearchNoResultFragment mSearchNoResultFragment;
    private int mCurrentType = SEARCH_FRAGMENT_TYPE_DEFAULT;

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UltimateBarUtils.statusBarLightMode(this);
        setContentView(R.layout.activity_search);
        // initData must run before loadData so that switchFragment shows restored fragments
        // instead of adding duplicates under the same tags.
        initData();
        initView();
        initListener();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // After a recreate the fragment manager has restored the three fragments; reuse them.
        FragmentManager fm = getSupportFragmentManager();
        mSearchDefaultFragment = (SearchDefaultFragment) fm.findFragmentByTag("default");
        mSearchResultFragment = (SearchResultFragment) fm.findFragmentByTag("result");
        mSearchNoResultFragment = (SearchNoResultFragment) fm.findFragmentByTag("no_result");
    }

    private void initView() {
        mTitleBar = findViewById(R.id.rl_titlebar);
        // Top padding equal to the status bar height keeps the title content below the status bar.
        mTitleBar.setPadding(0,getStatusBarHeight(),0,0);
        mTitleBarTitle = findViewById(R.id.title_name);

        mTitleBarBack = findViewById(R.id.title_back);
        mTitleBarBack.setOnClickListener(v -> {
            // From the result or no-result view the back arrow first returns to the default
            // history view; only a press from there closes the screen.
            if (mCurrentType != SEARCH_FRAGMENT_TYPE_DEFAULT) {
                switchFragment(SEARCH_FRAGMENT_TYPE_DEFAULT);
            } else {
                finish();
            }
        });

        mLlSearch = findViewById(R.id.title_search);
        mLlSearch.setVisibility(View.VISIBLE);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.setHint("请输入新闻标题");
        mBtnSearch = findViewById(R.id.title_right);
        mBtnSearch.setText(getString(R.string.search));
        mBtnSearch.setTextSize(16);
        mBtnSearch.setVisibility(View.VISIBLE);
        mBtnSearch.setTextColor(ColorUtils.getColor(R.color.color_theme));
        mBtnSearch.setOnClickListener((v) -> {
            String search = mEtSearch.getText().toString().trim();
            searchData(search);
            hideInputKeyboard();
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's send action, and also the Enter key on its key-down event
                // only, so one press does not search twice; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String search = mEtSearch.getText().toString().trim();
                    searchData(search);
                    hideInputKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    private void initListener() {

    }

    private void loadData() {
        // Adds the result and no-result fragments first and the default one last, in three
        // separate transactions, so all three exist for later addSearchKey and show* calls while
        // the default view ends up visible and mCurrentType ends as DEFAULT.
        switchFragment(SEARCH_FRAGMENT_TYPE_RESULT);
        switchFragment(SEARCH_FRAGMENT_TYPE_NO_RESULT);
        switchFragment(SEARCH_FRAGMENT_TYPE_DEFAULT);
    }

    private void switchFragment(int type) {
        mCurrentType = type;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding every existing fragment first means the show or add below leaves exactly one
        // visible.
        hideAllFragment(ft);
        switch (type) {
            case SEARCH_FRAGMENT_TYPE_DEFAULT:
                // A null field means the fragment was neither restored nor added yet, so it is
                // created and added under the tag that initData looks up.
                if (mSearchDefaultFragment != null) {
                    ft.show(mSearchDefaultFragment);
                } else {
                    mSearchDefaultFragment = SearchDefaultFragment.newInstance();
                    ft.add(R.id.fl_content, mSearchDefaultFragment, "default");
                }
                break;
            case SEARCH_FRAGMENT_TYPE_RESULT:
                if (mSearchResultFragment != null) {
                    ft.show(mSearchResultFragment);
                } else {
                    mSearchResultFragment = SearchResultFragment.newInstance();
                    ft.add(R.id.fl_content, mSearchResultFragment, "result");
                }
                break;
            case SEARCH_FRAGMENT_TYPE_NO_RESULT:
                if (mSearchNoResultFragment != null) {
                    ft.show(mSearchNoResultFragment);
                } else {
                    mSearchNoResultFragment = new SearchNoResultFragment();
                    ft.add(R.id.fl_content, mSearchNoResultFragment, "no_result");
                }
                break;
        }
        // Allowing state loss lets the switch commit even after the activity's state has been
        // saved, for example when a presenter callback arrives while the screen is in the
        // background.
        ft.commitAllowingStateLoss();
    }

    private void hideAllFragment(FragmentTransaction ft) {
        if (mSearchDefaultFragment != null) {
            ft.hide(mSearchDefaultFragment);
        }
        if (mSearchResultFragment != null) {
            ft.hide(mSearchResultFragment);
        }
        if (mSearchNoResultFragment != null) {
            ft.hide(mSearchNoResultFragment);
        }
    }

    public void searchData(String key) {
        // A non-empty key is written back into the field with the cursor at its end, which matters
        // when the key comes from a history tag; the presenter is called even for an empty key.
        if (!TextUtils.isEmpty(key)) {
            mEtSearch.setText(key);
            mEtSearch.setSelection(key.length());
        }
        mvpPresenter.search(key, true);
    }

    public void showDefaultView() {
        switchFragment(SEARCH_FRAGMENT_TYPE_DEFAULT);
        // Switching back also reloads the history tags from storage.
        if (mSearchDefaultFragment != null) {
            mSearchDefaultFragment.refreshLocalHistoryView();
        }
    }

    public void showSearchLoadingView() {
        // Loading and no-result share one fragment; only its tip text differs between the two
        // calls.
        switchFragment(SEARCH_FRAGMENT_TYPE_NO_RESULT);
        if (mSearchNoResultFragment != null) {
            mSearchNoResultFragment.searchLoading();
        }
    }

    public void showNoResultView() {
        switchFragment(SEARCH_FRAGMENT_TYPE_NO_RESULT);
        if (mSearchNoResultFragment != null) {
            mSearchNoResultFragment.searchNoResult();
        }
    }

    public void showResultView() {
        switchFragment(SEARCH_FRAGMENT_TYPE_RESULT);
    }

    public void addSearchKey(String key) {
        // Hands the keyword to the result fragment, which starts a refresh from page 1 with it.
        if (mSearchResultFragment != null) {
            if (mSearchResultFragment instanceof SearchResultFragment) {
                mSearchResultFragment.searchKey(key);
            }
        }
    }

    public void refreshHistoryView() {
        if (mSearchDefaultFragment != null) {
            mSearchDefaultFragment.refreshLocalHistoryView();
        }
    }

    @Override
    public void getMessageFail(String msg) {
        toastShow(msg);
    }
}
