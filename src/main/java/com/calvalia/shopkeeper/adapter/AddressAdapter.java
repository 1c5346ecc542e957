/*
 * Renders each AddressBean as a list row. The row shows the receiver and phone on one line, with a
 * tag on a red background in white text appended for the default address. Below it comes the full
 * address built from province, city, district and detail. Taps on the edit button are reported
 * through the adapter's child-click listener.
 */
package com.calvalia.shopkeeper.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressAdapter(List<AddressBean> list) {
        super(R.layout.adapter_address, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AddressBean item) {
        String nameAndPhone = item.getReceiver() + "\t" + item.getPhone();
        // Only an isDefault of exactly 1 counts as default; any other value shows the plain name
        // and phone.
        if (item.getIsDefault() == 1) {
            SpannableString text = new SpannableString(nameAndPhone + "\t \u9ed8\u8ba4 ");
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.RED);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.WHITE);
            // Both spans run from the end of nameAndPhone to the end of the text, so only the
            // appended tag is coloured. For a nameAndPhone of 15 characters, characters 15 onward
            // are coloured.
            text.setSpan(colorSpan, nameAndPhone.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(colorSpan2, nameAndPhone.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.name_and_phone, text);
        } else {
            holder.setText(R.id.name_and_phone, nameAndPhone);
        }
        // The parts are joined with no separator, and a null part appears as the text null.
        holder.setText(R.id.address, item.getProvinceName() + item.getCityName() + item.getDistrictName() + item.getDetail());
        holder.addOnClickListener(R.id.btn_edit);
    }
}
