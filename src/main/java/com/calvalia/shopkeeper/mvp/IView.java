/*
 * View contract giving a layout id and setup hooks, as a LifecycleOwner.
 */
package com.calvalia.shopkeeper.mvp;

import androidx.lifecycle.LifecycleOwner;

public interface IView extends LifecycleOwner {
    int getLayoutId();

    void initData();

    void initListener();
}
