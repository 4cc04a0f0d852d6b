/*
 * Renders an editable list of commission rules, where each outer row picks property types and a
 * commission policy code and holds a nested list of condition rows with amounts and optional cash
 * prizes. The outer adapter binds each ProjectCommissionArr, keeps its commission_type in step
 * with two radio groups, and hands the row's commission_content list to an inner
 * CommissionConditionsAdapter. Checkbox, radio and text watchers write user edits straight into
 * the bound model objects, so the adapter's data list is the form state. Listeners are detached
 * before each rebind so that restoring a recycled view does not write into the wrong item.
 * validate() then checks that state row by row before it is used.
 */
package com.mivatro.mod_estatelibrary.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_estatelibrary.CommissionContent
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectCommissionArr
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_estatelibrary.R

/**
 * One outer row per ProjectCommissionArr. The first row's button appends a new empty rule, and
 * every later row's button deletes itself.
 */
class CommissionConfigAdapter(list: List<ProjectCommissionArr>?) : BaseQuickAdapter<ProjectCommissionArr, BaseViewHolder>(R.layout.estate_commission_config_item, list) {

    /**
     * Receives clicks on the unit labels inside nested condition rows, tagged with the outer and
     * inner positions.
     */
    var listener: OnConditionActionListener? = null

    override fun convert(helper: BaseViewHolder, item: ProjectCommissionArr) {
        bindItem(helper, item)
    }

    /**
     * Order matters here: old checkbox listeners are cleared, the boxes are restored from
     * project_type, and only then are new listeners attached. Otherwise restoring checks on a
     * recycled view would write into the item that view showed before.
     */
    protected fun bindItem(b: BaseViewHolder?, d: ProjectCommissionArr?) {
        b?.let {
            getTypeBoxes(b).forEach { box -> box.setOnCheckedChangeListener(null) }
            checkProjectTypes(b, d?.project_type)
            bindTypeListeners(b, d)
            // Only position 0 gets the add action, so the list always keeps its first row.
            if (it.adapterPosition > 0) {
                b.setText(R.id.btnAddOrDelProType, "删除").setOnClickListener(R.id.btnAddOrDelProType) {
                    mData.removeAt(b.adapterPosition)
                    notifyItemRemoved(b.adapterPosition)
                }
            } else {
                b.setText(R.id.btnAddOrDelProType, "添加").setOnClickListener(R.id.btnAddOrDelProType) {
                    mData.add(ProjectCommissionArr())
                    notifyItemInserted(mData.size - 1)
                }
            }
            val rv = b.getView<RecyclerView>(R.id.rvPolicy)
            // The nested adapter and its decoration are created once per inflated view. A recycled
            // view keeps its adapter and only swaps in this item's type and conditions.
            val adapter = if (rv.adapter == null) {
                rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                rv.addItemDecoration(SpaceItemDecoration(2, 5f))
                val ca = CommissionConditionsAdapter(d?.commission_content?.toMutableList())
                // BaseQuickAdapter keeps the list it was given (or a new empty one for null) as
                // its data. Pointing the model at that same list makes nested add and delete
                // clicks change the model directly.
                d?.commission_content = ca.data
                ca.setCommissionType(d?.commission_type)
                // Inner child clicks (the unit labels registered in bindCondition) are forwarded
                // with this outer row's current adapter position.
                ca.setOnItemChildClickListener { _, view, position ->
                    listener?.onConditionAction(b.adapterPosition, position, view)
                }
                rv.adapter = ca
                ca
            } else {
                val ca = rv.adapter as CommissionConditionsAdapter
                // The type is set before setNewData so that the rebound inner rows pick the
                // sections for the new type.
                ca.setCommissionType(d?.commission_type)
                ca.setNewData(d?.commission_content)
                ca
            }

            // Shared by both radio listeners below. It starts from the stored type, is updated by
            // the hops group and is read by the policy group when it builds the code.
            var isHops = false
            val rgHops = b.getView<RadioGroup>(R.id.rgHops)
            val rgCommissionType = b.getView<RadioGroup>(R.id.rgCommissionType)
            // Detached before check() so that restoring the saved selection does not run the
            // listeners, which would rewrite commission_type and reset the conditions.
            rgHops.setOnCheckedChangeListener(null)
            rgCommissionType.setOnCheckedChangeListener(null)
            // With no type stored, neither group is pre-checked. The policy group is shown here
            // only once a type exists.
            if (!TextUtils.isEmpty(d?.commission_type)) {
                b.setGone(R.id.rlCommissionType, true)
                // A second digit of 2 marks the hops variant, as with "12", "22" and "32".
                isHops = (d?.commission_type == "12"
                        || d?.commission_type == "22"
                        || d?.commission_type == "32")
                rgHops.check(if (isHops) R.id.rbtnHops else R.id.rbtnUnHops)
                if (d?.commission_type == "11" || d?.commission_type == "12") {
                    rgCommissionType.check(R.id.rbtnBefore)
                }
                if (d?.commission_type == "21" || d?.commission_type == "22") {
                    rgCommissionType.check(R.id.rbtnAfter)
                }
                if (d?.commission_type == "31" || d?.commission_type == "32") {
                    rgCommissionType.check(R.id.rbtnBeforeAndAfter)
                }
            }
            // Choosing hops or not reveals the policy group. If a policy is already set, it flips
            // that code's hops digit (for example "21" becomes "22") and resets the conditions to
            // one empty row, so old entries never survive a type change.
            rgHops.setOnCheckedChangeListener { _, id ->
                isHops = R.id.rbtnHops == id
                b.setGone(R.id.rlCommissionType, true)
                if (!TextUtils.isEmpty(d?.commission_type)) {
                    toggleCommissionType(d)
                    adapter.setCommissionType(d?.commission_type)
                    d?.commission_content = mutableListOf(CommissionContent())
                    adapter.setNewData(d?.commission_content)
                }
            }
            // The code is built from the chosen policy and the current hops flag. For example,
            // with hops on, choosing rbtnAfter gives "22". Any policy change also replaces the
            // conditions with a single blank row.
            rgCommissionType.setOnCheckedChangeListener { _, checkedId ->
                when {
                    checkedId == R.id.rbtnBefore -> d?.commission_type = if (isHops) "12" else "11"
                    checkedId == R.id.rbtnAfter -> d?.commission_type = if (isHops) "22" else "21"
                    checkedId == R.id.rbtnBeforeAndAfter -> d?.commission_type = if (isHops) "32" else "31"
                }
                adapter.setCommissionType(d?.commission_type)
                d?.commission_content = mutableListOf(CommissionContent())
                adapter.setNewData(d?.commission_content)
            }
        }

    }

    // Flips the hops variant of a type code: the first digit is the policy (1 before, 2 after, 3 both), a second digit of 2 means hops
    private fun toggleCommissionType(arr: ProjectCommissionArr?) {
        // Codes outside the six listed are left unchanged, and so is null.
        when (arr?.commission_type) {
            "11" -> arr.commission_type = "12"
            "12" -> arr.commission_type = "11"
            "21" -> arr.commission_type = "22"
            "22" -> arr.commission_type = "21"
            "31" -> arr.commission_type = "32"
            "32" -> arr.commission_type = "31"
        }
    }

    /**
     * Checks each box whose label text appears in the comma-separated string. For example, a
     * string with two labels joined by "," checks exactly those two boxes and unchecks the others.
     */
    private fun checkProjectTypes(b: BaseViewHolder, s: String?) {
        val boxList = getTypeBoxes(b)
        s?.let {
            val projectTypes = it.split(",")
            boxList.forEach { box -> box.isChecked = projectTypes.contains(box.text) }
        }
    }

    /**
     * Any checkbox change rebuilds the whole project_type string from all six boxes, rather than
     * adding or removing a single label.
     */
    private fun bindTypeListeners(b: BaseViewHolder, arr: ProjectCommissionArr?) {
        getTypeBoxes(b).forEach {
            it.setOnCheckedChangeListener { _, _ ->
                arr?.project_type = readSelectedTypes(b)
            }
        }
    }

    /**
     * Joins the labels of the checked boxes with commas, in the fixed order of getTypeBoxes. With
     * none checked it returns an empty string, which validate rejects.
     */
    private fun readSelectedTypes(b: BaseViewHolder): String {
        val boxList = getTypeBoxes(b)
        val builder = StringBuilder()
        boxList.forEach {
            if (it.isChecked) {
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(it.text)
            }
        }
        return builder.toString().trim()
    }

    /**
     * This fixed order of the six boxes decides the order of labels in the stored project_type.
     */
    private fun getTypeBoxes(b: BaseViewHolder): List<CheckBox> {
        val arrayOf = arrayOf(
                b.getView<CheckBox>(R.id.rbtnHouse),
                b.getView<CheckBox>(R.id.rbtnVilla),
                b.getView<CheckBox>(R.id.rbtnApartment),
                b.getView<CheckBox>(R.id.rbtnShops),
                b.getView<CheckBox>(R.id.rbtnOffice),
                b.getView<CheckBox>(R.id.rbtnOther)
        )
        return arrayOf.toList()
    }

    /**
     * Walks every rule in order and stops at the first problem, showing a short toast and
     * returning false. For each rule it checks the property type, then the policy, then (for hops
     * codes) each condition title, and then the amount fields that match the policy digit.
     */
    fun validate(): Boolean {
        data.forEach {
            if (it.project_type.isEmpty()) {
                ToastUtils.showShort("请选择物业类型")
                return false
            }
            if (it.commission_type.isEmpty()) {
                ToastUtils.showShort("请选择佣金政策")
                return false
            }
            // Hops codes need a non-empty title on every condition row.
            if (it.commission_type == "12" || it.commission_type == "22" || it.commission_type == "32") {
                if (it.commission_content.any { cc -> cc.title.isEmpty() }) {
                    ToastUtils.showShort("请填写跳点条件")
                    return false
                }
            }
            // Codes ending in either digit are checked by their first digit. For example, "12"
            // must pass both the title check above and the before_num check here.
            if (it.commission_type == "11" || it.commission_type == "12") {
                if (it.commission_content.isEmpty()) {
                    ToastUtils.showShort("请填写前佣参数")
                    return false
                }
                it.commission_content.forEach { cc ->
                    if (it.commission_content.isEmpty()) {
                        ToastUtils.showShort("请填写前佣参数")
                        return false
                    } else if (cc.before_num.isEmpty()) {
                        ToastUtils.showShort("请填写前佣参数")
                        return false
                    }
                }
            } else if (it.commission_type == "21" || it.commission_type == "22") {
                if (it.commission_content.isEmpty()) {
                    ToastUtils.showShort("请填写后佣参数")
                    return false
                }
                it.commission_content.forEach { cc ->
                    if (cc.after_num.isEmpty()) {
                        ToastUtils.showShort("请填写后佣参数")
                        return false
                    }
                }
            } else if (it.commission_type == "31" || it.commission_type == "32") {
                if (it.commission_content.isEmpty()) {
                    ToastUtils.showShort("请填写前佣和后佣参数")
                    return false
                }
                it.commission_content.forEach { cc ->
                    if (cc.after_num.isEmpty() || cc.before_num.isEmpty()) {
                        ToastUtils.showShort("请填写前佣和后佣参数")
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * One row per CommissionContent. Its visible sections depend on the commission type, and its
     * text fields write their trimmed text back into the item.
     */
    class CommissionConditionsAdapter(list: MutableList<CommissionContent>?)
        : BaseQuickAdapter<CommissionContent, BaseViewHolder>(R.layout.estate_commission_conditions_item, list) {

        /**
         * It starts empty, so until a type is set every type-dependent section is hidden.
         */
        private var commissionType: String? = ""

        override fun convert(helper: BaseViewHolder, item: CommissionContent) {
            bindCondition(helper, item)
        }

        fun setCommissionType(c: String?) {
            commissionType = c
        }

        /**
         * The watcher is stored in the view's tag, keyed by the EditText's own id, so the next
         * bind can find it and remove it.
         */
        private fun watch(et: EditText, w: TextWatcher) {
            et.addTextChangedListener(w)
            et.setTag(et.id, w)
        }

        protected fun bindCondition(b: BaseViewHolder?, content: CommissionContent?) {
            b?.let {
                // Old watchers are removed before setText. Otherwise filling a recycled view would
                // push this item's text into the previous item's model.
                listOf(R.id.etConditions, R.id.etAfter, R.id.etBefore, R.id.etCashPriceBefore, R.id.etCashPriceAfter).forEach { id ->
                    val et = b.getView<EditText>(id)
                    (et.getTag(id) as? TextWatcher)?.let { w -> et.removeTextChangedListener(w) }
                }
                val isHops = (commissionType == "12"
                        || commissionType == "22"
                        || commissionType == "32")
                // BaseViewHolder.setGone shows the view when the flag is true. The hops condition
                // field appears only for codes "12", "22" and "32".
                b.setGone(R.id.rlHopsConditions, isHops)
                        .setText(R.id.etConditions, content?.title)
                // The before section is shown for policies 1 and 3, and the after section for
                // policies 2 and 3. The unit labels are registered as child clicks and reach
                // OnConditionActionListener through the outer adapter.
                it.setGone(R.id.llBefore,
                        commissionType == "11"
                                || commissionType == "12"
                                || commissionType == "31"
                                || commissionType == "32")
                        .setGone(R.id.llAfter,
                                commissionType == "21"
                                        || commissionType == "22"
                                        || commissionType == "31"
                                        || commissionType == "32")
                        .addOnClickListener(R.id.tvBeforeUnit, R.id.tvAfterUnit)
                // A stored cash prize opens its input and hides the add link. An empty or null
                // value does the reverse.
                val llBeforeCashPrice = content?.before_cash_prize?.isNotEmpty() == true
                b.setGone(R.id.tvBeforeAddCashPrice, !llBeforeCashPrice)
                        .setGone(R.id.llBeforeCashPrice, llBeforeCashPrice)
                val llAfterCashPrice = content?.after_cash_prize?.isNotEmpty() == true
                b.setGone(R.id.tvAfterAddCashPrice, !llAfterCashPrice)
                        .setGone(R.id.llAfterCashPrice, llAfterCashPrice)
                b.setText(R.id.etAfter, content?.after_num)
                        .setText(R.id.tvAfterUnit, content?.after_num_type)
                        .setText(R.id.etBefore, content?.before_num)
                        .setText(R.id.tvBeforeUnit, content?.before_num_type)
                b.setText(R.id.etCashPriceBefore, content?.before_cash_prize)
                        .setText(R.id.etCashPriceAfter, content?.after_cash_prize)
                // As in the outer list, the first condition row adds a new blank CommissionContent
                // and later rows delete themselves.
                if (b.adapterPosition > 0) {
                    b.setImageResource(R.id.ibtnAddOrDel, R.mipmap.estate_perfice_info_delete).setOnClickListener(R.id.ibtnAddOrDel) {
                        mData.removeAt(b.adapterPosition)
                        notifyItemRemoved(b.adapterPosition)
                    }
                } else {
                    b.setImageResource(R.id.ibtnAddOrDel, R.mipmap.estate_perfice_info_add).setOnClickListener(R.id.ibtnAddOrDel) {
                        mData.add(CommissionContent())
                        notifyItemInserted(data.size - 1)
                    }
                }
                // Opening the cash prize input only changes visibility. The model stays unchanged
                // until text is typed.
                b.setOnClickListener(R.id.tvAfterAddCashPrice) {
                    b.setGone(R.id.llAfterCashPrice, true)
                            .setGone(R.id.tvAfterAddCashPrice, false)
                            .setGone(R.id.afterUnderLine, true)
                }
                // Clears the stored prize and collapses the input along with its underline.
                b.setOnClickListener(R.id.ibtnDelCashPriceAfter) {
                    content?.after_cash_prize = ""
                    b.setGone(R.id.llAfterCashPrice, false)
                            .setGone(R.id.tvAfterAddCashPrice, true)
                            .setGone(R.id.afterUnderLine, false)
                }
                b.setOnClickListener(R.id.tvBeforeAddCashPrice) {
                    b.setGone(R.id.llBeforeCashPrice, true)
                            .setGone(R.id.tvBeforeAddCashPrice, false)
                            .setGone(R.id.beforeUnderLine, true)
                }
                b.setOnClickListener(R.id.ibtnDelCashPriceBefore) {
                    content?.before_cash_prize = ""
                    b.setGone(R.id.llBeforeCashPrice, false)
                            .setGone(R.id.tvBeforeAddCashPrice, true)
                            .setGone(R.id.beforeUnderLine, false)
                }
                // Each watcher trims the text and stores an empty string when there is none, so
                // the model fields are never null from this path.
                watch(b.getView<EditText>(R.id.etCashPriceBefore), object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        content?.before_cash_prize = s?.toString()?.trim() ?: ""
                    }
                })
                watch(b.getView<EditText>(R.id.etCashPriceAfter), object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        content?.after_cash_prize = s?.toString()?.trim() ?: ""
                    }

                })
                watch(b.getView<EditText>(R.id.etBefore), object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        content?.before_num = s?.toString()?.trim() ?: ""
                    }

                })
                watch(b.getView<EditText>(R.id.etAfter), object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        content?.after_num = s?.toString()?.trim() ?: ""
                    }
                })
                watch(b.getView<EditText>(R.id.etConditions), object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(s: Editable?) {
                        content?.title = s?.toString()?.trim() ?: ""
                    }

                })
            }
        }
    }

    /**
     * Implemented by the screen that hosts this adapter. parentPosition is the outer row,
     * childPosition the condition row, and view the clicked unit label.
     */
    interface OnConditionActionListener {
        fun onConditionAction(parentPosition: Int, childPosition: Int, view: View)
    }
}
