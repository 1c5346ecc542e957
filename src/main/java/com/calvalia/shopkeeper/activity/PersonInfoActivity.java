/*
 * Shows a profile passed in the intent as a UserInfoBean and lets the user change sex and phone.
 * initData ends the activity when the bean is missing, and both dialogs' callbacks read and modify
 * that same bean. Each edit first updates the bean and its label, then hands the whole bean to the
 * presenter's editUserInfo. The sex picker is a BottomDialog built once and reused, while the
 * phone dialog is built anew on each tap.
 */
package com.calvalia.shopkeeper.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cncoderx.wheelview.Wheel3DView;
import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.presenter.PersonInfoP;
import com.calvalia.shopkeeper.utils.GlideUtils;
import com.calvalia.shopkeeper.view.BottomDialog;

/**
 * 个人信息页面
 */
public class PersonInfoActivity extends BaseActivity<PersonInfoP> {
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Sex picker created once in initListener and shown again on each tap on the sex row.
     */
    private BottomDialog bottomDialog;

    private UserInfoBean userInfoBean;
    
    /**
     * Last wheel index reported by the change listener. It starts at 0 and is not reset when the
     * picker reopens, so pressing sure without scrolling uses whatever index was seen last.
     */
    private int sexTemp = 0;

    public static final String INTENT_KEY_USERDATA = "userData";

    @Override
    public void initData() {
        setTitle("个人信息");
        // Without the bean nothing here can be shown or edited, so the screen closes after a
        // toast.
        userInfoBean = getIntent().getParcelableExtra(INTENT_KEY_USERDATA);
        if (userInfoBean == null){
            showToast("个人信息获取失败");
            finish();
            return;
        }

        GlideUtils.loadImage(this, userInfoBean.getHeadImgUrl(), imgHeader);
        tvNickname.setText(userInfoBean.getName());
        // Sex codes map 0 to 未知, 1 to 男 and any other value to 女; for example, a code of 2 shows
        // 女.
        tvSex.setText(userInfoBean.getSex() == 0 ? "未知" : userInfoBean.getSex() == 1 ? "男" : "女");
        tvPhone.setText(userInfoBean.getPhone() == null ? "" : userInfoBean.getPhone());


    }

    @Override
    public void initListener() {

        String[] sex = getResources().getStringArray(R.array.sex);
        bottomDialog = new BottomDialog(this, R.layout.dialog_pay_way);
        bottomDialog.setText(R.id.title, "");
        Wheel3DView wheel = bottomDialog.getView(R.id.wheel);
        // The wheel index is later stored as the sex code itself, so the entries of R.array.sex
        // must follow the order of codes 0, 1 and 2 used for the labels in initData.
        wheel.setEntries(sex);
        bottomDialog.setOnClickListener(R.id.cancel, v -> bottomDialog.dismiss());

        bottomDialog.setOnClickListener(R.id.sure, v -> {

            // If the choice equals the current value, nothing is changed or sent; the picker closes.
            if (userInfoBean.getSex() == sexTemp){
                bottomDialog.dismiss();
                return;
            }

            // Example: with current sex 1 and the wheel moved to index 2, the bean gets 2, the
            // label shows 女, and the updated bean goes to the presenter.
            userInfoBean.setSex(sexTemp);

            tvSex.setText(sexTemp == 0 ? "未知" : userInfoBean.getSex() == 1 ? "男" : "女");

            getP().editUserInfo(userInfoBean);

            bottomDialog.dismiss();

        });

        wheel.setOnWheelChangedListener((wheelView, oldIndex, newIndex) -> {
            sexTemp = newIndex;
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean hasBackBtn() {
        return true;
    }

    @OnClick({R.id.lin_header_img, R.id.lin_nickname, R.id.lin_phone, R.id.lin_sex, R.id.lin_edit_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_phone:
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_phone_edit, null);
                EditText etPhone = dialogView.findViewById(R.id.et_phone);
                etPhone.setText(userInfoBean.getPhone());
                AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).show();
                dialogView.findViewById(R.id.cancel).setOnClickListener(v -> {
                    dialog.dismiss();
                });
                // Only an empty field is rejected, and the text is otherwise stored as typed.
                // After the toast the dialog stays open so the user can retry.
                dialogView.findViewById(R.id.sure).setOnClickListener(v -> {
                    String phone = etPhone.getText().toString();
                    if (phone.isEmpty()) {
                        showToast("请输入手机号码");
                        return;
                    }

                    userInfoBean.setPhone(phone);
                    tvPhone.setText(userInfoBean.getPhone());
                    getP().editUserInfo(userInfoBean);

                    dialog.dismiss();
                });
                break;
            case R.id.lin_sex:
                bottomDialog.show();
                break;
            case R.id.lin_edit_pass:
                goActivity(EditPwdActivity.class);
                break;
        }
    }
}
