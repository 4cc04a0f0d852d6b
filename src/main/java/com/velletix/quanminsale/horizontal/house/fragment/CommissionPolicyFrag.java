/*
 * Shows a house's commission policy from a data object passed in the fragment arguments, using a
 * layout that is inflated once and then reused. bindData runs on every view creation. It parses a
 * JSON list of commission entries and formats each entry by its commission type into one
 * multi-line string. It then appends an optional remark and sets up a hint banner. The banner's
 * text and button target depend on the current user's identity and the data's reason field.
 */
package com.velletix.quanminsale.horizontal.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.activity.NoTeamActivity;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;

import java.util.List;

/**
 * 描述：新房佣金政策Fragment
 */

public class CommissionPolicyFrag extends BaseFragment {

    /**
     * Kept across onCreateView calls so the same inflated hierarchy is returned again; the other
     * view fields are looked up from it in bindData.
     */
    private View rootView;
    private TextView commissionNoteText;
    private TextView commissionDetailText;
    /**
     * Container for hintText and detailButton; only bindData changes its visibility, and only when
     * parsing succeeds.
     */
    private View hintLayout;
    private TextView hintText;
    private TextView detailButton;

    @Override
    protected String getPageName() {
        return "NewHouseDetailCommission";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; the framework attaches
        // the returned view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_commission_policy, null);
        } else {
            // A View can have only one parent, so a reused rootView must be detached from its
            // previous container before it is returned again. Otherwise attaching it to the new
            // container throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on both fresh and reused views, so texts, visibility and click listeners are
        // rebuilt from the arguments each time.
        bindData();
        return rootView;
    }

    /**
     * Looks up the views, then builds the commission text from the "house_detail_info" argument.
     * Each early return leaves the text views and the hint banner as the layout or an earlier call
     * left them.
     */
    private void bindData() {
        commissionNoteText = (TextView) rootView.findViewById(R.id.tv_commission_note);
        commissionDetailText = (TextView) rootView.findViewById(R.id.tv_yongjin);
        hintLayout = rootView.findViewById(R.id.rl_show_hint);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint);
        detailButton = (TextView) rootView.findViewById(R.id.btn_show_detail);
        // Requires the fragment to have arguments; the value must be an AdvHouseData stored under
        // this exact key.
        AdvHouse.AdvHouseData data = (AdvHouse.AdvHouseData) getArguments().getSerializable("house_detail_info");
        if (data == null){
            return;
        }
        // A null note becomes an empty string, so the label reads "()" rather than "(null)".
        commissionNoteText.setText("(" + StringUtils.nullToEmpty(data.getCommission_note()) + ")");
        List<AdvHouse.AdvHouseData.ProjectCommissionArr> project_commission_arr = null;
        try {
            // The list arrives as a JSON string. Every backslash is removed before parsing so that
            // escaped quotes such as \" become plain quotes Gson can read. Any parse exception is
            // swallowed and leaves the list null.
            project_commission_arr = HttpClient.gson.fromJson(StringUtils.nullToEmpty(data.getProject_commission_arr()).replace("\\", "").trim(), new TypeToken<List<AdvHouse.AdvHouseData.ProjectCommissionArr>>() {
            }.getType());
        } catch (Exception e) {

        }
        // Null after a parse failure, and also for an empty string, which Gson parses to null.
        // Returning here skips the remark, the detail text and all hint-banner setup.
        if (project_commission_arr == null){
            return;
        }
        int i = 0;
        String commissionStr = "";
        // Each entry adds a heading line 【project_type】 followed by lines chosen by
        // commission_type. Entries are concatenated in list order.
        while (i < project_commission_arr.size()) {
            commissionStr += "【" + project_commission_arr.get(i).getProject_type() + "】" + "\n";
            // Switching on a String throws NullPointerException if commission_type is null. For
            // the list-based cases, getCommission_content must also be non-null. Neither error is
            // inside the try above.
            switch (project_commission_arr.get(i).getCommission_type()) {
                // Type "0" shows the free-form commission_text as a single indented line.
                case "0":
                    commissionStr += "  " +  project_commission_arr.get(i).getCommission_text() + "\n";
                    break;
                // Type "11" writes one block per content item from the before_* fields. "+现金奖…元"
                // is added only when before_cash_prize is non-empty. For example, before_num "3",
                // before_num_type "%" and before_cash_prize "500" give "  3%+现金奖500元".
                case "11":
                    for (int j = 0; j < project_commission_arr.get(i).getCommission_content().size(); j++) {
                        if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
                            commissionStr += "  " + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num() + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num_type() + "\n\n";
                        } else {
                            commissionStr += "  " + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num() + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num_type() + "+" + "现金奖" + project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize() + "元" + "\n\n";
                        }
                    }
                    break;
                // Type "12" uses the same before_* formatting as "11" but puts each item's title
                // on its own line first, followed by a colon.
                case "12":
                    for (int j = 0; j < project_commission_arr.get(i).getCommission_content().size(); j++) {
                        if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
                            commissionStr += "  " +  project_commission_arr.get(i).getCommission_content().get(j).getTitle() + ":\n  " + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num() + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num_type() + "\n\n";
                        } else {
                            commissionStr += "  " +  project_commission_arr.get(i).getCommission_content().get(j).getTitle() + ":\n  " + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num() + project_commission_arr.get(i).getCommission_content().get(j).getBefore_num_type() + "+" + "现金奖" + project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize() + "元" + "\n\n";
                        }
                    }
                    break;
                // Type "21" mirrors "11", but it reads the after_num, after_num_type and
                // after_cash_prize fields instead.
                case "21":
                    for (int j = 0; j < project_commission_arr.get(i).getCommission_content().size(); j++) {
                        if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
                            commissionStr += "  " +  project_commission_arr.get(i).getCommission_content().get(j).getAfter_num() + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num_type() + "\n\n";
                        } else {
                            commissionStr += "  " + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num() + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num_type() + "+" + "现金奖" + project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize() + "元" + "\n\n";
                        }
                    }
                    break;
                // Type "22" mirrors "12" using the after_* fields: a title line, then the after
                // amount with an optional cash prize.
                case "22":
                    for (int j = 0; j < project_commission_arr.get(i).getCommission_content().size(); j++) {
                        if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
                            commissionStr += "  " +  project_commission_arr.get(i).getCommission_content().get(j).getTitle() + ":\n  " + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num() + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num_type() + "\n\n";
                        } else {
                            commissionStr += "  " + project_commission_arr.get(i).getCommission_content().get(j).getTitle() + ":\n  " + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num() + project_commission_arr.get(i).getCommission_content().get(j).getAfter_num_type() + "+" + "现金奖" + project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize() + "元" + "\n\n";
                        }
                    }
                    break;
                // Type "31" writes two lines per item: the before amount tagged (前佣) and the after
                // amount tagged (后佣). The nested checks cover all four combinations of empty and
                // non-empty cash prizes. The cash-prize suffix is attached only to the side whose
                // prize is non-empty.
                case "31":
                    for (int j = 0; j < project_commission_arr.get(i).getCommission_content().size(); j++) {
                        AdvHouse.AdvHouseData.ProjectCommissionArr.CommissionContent commissionContent = project_commission_arr.get(i).getCommission_content().get(j);
                        if (!TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize()) || !TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
                            if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
                                commissionStr += "  " +  commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + "+" + "现金奖" + commissionContent.getAfter_cash_prize() + "元 (后佣)" + "\n\n";
                            } else if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
                                commissionStr += "  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + "+" + "现金奖" + commissionContent.getBefore_cash_prize() + "元" + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + " (后佣)" + "\n\n";
                            } else {
                                commissionStr += "  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + "+" + "现金奖" + commissionContent.getBefore_cash_prize() + "元" + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + "+" + "现金奖" + commissionContent.getAfter_cash_prize() + "元" + " (后佣)" + "\n\n";
                            }
                        } else {
                            commissionStr += "  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + " (后佣)" + "\n\n";
                        }
                    }
                    break;
                // Type "32" is "31" with each item's title line placed before the two tagged
                // lines.
                case "32":
                    for (int j = 0; j < project_commission_arr.get(i).getCommission_content().size(); j++) {
                        AdvHouse.AdvHouseData.ProjectCommissionArr.CommissionContent commissionContent = project_commission_arr.get(i).getCommission_content().get(j);
                        if (!TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize()) || !TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
                            if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getBefore_cash_prize())) {
                                commissionStr += "  " + commissionContent.getTitle() + ":\n  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + "+" + "现金奖" + commissionContent.getAfter_cash_prize() + "元 (后佣)" + "\n\n";
                            } else if (TextUtils.isEmpty(project_commission_arr.get(i).getCommission_content().get(j).getAfter_cash_prize())) {
                                commissionStr += "  " + commissionContent.getTitle() + ":\n  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + "+" + "现金奖" + commissionContent.getBefore_cash_prize() + "元" + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + " (后佣)" + "\n\n";
                            } else {
                                commissionStr += "  " + commissionContent.getTitle() + ":\n  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + "+" + "现金奖" + commissionContent.getBefore_cash_prize() + "元" + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + "+" + "现金奖" + commissionContent.getAfter_cash_prize() + "元" + " (后佣)" + "\n\n";
                            }
                        } else {
                            commissionStr += "  " + commissionContent.getTitle() + ":\n  " + commissionContent.getBefore_num() + commissionContent.getBefore_num_type() + " (前佣)" + "\n  " + commissionContent.getAfter_num() + commissionContent.getAfter_num_type() + " (后佣)" + "\n\n";
                        }
                    }
                    break;
                // Unrecognised types contribute only their heading line.
                default:
                    break;
            }
            i++;
        }
        // The remark is appended after all entries, without a trailing newline, and only when
        // non-empty.
        if (!TextUtils.isEmpty(data.getCommission_explain())) {
            commissionStr += "  备注:" + data.getCommission_explain();
        }
        commissionDetailText.setText(commissionStr);
        // User identity "3" always takes this branch and shows the banner with a join prompt,
        // whatever the reason field holds. BaseApplication.getUserInfo() must be non-null here.
        if ("3".equals(BaseApplication.getUserInfo().getUser_identity())){
            hintLayout.setVisibility(View.VISIBLE);
            hintText.setText("加入战队即可查看佣金");
            detailButton.setText("申请加入战队");
            // setOnClickListener replaces any previous listener, so repeated bindData calls do not
            // stack handlers.
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), NoTeamActivity.class));
                }
            });
        }else{
            // For other identities, the banner is hidden when the reason is empty. Otherwise it
            // shows the reason text, and its button opens KoJiHActivity.
            if (StringUtils.isEmpty(data.getReason())){
                hintLayout.setVisibility(View.GONE);
            }else{
                hintText.setText(data.getReason());
                hintLayout.setVisibility(View.VISIBLE);
                detailButton.setText("联系小二");
                detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getContext(), KoJiHActivity.class));
                    }
                });
            }
        }
    }
}
