/*
 * Contract for attaching, detaching, fetching and checking a view.
 */
package com.calvalia.shopkeeper.mvp;

public interface IPresenter<V extends IView> {
    void attachView(V v);

    void detachView();

    V getV();

    boolean isAttachedV();
}
