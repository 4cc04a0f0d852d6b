// Stand-in for Matisse's entry point (com.zhihu.matisse is not served): starts a selection from an
// activity or a fragment and reads the chosen items back from the picker's result intent.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.ui.MatisseActivity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** The picker's result comes back to the fragment's onActivityResult. */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
        return uris == null ? new ArrayList<Uri>() : uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
