/*
 * Shows a list of items in a full-width dialog anchored to the bottom, backed by a RecyclerView
 * and a StringListAdapter. The caller passes the items at construction and may register an
 * item-click listener. Both are applied only in onCreate, when the adapter is built.
 */
package com.calvalia.shopkeeper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.adapter.StringListAdapter;

import java.util.List;

public class ListSelectDialog  extends Dialog {

    private final View layoutView;
    /**
     * Held with a wildcard type because the generic constructor accepts any element type; the same
     * list reference goes to the adapter.
     */
    private final List<?> list;
    private StringListAdapter adapter;
    /**
     * Read only in onCreate, so it has to be set before the dialog is first shown.
     */
    BaseQuickAdapter.OnItemClickListener listener;

    public <T> ListSelectDialog(Context context, List<T> list) {
        super(context, R.style.BottomDialog);
        layoutView = LayoutInflater.from(context).inflate(R.layout.layout_recycler, null);
        this.list=list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.BottomDialog_Animation);

        RecyclerView recyclerView=layoutView.findViewById(R.id.recycler);
        recyclerView.setBackgroundColor(Color.WHITE);
        // The adapter is built here rather than in the constructor, so it exists only once the
        // dialog has been created.
        adapter=new StringListAdapter<>(list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A listener passed to setListener after this point is stored but never reaches the
        // adapter.
        if(listener!=null){
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.listener=listener;
    }
}
