/*
 * Adds no members; all behaviour comes from BasePresenter, typed to AfterDetailActivity.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.AfterDetailActivity;
import com.calvalia.shopkeeper.base.BasePresenter;

public class AfterDetailP extends BasePresenter<AfterDetailActivity> {
}
