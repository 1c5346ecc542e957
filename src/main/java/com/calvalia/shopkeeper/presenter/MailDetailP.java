/*
 * Presenter for the mail detail screen that adds nothing beyond BasePresenter.
 */
package com.calvalia.shopkeeper.presenter;

import com.calvalia.shopkeeper.activity.MailDetailActivity;
import com.calvalia.shopkeeper.base.BasePresenter;

public class MailDetailP extends BasePresenter<MailDetailActivity> {
}
