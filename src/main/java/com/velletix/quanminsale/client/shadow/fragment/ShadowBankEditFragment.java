/*
 * Edits the team's bank account through a form of bank name, branch, card number and account
 * holder, then sends it to the server. The host calls setBankInfo: before attachment the values
 * wait in the arguments, which onCreateView reads through loadArguments, and once attached they go
 * straight into fillFields. The op_type sent along decides whether the form is prefilled, and it
 * picks the page that cancel returns to. The bank name comes from a lazily built picker dialog.
 * Save validates the four fields, issues the request, and on success hands control back to the
 * host's info page.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.shadow.helper.BankActionListener;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.ArrayList;

public class ShadowBankEditFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Inflated once and kept across view re-creation, so all the view fields below point into this
     * same tree.
     */
    private View rootView;
    /**
     * Raw op_type string from the last fill; it is sent unchanged with the request and checked
     * again by the cancel button.
     */
    private String opType;
    private TextView bankNameView;
    private EditText branchEdit,cardEdit,userEdit;
    private TextView cancelView,saveView;

    /**
     * Built on first use in showBankPicker and reused afterwards, so the bank list is filled only
     * once.
     */
    private SlideSelectDialog<BankOption> bankPicker;

    /**
     * Restores values stored by setBankInfo while the fragment was detached; with no arguments the
     * form keeps whatever the views already hold.
     */
    private void loadArguments(){
        Bundle bundle = getArguments();
        if(bundle==null)return;
        String bankName = bundle.getString("bank_name");
        String bankBranch = bundle.getString("bank_branch");
        String bankCard = bundle.getString("bank_card");
        String bankUser = bundle.getString("bank_user");
        String opType = bundle.getString("op_type");
        fillFields(bankName,bankBranch,bankCard,bankUser,opType);
    }

    /**
     * Must run before loadArguments, because fillFields writes into these views.
     */
    private void initViews(){
        bankNameView = (TextView) rootView.findViewById(R.id.tv_bank_name);
        branchEdit = (EditText) rootView.findViewById(R.id.et_bank_branch);
        cardEdit = (EditText) rootView.findViewById(R.id.et_bank_card);
        userEdit = (EditText) rootView.findViewById(R.id.et_bank_user);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cancel_edit);
        saveView = (TextView) rootView.findViewById(R.id.tv_save_edit);

        bankNameView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    /**
     * Maps the type string to a branch: "1" becomes 2, "2" becomes 0, "3" becomes 1, and any other
     * string stays -1, which lands in the default branch with 1 and 2. If opType is null,
     * orDefault supplies "1". Clearing branches enable the holder field again, which matters
     * because this instance is reused and an earlier type-"2" fill may have locked it.
     */
    private void fillFields(String bankName,String bankBranch,String bankCard,String bankUser,String opType){
        this.opType = opType;
        String typeStr = StringUtils.orDefault(opType,"1");
        int type=-1;
        switch (typeStr){
            case "1":type=2;break;
            case "2":type=0;break;
            case "3":type=1;break;
        }
        // only op_type "2" prefills the stored card, every other type starts empty
        switch (type){
            default:
            case 2:
            case 1:userEdit.setEnabled(true);
                bankNameView.setText("");
                branchEdit.setText("");
                cardEdit.setText("");
                userEdit.setText("");
                break;
            case 0:bankNameView.setText(bankName);
                branchEdit.setText(bankBranch);
                cardEdit.setText(bankCard);
                userEdit.setText(bankUser);
                // With a stored holder name the holder field becomes read-only; the user can type
                // one only when the stored value is empty.
                userEdit.setEnabled(StringUtils.isEmpty(bankUser));
                break;
        }
    }

    /**
     * Checks bank, branch, card and holder in that order and stops at the first empty one, so only
     * one message is shown. The request is sent only when all four are filled.
     */
    private void submit(){
        String alert = null;
        if(StringUtils.isEmpty(bankNameView.getText().toString())){
            alert = "请选择银行！";
        }else if(StringUtils.isEmpty(branchEdit.getText().toString())){
            alert = "请输入支行！";
        }else if(StringUtils.isEmpty(cardEdit.getText().toString())){
            alert = "请输入卡号！";
        }else if(StringUtils.isEmpty(userEdit.getText().toString())){
            alert = "请输入公司！";
        }else{
            submitToServer();
            return;
        }
        ToastUtils.showToast(alert);
    }

    /**
     * Sends the four current field values and the stored op_type as a GET to the squadron-bank
     * endpoint, with a loading dialog that both callbacks dismiss. On failure the server's reason
     * is toasted and the form stays as it is. On success the server message is toasted and the
     * host switches to the bank info page; a response without a state message is treated as a
     * network error and the form stays.
     */
    private void submitToServer(){
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("bank_name",bankNameView.getText().toString());
        params.put("bank_branch",branchEdit.getText().toString());
        params.put("bank_card",cardEdit.getText().toString());
        params.put("bank_user",userEdit.getText().toString());
        params.put("op_type",opType);
        HttpClient.request(getActivity(), HttpClient.GET,
                BaseApplication.fpBaseUrl+"/team-squadron/squadron-bank",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int status, String reason) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(reason);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        CommonData data = (CommonData) response;
                        if(data==null||data.getState()==null||
                                data.getState().getMsg()==null){
                            ToastUtils.showToast("网络异常");
                            return;
                        }
                        ToastUtils.showToast(data.getState().getMsg());
                        getBankPageHost().showBankInfo();
                    }
                }, CommonData.class);
    }

    /**
     * The first call builds the dialog with a fixed list of bank names, the last one being a
     * catch-all entry; later calls only show it again.
     */
    private void showBankPicker(){
        if(bankPicker==null){
            bankPicker = new SlideSelectDialog<>(getActivity(),"选择银行");
            ArrayList<BankOption> options = new ArrayList<>();
            options.add(new BankOption("中国银行"));
            options.add(new BankOption("中国工商银行"));
            options.add(new BankOption("中国建设银行"));
            options.add(new BankOption("中国农业银行"));
            options.add(new BankOption("中国交通银行"));
            options.add(new BankOption("中国邮政储蓄银行"));
            options.add(new BankOption("招商银行"));
            options.add(new BankOption("广发银行"));
            options.add(new BankOption("兴业银行"));
            options.add(new BankOption("中信银行"));
            options.add(new BankOption("平安银行"));
            options.add(new BankOption("民生银行"));
            options.add(new BankOption("浦发银行"));
            options.add(new BankOption("光大银行"));
            options.add(new BankOption("华夏银行"));
            options.add(new BankOption("广州农村商业银行"));
            options.add(new BankOption("其它银行"));
            bankPicker.setData(options);
            bankPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
                // Only the chosen name is written to the bank label, which submit later reads as
                // the bank_name parameter.
                public void onBankSelected(BankOption selected) {
                    String selectedStr = selected.getName();
                    bankNameView.setText(selectedStr);
                }

                @Override
                public void onSelectSlideData(Object data) {
                    // The cast holds because setData was given only BankOption items.
                    onBankSelected((BankOption) data);
                }
            });
        }
        bankPicker.show();
    }

    /**
     * Looks for the page host first in the parent fragment and then in the activity; it returns
     * null if neither implements BankCallback.
     */
    private BankActionListener.BankCallback getBankPageHost(){
        BankActionListener.BankCallback host = null;
        if(getParentFragment() instanceof BankActionListener.BankCallback)host=
                (BankActionListener.BankCallback) getParentFragment();
        else if(getActivity() instanceof BankActionListener.BankCallback)host=
                (BankActionListener.BankCallback) getActivity();
        return host;
    }

    /**
     * Arguments are used only while detached, because loadArguments runs only from onCreateView.
     * An attached fragment has its visible fields refilled directly instead.
     */
    public void setBankInfo(String bankName,String bankBranch,String bankCard,String bankUser,String opType){
        if(!isAdded()){
            Bundle bundle = new Bundle();
            bundle.putString("bank_name",bankName);
            bundle.putString("bank_branch",bankBranch);
            bundle.putString("bank_card",bankCard);
            bundle.putString("bank_user",bankUser);
            bundle.putString("op_type",opType);
            setArguments(bundle);
        }else{
            fillFields(bankName,bankBranch,bankCard,bankUser,opType);
        }
    }

    /**
     * Every click is first reported to ClickTracker. Analytics events are logged after the page
     * switch for cancel but before submitting for save.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()){
            case R.id.tv_bank_name:
                showBankPicker();
                break;
            case R.id.iv_add_bank:
                getBankPageHost().showBankEdit(null,null,null,null,"1");
                break;
            case R.id.tv_cancel_edit:
                // Type "1" goes back to the add-bank page; every other type goes back to the info
                // page.
                if("1".equals(opType)){
                    getBankPageHost().showBankAdd();
                }else{
                    getBankPageHost().showBankInfo();
                }
                Analytics.onEvent("TeamTeamMoneyAccountCancel");
                break;
            case R.id.tv_save_edit:
                Analytics.onEvent("TeamTeamMoneyAccountSave");
                submit();
                break;
        }
    }

    /**
     * The cached root is detached from any old parent before being returned, since a view can have
     * only one parent. Views are bound again and arguments reapplied on each creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_bank_edit,null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        initViews();
        loadArguments();
        return rootView;
    }

    /**
     * Adapts a bank name to the picker's OptionItem: no head picture, and the name is the row
     * text.
     */
    private class BankOption implements OptionItem {

        private String name;

        public BankOption(String name) {
            this.name = name;
        }

        @Override
        public String getShowHeadPic() {
            return null;
        }

        @Override
        public String getShowRightSlideTxt() {
            return name;
        }

        @Override
        public boolean isShowHeadPic() {
            return false;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
