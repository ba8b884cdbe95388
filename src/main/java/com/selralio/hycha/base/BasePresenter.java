package com.selralio.hycha.base;

import com.selralio.hycha.api.ApiService;
import com.selralio.hycha.net.ApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * MVP Presenter 基类：持有 View 与接口服务，请求在 io 线程执行、主线程回调
 */
public class BasePresenter<V extends BaseView> {

    public V mvpView;
    public ApiService apiService;
    private CompositeSubscription mCompositeSubscription;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
        // A new service is created on every attach.
        apiService = ApiClient.retrofit().create(ApiService.class);
    }

    /**
     * 页面销毁时调用：取消未完成的请求并解除 View
     */
    public void detachView() {
        // Pending requests are cancelled before the view is cleared, so their callbacks do not run
        // after the detach.
        onUnsubscribe();
        this.mvpView = null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addSubscription(Observable observable, Subscriber subscriber) {
        // An unsubscribed CompositeSubscription cancels anything added to it later. onUnsubscribe
        // resets this to null so later requests get a new group.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        mCompositeSubscription = null;
    }
}
