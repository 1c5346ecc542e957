/*
 * Shows a loading indicator with a hint message as a DialogFragment. The message and the
 * outside-touch cancel flag can be set before or after the view exists. Each setter stores its
 * value and also pushes it to the live view or dialog when one exists, and onCreateView applies
 * the stored values.
 */
package com.calvalia.shopkeeper.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calvalia.shopkeeper.R;

public class LoadingDialog extends DialogFragment {

    private TextView hintTextView;
    /**
     * Shown when setMsg is never called.
     */
    private String msg="正在加载";
    private boolean onTouchOutside=true;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The transparent window background lets only the inflated layout show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        getDialog().setCanceledOnTouchOutside(onTouchOutside);//点击外面是否消失

        View view = inflater.inflate(R.layout.dialog_loading,container);
        hintTextView=view.findViewById(R.id.textView);
        hintTextView.setText(msg);
        return view;
    }


    public LoadingDialog setMsg(String msg) {
        this.msg = msg;
        // Before onCreateView runs the field is null, and the stored message is applied there
        // instead.
        if(hintTextView!=null)
            hintTextView.setText(msg);
        return this;
    }

    public LoadingDialog setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
        if(getDialog()!=null)
            getDialog().setCanceledOnTouchOutside(onTouchOutside);
        return this;
    }
}
