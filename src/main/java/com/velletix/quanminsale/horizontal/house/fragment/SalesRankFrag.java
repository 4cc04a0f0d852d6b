/*
 * Hosts two ranking tabs for one project. Each tab is a SalesRankListFrag built with type 1 or 2
 * and with the project_id copied from this fragment's arguments. The radio group swaps the shown
 * child into frag_content through showFragment. Checking the first button at the end of initViews
 * selects the type-1 list through that same listener.
 */
package com.velletix.quanminsale.horizontal.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseFragment;

public class SalesRankFrag extends BaseFragment {
    private View rootView;

    private RadioGroup tabGroup;
    private RadioButton teamTypeButton;
    private SalesRankListFrag teamRankFrag;
    private SalesRankListFrag agentRankFrag;

    @Override
    protected String getPageName() {
        return "NewHouseDetailRank";
    }

    private void initViews() {
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_tap);
        teamTypeButton = (RadioButton) rootView.findViewById(R.id.rb_type1);

        teamRankFrag = new SalesRankListFrag();
        Bundle teamRankArg = new Bundle();
        teamRankArg.putInt("type", 1);
        // Without arguments the child list gets no project_id, only its type.
        if (getArguments() != null) {
            teamRankArg.putString("project_id", getArguments().getString("project_id"));
        }
        teamRankFrag.setArguments(teamRankArg);

        agentRankFrag = new SalesRankListFrag();
        Bundle agentRankArg = new Bundle();
        agentRankArg.putInt("type", 2);
        if (getArguments() != null) {
            agentRankArg.putString("project_id", getArguments().getString("project_id"));
        }
        agentRankFrag.setArguments(agentRankArg);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int typeId) {
                SalesRankListFrag switchFrag = null;
                switch (typeId) {
                    case R.id.rb_type1:
                        switchFrag = teamRankFrag;
                        break;
                    case R.id.rb_type2:
                        switchFrag = agentRankFrag;
                        break;
                    // Any other checked id leaves the current child in place.
                    default:
                        return;
                }
                showFragment(R.id.frag_content, switchFrag);
            }
        });
        // Checking after the listener is registered makes it show the type-1 list at start.
        teamTypeButton.setChecked(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and detached from its old parent first,
        // since a view can have only one parent. initViews still runs each time and builds fresh
        // child fragments.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_sales_rank, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

}
