/*
 * Presents ten fixed date-range buttons and reports the tapped one to a caller-supplied callback.
 * onCreateView inflates the layout once and reuses it. bindButtons then looks up each button,
 * registers this fragment as its click listener and collects it in dateButtons. setSelectedResult
 * highlights the button whose label equals a given result's value. onClick builds a
 * DateFiterResult from the tapped button's label and a fixed code, logs an analytics event,
 * finishes the host activity and hands the result to the callback. The callback must be set before
 * a tap to receive anything, and it is dropped in onDestroy.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RangeDateFiterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;


    private Button btnToday, btnYesterday, btnThisWeek, btnLastWeek,
            btnThisMonth, btnLastMonth, btnThisQuarter, btnLastQuarter,
            btnThisYear, btnLastYear;

    /**
     * Holds the buttons registered through findButton, in binding order; setSelectedResult walks
     * this list.
     */
    private List<Button> dateButtons = new ArrayList<>();

    /**
     * Looks the view up in rootView, so rootView must already be inflated, then wires the click
     * listener and records the button. The cast to T is unchecked and T is inferred from the
     * assignment target, so a mismatched field type would fail only at runtime.
     */
    private <T extends Button> T findButton(int resId) {
        Button button = (Button) rootView.findViewById(resId);
        button.setOnClickListener(this);
        dateButtons.add(button);
        return (T) button;
    }

    private void bindButtons() {
        btnToday = findButton(R.id.btn_today);
        btnYesterday = findButton(R.id.btn_yesterday);
        btnThisWeek = findButton(R.id.btn_this_week);
        btnLastWeek = findButton(R.id.btn_last_week);
        btnThisMonth = findButton(R.id.btn_this_month);
        btnLastMonth = findButton(R.id.btn_last_month);
        btnThisQuarter = findButton(R.id.btn_this_quarter);
        btnLastQuarter = findButton(R.id.btn_last_quarter);
        btnThisYear = findButton(R.id.btn_this_year);
        btnLastYear = findButton(R.id.btn_last_year);
    }


    private void initSelection() {

    }

    /**
     * A null result is ignored and leaves the current highlight untouched. Otherwise selection is
     * by label text: a button is selected only if its text equals currResult.getValue(), so every
     * other button is cleared, and if no label matches, none stays selected.
     */
    public void setSelectedResult(DateFiterResult currResult) {
        if (currResult == null) {
            return;
        }
        for (Button button : dateButtons) {
            button.setSelected(button.getText().toString().equals(currResult.getValue()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and cached. On later calls it may still be attached to
        // the previous container, and Android will not add a view that already has a parent, so it
        // is detached first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_fiter_date_range, null);
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        // Runs on every call, including when the cached view is reused.
        bindButtons();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        DateFiterResult result = null;
        // Each button maps to a fixed code string, "1" for today through "10" for last year, and
        // each this/last pair shares one analytics event. The label is read from the button at
        // click time. An unknown id leaves result null.
        switch (v.getId()) {
            case R.id.btn_today:
                Analytics.onEvent("FilterDateDay");
                result = new DateFiterResult(btnToday.getText().toString(), "1");
                break;
            case R.id.btn_yesterday:
                Analytics.onEvent("FilterDateDay");
                result = new DateFiterResult(btnYesterday.getText().toString(),  "2");
                break;
            case R.id.btn_this_week:
                Analytics.onEvent("FilterDateWeek");
                result = new DateFiterResult(btnThisWeek.getText().toString(), "3");
                break;
            case R.id.btn_last_week:
                Analytics.onEvent("FilterDateWeek");
                result = new DateFiterResult(btnLastWeek.getText().toString(),  "4");
                break;
            case R.id.btn_this_month:
                Analytics.onEvent("FilterDateMonth");
                result = new DateFiterResult(btnThisMonth.getText().toString(), "5");
                break;
            case R.id.btn_last_month:
                Analytics.onEvent("FilterDateMonth");
                result = new DateFiterResult(btnLastMonth.getText().toString(),  "6");
                break;
            case R.id.btn_this_quarter:
                Analytics.onEvent("FilterDateQuarter");
                result = new DateFiterResult(btnThisQuarter.getText().toString(), "7");
                break;
            case R.id.btn_last_quarter:
                Analytics.onEvent("FilterDateQuarter");
                result = new DateFiterResult(btnLastQuarter.getText().toString(),  "8");
                break;
            case R.id.btn_this_year:
                Analytics.onEvent("FilterDateYear");
                result = new DateFiterResult(btnThisYear.getText().toString(), "9");
                break;
            case R.id.btn_last_year:
                Analytics.onEvent("FilterDateYear");
                result = new DateFiterResult(btnLastYear.getText().toString(),  "10");
                break;
            default:
                break;
        }
        // The activity is finished before the callback fires, so the callback runs while the
        // activity is finishing; a null result from the default branch is still delivered.
        getActivity().finish();
        if (resultCallback != null) {
            resultCallback.onSuccess(result);
        }
    }

    private ResultCallback<DateFiterResult> resultCallback;

    public void setResultCallback(ResultCallback<DateFiterResult> listener) {
        this.resultCallback = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference on destroy stops the fragment from holding the caller's listener
        // afterwards.
        resultCallback = null;
    }

}
