/*
 * Adds or edits a bank card. If a BankBean arrives in the "data" extra, it fills the form and the
 * delete button is shown; otherwise a new bean is created with the signed-in user's code. The bank
 * name comes only from AllBankListActivity, which opens when the name field is tapped and is read
 * back in onActivityResult. On save, the card number and holder are taken from the text fields.
 * The presenter receives this same bean for both save and delete.
 */
package com.calvalia.shopkeeper.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.bean.AllBankBean;
import com.calvalia.shopkeeper.bean.BankBean;
import com.calvalia.shopkeeper.presenter.EditBankCardP;
import com.calvalia.shopkeeper.utils.SpUtils;

public class EditBankCardActivity extends BaseActivity<EditBankCardP> {

    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.et_card_holder)
    EditText etCardHolder;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * This one bean is both edited and sent, and onActivityResult writes the chosen bank into it
     * before save reads it.
     */
    private BankBean data;

    @Override
    public void initData() {
        data = getIntent().getParcelableExtra("data");
        if (data == null) {
            setTitle("添加银行卡");
            data = new BankBean();
            data.setUserCode(SpUtils.getUserCode());
            // In add mode btnDelete keeps whatever visibility the layout gives it.
            btnSure.setText("确认添加");
        } else {
            setTitle("编辑银行卡");
            etName.setText(data.getBankName());
            etCard.setText(data.getCardNumber());
            etCardHolder.setText(data.getCardholder());
            btnSure.setText("保存修改");
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.et_name, R.id.btn_sure, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_name: {
                startActivityForResult(new Intent(this, AllBankListActivity.class), 10000);
            }
            break;
            case R.id.btn_sure: {
                // The bank name is checked on the bean rather than the text field. It passes only
                // after a bank was picked, or when editing a card that already has one.
                if (data.getBankName() == null) {
                    showToast("请选择银行");
                    return;
                }
                String cardNum = etCard.getText().toString();
                String cardHolder = etCardHolder.getText().toString();
                // TextUtils.isEmpty treats null and "" alike, so whitespace-only input passes.
                if (TextUtils.isEmpty(cardNum) || TextUtils.isEmpty(cardHolder)) {
                    showToast("请输入完整");
                    return;
                }
                data.setCardholder(cardHolder);
                data.setCardNumber(cardNum);
                getP().saveData(data);
            }
            break;
            case R.id.btn_delete: {
                checkDoDialog("确认删除该银行卡？",v -> getP().deleteCard(data));
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 is accepted, whatever the request code. The parameter named data
        // shadows the field, which is why the field is written as this.data below.
        if (resultCode == 10001) {
            if (data != null) {
                AllBankBean allBankBean = data.getParcelableExtra("data");
                if (allBankBean != null) {
                    this.data.setBankName(allBankBean.getBankName());
                    etName.setText(allBankBean.getBankName());
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_bankcard;
    }

    @Override
    public void initListener() {

    }
}
