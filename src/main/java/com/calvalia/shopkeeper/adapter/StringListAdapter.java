/*
 * Shows any list in Android's built-in single-text row, using each item's toString(), so items
 * must be non-null.
 */
package com.calvalia.shopkeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StringListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public StringListAdapter(List<T> list) {
        super(android.R.layout.simple_list_item_1, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(android.R.id.text1, item.toString());
    }
}
