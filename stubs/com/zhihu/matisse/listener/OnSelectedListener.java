// Stand-in for Matisse's OnSelectedListener (com.zhihu.matisse is not served): told of each change
// of the picker's selection.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
