/*
 * Loads one page of the team list for a filter screen and feeds it into a TeamAdapter. loadPage
 * builds one query parameter from the static filter state on OUnionFilterActivity, adds the page
 * number and sends a GET to the squadron endpoint. The response is parsed as TeamFliterData: page
 * 1 replaces the adapter contents and later pages are appended. A failure shows the server message
 * and rolls the inherited page counter back. The inherited listView, destroyed flag, pageIndex and
 * updateEmptyView come from BaseFilterFragment.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.organize.adapter.FilterAdapter;
import com.velletix.quanminsale.horizontal.organize.adapter.TeamAdapter;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionFilterActivity;
import com.velletix.quanminsale.horizontal.organize.model.TeamFliterData;

public class TeamFilterFragment extends BaseFilterFragment {


    /**
     * Created in onCreateView and handed to the base class through getAdapter; it stays null until
     * the view is first created.
     */
    private TeamAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before the base onCreateView runs, so getAdapter already returns it while the base
        // builds the view.
        adapter = new TeamAdapter(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void loadPage(final int page) {

        RequestParams params=new RequestParams();

        String key;
        String value;

        // Only one filter key is sent per request. Mode 1 sends filterStartTime under
        // qmmf_user_id, mode 3 sends is_allocation=1, and any other mode, 2 included, sends
        // filterBranchIds under organization_id.
        if(OUnionFilterActivity.filterMode==1){
            key="qmmf_user_id";
            value=OUnionFilterActivity.filterStartTime;
        }else if(OUnionFilterActivity.filterMode==3){
            key="is_allocation";
            value="1";
        }else{
            key="organization_id";
            value=OUnionFilterActivity.filterBranchIds;
        }
        params.put(key,value);
        params.put("page", String.valueOf(page));

        HttpClient.request(HttpClient.GET, "/app/alliance/user-service-squadron", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // Responses that arrive after the fragment is destroyed leave the list and adapter
                // untouched.
                if (!destroyed) {
                    listView.refreshComplete();
                    TeamFliterData filterData= (TeamFliterData) data;
                    // If any level of the nested response is null, the adapter keeps its current
                    // rows.
                    if(filterData!=null&&filterData.getData()!=null&&filterData.getData().getData()!=null){
                        // the first page replaces the list, later pages are appended
                        if(page==1){
                            adapter.setData(filterData.getData().getData());
                        }else{
                            adapter.addData(filterData.getData().getData());
                        }
                    }
                }
                // Runs after every success, outside the destroyed check, so the empty view follows
                // whatever the adapter now holds.
                updateEmptyView();
            }

            @Override
            public void onFailure(int errorNo, String msg) {
                if (destroyed)return;
                // A failed later page moves pageIndex back by one, for example from 3 to 2. A
                // failed first page leaves it as it is.
                if (page > 1) pageIndex--;
                listView.refreshComplete();
                ToastUtils.show(msg);
            }
        }, TeamFliterData.class);
    }

    @Override
    public FilterAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getTitle() {
        return "战队";
    }

    @Override
    public String getType() {
        // A fixed type code for this filter tab, returned alongside the fixed title above.
        return "2";
    }
}
