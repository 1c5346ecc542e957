/*
 * Shows the outcome of a payment and offers two exits, home or the order list; either choice opens
 * the next screen and closes this one. Every call to finish, including the one after those
 * buttons, first posts an UpdatePersonalEvent on the default EventBus.
 */
package com.calvalia.shopkeeper.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.BundleBuilder;
import com.calvalia.shopkeeper.event.UpdatePersonalEvent;
import com.calvalia.shopkeeper.fragment.OrderFragment;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {
	@BindView(R.id.btn_go_order)
	Button btnGoOrder;

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_result;
	}

   @Override
    protected boolean hasBackBtn(){
        return true;
	}

	@Override
	public void initData() {
		setTitle("支付结果");
		// isOrder defaults to true, so the order button stays visible unless the caller explicitly
		// passes false.
		boolean isOrder = getIntent().getBooleanExtra("isOrder",true);
		if(!isOrder){
			btnGoOrder.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListener() {

	}

	@OnClick({R.id.btn_go_home,R.id.btn_go_order})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.btn_go_home:
				goActivity(MainActivity.class);
				break;
			case R.id.btn_go_order:
				goActivity(OrderActivity.class,new BundleBuilder("orderType",OrderFragment.ORDER_TYPE_WAY_SEND).build());
				break;
		}
		// Runs for any clicked id, so this result screen is removed once the user picks a
		// destination.
		finish();
	}


	@Override
	public void finish() {
		// Posted before super.finish() so subscribers are notified on every exit that goes through
		// finish, not only the buttons.
		EventBus.getDefault().post(new UpdatePersonalEvent());
		super.finish();
	}
}
