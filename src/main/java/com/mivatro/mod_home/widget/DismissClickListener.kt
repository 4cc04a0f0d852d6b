/*
 * Dialog click handler whose only action is closing the dialog that fired it.
 */
package com.mivatro.mod_home.widget

import com.mivatro.lib_common.base.BaseDialog

class DismissClickListener : BaseDialog.OnClickListener {

    override fun onClick(dialog: BaseDialog) {
        dialog.dismiss()
    }

}
