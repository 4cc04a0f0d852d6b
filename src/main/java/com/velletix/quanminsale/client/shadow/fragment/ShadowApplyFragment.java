/*
 * Shows a static apply layout that is inflated once and reused whenever the view is created again.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.adapter.ShadowApplyAdapter;

public class ShadowApplyFragment extends Fragment {
    private View rootView;
    private ShadowApplyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A kept view may still be attached to its old container. It is removed first because a
        // View can have only one parent, and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_apply, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }
}
