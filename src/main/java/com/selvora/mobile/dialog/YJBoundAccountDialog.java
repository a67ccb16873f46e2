/*
 * Lists the accounts bound to a phone number. setupView shows a progress view, hides the list and
 * empty view, and sends action 217 with the phone. When notifyDataChanged later receives code 217,
 * it hides progress and either fills the list through AccountAdapter or shows the empty view.
 * accountInfoList is shared between the dialog and the adapter, and tapping an account name sends
 * action 106 with that name.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;

import java.util.List;

public class YJBoundAccountDialog extends YJBaseDialog implements View.OnClickListener {

    private String phone;
    private View btnBack;
    private View progressView;
    private View emptyView;
    private ListView lvAccount;
    private TextView tvCustomer;
    private Button btnConfirm;
    private List<AccountInfo> accountInfoList;

    public YJBoundAccountDialog(@NonNull Context context, String phone){
        super(context);
        this.phone = phone;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().bindAccountLayout());
    }

    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_bound_account_title_text"));
        btnBack = getCloseButton(contentView,-1);
        btnBack.setOnClickListener(this);
        progressView = contentView.findViewById(loadId("yj_pv_bound_progress"));
        emptyView = contentView.findViewById(loadId("yj_view_bound_account_empty"));
        lvAccount = (ListView) contentView.findViewById(loadId("yj_lv_bound_account"));
        tvCustomer = (TextView) contentView.findViewById(loadId("yj_tv_bound_account_customer"));
        // Wraps the layout's existing text in u tags, so Html.fromHtml renders it underlined; the
        // text is parsed as HTML.
        tvCustomer.setText(Html.fromHtml("<u>" + tvCustomer.getText().toString() + "</u>"));
        tvCustomer.setOnClickListener(this);
        btnConfirm = (Button) contentView.findViewById(loadId("yj_btn_bound_account_confirm"));
        btnConfirm.setOnClickListener(this);
        // Registered as the list's empty view so the ListView can show it by itself when a
        // successful result contains no accounts.
        lvAccount.setEmptyView(emptyView);
        // The list and empty view both stay hidden until the response to action 217 arrives.
        progressView.setVisibility(View.VISIBLE);
        lvAccount.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        showLogo(!isHideLogo());
        applyDialogCompat();
        Bundle bundle = new Bundle();
        bundle.putString("ActionCode.Argument.phone",phone);
        sendAction(217,bundle);
    }

    @Override
    public void onClick(View v) {
        // Back and confirm both just close the dialog.
        if(v == btnBack || v == btnConfirm ){
            dismiss();
        } else if (v == tvCustomer){
            // The customer-service dialog is opened before this one is dismissed.
            showCustomerDialog();
            dismiss();
        }
    }
    @Override
    public void notifyDataChanged(int actionCode, Object data) {
        // Any other action code is ignored.
        if(actionCode == 217){
            progressView.setVisibility(View.GONE);
            lvAccount.setVisibility(View.VISIBLE);
            // Null data or a ret other than 1 shows the empty view; otherwise the bean's data is
            // taken as the account list.
            HistoryLoginResultBean resultBean = (HistoryLoginResultBean) data;
            if(resultBean != null && resultBean.ret == 1){
                accountInfoList = (List<AccountInfo>) resultBean.data;
                AccountAdapter accountAdapter  = new AccountAdapter();
                lvAccount.setAdapter(accountAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class AccountAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // A null list yields zero rows, so the adapter is harmless before data is set.
            return accountInfoList == null?0:accountInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountInfoList == null?null:accountInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when no recycled view is offered and keeps its TextView in a
            // Holder tag, so recycled rows skip the id lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(loadLayout
                        (getSDKTheme().findPwdAccountItemLayout()), null);
                holder = new Holder();
                holder.tvAccount = (TextView) convertView.findViewById(loadId("yj_tv_item_bound_account"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tvAccount.setText(accountInfoList.get(position).getName());
            // The listener is replaced on every bind because rows are reused, so a tap always
            // reports the account now shown at this position.
            holder.tvAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.account",accountInfoList.get(position).getName());
                    sendAction(106,bundle);
                }
            });
            return convertView;
        }

        class Holder{
            TextView tvAccount;
        }
    }
}
