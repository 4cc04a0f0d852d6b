/*
 * Handles the keyboard's Done action on a commission field. It normalizes the typed percentage and
 * writes it into the ObjectJson it was given, choosing the field by the EditText's id.
 */
package com.mivatro.mod_team.adapter

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.mod_team.R

class CommissionEditorListener(private val editText: EditText, private val json: PolicyHistoryResponse.ObjectJson?) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftInput(textView!!)
            // Empty input becomes "0", a value over 100 is cut to 100, and any other value is
            // written back as its parsed number. So "007" shows as "7" and "150" as "100".
            var text = editText.text?.toString()?.trim() ?: ""
            if (TextUtils.isEmpty(text)) {
                editText.setText("0")
                text = "0"
            }
            if (Integer.parseInt(text) > 100) {
                editText.setText("100")
            } else {
                editText.setText("" + Integer.parseInt(text))
            }
            // etLeft holds the director share and any other field holds the member share. The json
            // is changed in place, so the adapter's list item sees the new value.
            if (editText.id == R.id.etLeft) {
                json?.director_commission = editText.text.toString().trim()
            } else {
                json?.member_commission = editText.text.toString().trim()
            }
            // Returning true marks Done as handled; any other action returns false, so default
            // handling runs.
            return true
        }
        return false
    }

}
