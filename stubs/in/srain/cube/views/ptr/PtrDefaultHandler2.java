// Load-more handler of the unreleased ultra-ptr load-more fork; ultra-ptr 1.0.11 (served) has only
// pull-down refresh. PtrFrameLayout 1.0.11 knows nothing of load-more: the list's owner asks
// checkCanDoLoadMore when its content has been scrolled to the end and then calls onLoadMoreBegin
// (see com.velletix.quanminsale.framework.util.ViewUtils.initPtrFrame).
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {

    /** 内容已滚到底(不能再向下滚)时可以加载更多；列表为空时不加载 */
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content) {
        if (content instanceof AbsListView && ((AbsListView) content).getCount() == 0) {
            return false;
        }
        return content != null && !content.canScrollVertically(1);
    }

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
