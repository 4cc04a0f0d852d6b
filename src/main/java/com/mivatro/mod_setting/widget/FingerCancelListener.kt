/*
 * Stops any running fingerprint authentication through FingerprintUtils, then dismisses the dialog
 * whose cancel button was clicked.
 */
package com.mivatro.mod_setting.widget

import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.utils.FingerprintUtils

class FingerCancelListener : BaseDialog.OnClickListener {
    override fun onClick(dialog: BaseDialog) {
        FingerprintUtils.cancel()
        dialog.dismiss()
    }
}
