/*
 * Base for attendance screens: subclasses give the layout id, view setup, data binding and
 * content-click handling, and this class calls them in a fixed order. After inflation, the host
 * activity is taken as the AttendanceCallback, initViews runs, an optional close button is wired,
 * and initData receives the current arguments. updateArguments can run initData again later.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.horizontal.me.callback.AttendanceCallback;

public abstract class BaseAttendanceFragment extends BaseFragment implements View.OnClickListener{

    protected AttendanceCallback activityHost;

    /**
     * Applies new arguments to the views at once if they exist, and stores them so that
     * onViewCreated applies them after initViews.
     */
    public void updateArguments(Bundle args){
        if (isAdded()) {
            // An added fragment keeps its own Bundle, which is cleared and refilled in place. When
            // either Bundle is null, the stored arguments stay as they were, yet initData still
            // receives args.
            if (getArguments() != null && args != null) {
                getArguments().clear();
                getArguments().putAll(args);
            }
            if (getView() != null) {
                initData(args);
            }
        } else {
            setArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity must implement AttendanceCallback, or this cast throws
        // ClassCastException.
        activityHost = (AttendanceCallback) getActivity();

        initViews(view);

        if (view.findViewById(R.id.iv_close) != null) {
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();

                    ClickTracker.getInstance().onBackClick();
                }
            });
        }

        // initData runs after initViews, so subclasses can rely on their views existing when
        // binding data.
        initData(getArguments());
    }

    protected abstract int getLayoutId();
    protected abstract void initViews(View view);
    protected abstract void initData(Bundle data);

    protected abstract void onContentClick(View v);

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();

        onContentClick(v);
    }
}
