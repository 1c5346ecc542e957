/*
 * Presenters keep their view between attachView and detachView, and getV returns null after
 * detaching, so callbacks should check isAttachedV before using it. request subscribes on an IO
 * thread and delivers both outcomes on the main thread.
 */
package com.calvalia.shopkeeper.base;

import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.api.ApiService;
import com.calvalia.shopkeeper.mvp.IPresenter;
import com.calvalia.shopkeeper.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the attached view and runs requests on an IO thread, answering on the main thread.
 */
public class BasePresenter<V extends IView> implements IPresenter<V> {
    private V v;

    public BasePresenter() {
    }

    @Override
    public void attachView(V v) {
        this.v = v;
    }

    @Override
    public void detachView() {
        v = null;
    }

    @Override
    public V getV() {
        return v;
    }

    @Override
    public boolean isAttachedV() {
        return v != null;
    }

    public ApiService getApi() {
        return Api.getApiService();
    }

    /**
     * Subscribes immediately. A result goes to onSuccess and any error from the observable goes to
     * onFailed, both on the Android main thread.
     */
    public <T> void request(Observable<T> observable, OnRespListener<T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailed);
    }

    /**
     * Callback pair for request; exactly one of the two is called per subscription unless the
     * observable completes empty.
     */
    public interface OnRespListener<T> {
        void onSuccess(T t);

        void onFailed(Throwable e);
    }
}
