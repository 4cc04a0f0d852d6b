/*
 * Turns per-project commission arrays into display rows, from two bean sources:
 * buildCommissionItems reads ProjectBean.ProjectCommissionArr into CommissionBean entries, and
 * buildProjectItems reads the response ProjectCommissionArr into EstateLibDetailBean entries. Both
 * walk each entry's commission_content and pick a text layout from commission_type: codes starting
 * with 1 use only the before_* fields (前佣), codes starting with 2 use only the after_* fields
 * (后佣), and codes starting with 3 use both. A second digit of 2 adds each content's title. The
 * helper holds no state, and each call builds and returns a fresh list. A null or empty input
 * gives an empty list, and a type code that matches no branch leaves that entry's text empty.
 */
package com.mivatro.lib_common.helper

import android.text.TextUtils
import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.normal.CommissionBean
import com.mivatro.lib_common.bean.normal.EstateLibDetailBean
import com.mivatro.lib_common.bean.response.mod_estatelibrary.CommissionContent
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectCommissionArr

object CommissionFormatter {


    /**
     * Gives one CommissionBean per input entry, followed by an optional remark row. Each bean
     * holds a bracketed title and one string per commission_content, or a single string for type
     * "0". The remark is only considered when the list is non-empty, so a null or empty list
     * returns an empty list even when commission_remark has text.
     */
    fun buildCommissionItems(
        list: List<ProjectBean.ProjectCommissionArr>?,
        commission_remark: String?
    ): ArrayList<CommissionBean> {
        // Returns a new empty list rather than null, so callers can bind the result directly.
        return if (list.isNullOrEmpty()) {
            ArrayList()
        } else {
            val commissionItems = ArrayList<CommissionBean>()
            // Entries keep their input order, and each one produces exactly one CommissionBean.
            for (projectCommissionArr in list) {
                val commissionItem =
                    CommissionBean()
                // Typed String? so that commission_text in the "0" branch can be added without a
                // null check.
                val contents =
                    ArrayList<String?>()
                // For example, project_type "住宅" gives the title "【住宅】".
                commissionItem.title = "【" + projectCommissionArr.project_type + "】"
                // 跳点类型
                when (projectCommissionArr.commission_type) {
                    "0" -> contents.add(projectCommissionArr.commission_text)
                    "11" -> for (commission_content in projectCommissionArr.commission_content) {
                        // TextUtils.isEmpty is true for both null and "", so a missing prize and a
                        // blank prize both drop the cash part. Example: before_num "5",
                        // before_num_type "%" and before_cash_prize "2000" give "5%+现金奖2000元".
                        // With no prize, the same entry gives "5%".
                        if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                            contents.add(
                                commission_content.before_num + commission_content.before_num_type
                            )
                        } else {
                            contents.add(
                                commission_content.before_num + commission_content.before_num_type
                                        + "+现金奖" + commission_content.before_cash_prize + "元"
                            )
                        }
                    }
                    "12" -> for (commission_content in projectCommissionArr.commission_content) {
                        // Same as "11", but each line is prefixed with the content's title and
                        // ":\n". Example: title "一期" gives "一期:\n5%+现金奖2000元".
                        if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                            contents.add(
                                commission_content.title + ":\n"
                                        + commission_content.before_num + commission_content.before_num_type
                            )
                        } else {
                            contents.add(
                                commission_content.title + ":\n"
                                        + commission_content.before_num + commission_content.before_num_type
                                        + "+现金奖" + commission_content.before_cash_prize + "元"
                            )
                        }
                    }
                    "21" -> for (commission_content in projectCommissionArr.commission_content) {
                        // Mirrors "11" using only the after_* fields, so before_* values are
                        // ignored for this type.
                        if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                            contents.add(
                                commission_content.after_num + commission_content.after_num_type
                            )
                        } else {
                            contents.add(
                                commission_content.after_num + commission_content.after_num_type
                                        + "+现金奖" + commission_content.after_cash_prize + "元"
                            )
                        }
                    }
                    "22" -> for (commission_content in projectCommissionArr.commission_content) {
                        // Mirrors "12" using the after_* fields: title, then ":\n", then the after
                        // amount and any after cash prize.
                        if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                            contents.add(
                                commission_content.title + ":\n"
                                        + commission_content.after_num + commission_content.after_num_type
                            )
                        } else {
                            contents.add(
                                commission_content.title + ":\n"
                                        + commission_content.after_num + commission_content.after_num_type
                                        + "+现金奖" + commission_content.after_cash_prize + "元"
                            )
                        }
                    }
                    "31" -> for (commission_content in projectCommissionArr.commission_content) {
                        // The four branches cover every combination of the two prizes. Each result
                        // is two lines, the before amount tagged " (前佣)" and the after amount
                        // tagged " (后佣)". A cash part goes on a side only when that side's prize
                        // is non-empty. Example with both prizes empty: "3%  (前佣)\n2% (后佣)"
                        // without cash parts.
                        if (TextUtils.isEmpty(commission_content.before_cash_prize) &&
                            TextUtils.isEmpty(commission_content.after_cash_prize)
                        ) {
                            contents.add(
                                commission_content.before_num + commission_content.before_num_type + " (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + " (后佣)"
                            )
                        } else if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                            // Reached only when the before prize is empty and the after prize is
                            // not, so only the 后佣 line carries "+现金奖…元".
                            contents.add(
                                commission_content.before_num + commission_content.before_num_type + " (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + "+现金奖" + commission_content.after_cash_prize + "元 (后佣)"
                            )
                        } else if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                            // Reached only when the before prize is set and the after prize is
                            // empty, so only the 前佣 line carries the cash part.
                            contents.add(
                                commission_content.before_num + commission_content.before_num_type + "+现金奖" + commission_content.before_cash_prize + "元 (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + " (后佣)"
                            )
                        } else {
                            // Both prizes are set. Example: 3%, 1000, 2% and 500 give "3%+现金奖1000元
                            // (前佣)\n2%+现金奖500元 (后佣)".
                            contents.add(
                                commission_content.before_num + commission_content.before_num_type + "+现金奖" + commission_content.before_cash_prize + "元 (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + "+现金奖" + commission_content.after_cash_prize + "元 (后佣)"
                            )
                        }
                    }
                    "32" -> for (commission_content in projectCommissionArr.commission_content) {
                        // Same four-way split as "31", with the content's title and ":\n" placed
                        // before the two tagged lines.
                        if (TextUtils.isEmpty(commission_content.before_cash_prize) &&
                            TextUtils.isEmpty(commission_content.after_cash_prize)
                        ) {
                            contents.add(
                                commission_content.title + ":\n" +
                                        commission_content.before_num + commission_content.before_num_type + " (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + " (后佣)"
                            )
                        } else if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                            contents.add(
                                commission_content.title + ":\n" +
                                        commission_content.before_num + commission_content.before_num_type + " (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + "+现金奖" + commission_content.after_cash_prize + "元 (后佣)"
                            )
                        } else if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                            contents.add(
                                commission_content.title + ":\n" +
                                        commission_content.before_num + commission_content.before_num_type + "+现金奖" + commission_content.before_cash_prize + "元 (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + " (后佣)"
                            )
                        } else {
                            contents.add(
                                commission_content.title + ":\n" +
                                        commission_content.before_num + commission_content.before_num_type + "+现金奖" + commission_content.before_cash_prize + "元 (前佣)\n"
                                        + commission_content.after_num + commission_content.after_num_type + "+现金奖" + commission_content.after_cash_prize + "元 (后佣)"
                            )
                        }
                    }
                }
                // Assigned after the when block, so a type code that matches no branch still adds
                // an item with its title and an empty contents list.
                commissionItem.contents = contents
                commissionItems.add(commissionItem)
            }
            // 备注
            if (!TextUtils.isEmpty(commission_remark)) {
                // The remark row always comes after every project row. The null check above
                // guarantees a value, and the ?: "" only satisfies the non-null list type.
                commissionItems.add(
                    CommissionBean(
                        "【备注】",
                        mutableListOf(commission_remark ?: "")
                    )
                )
            }
            // The result of the else branch, and therefore the method's result when the input list
            // is non-empty.
            commissionItems
        }
    }

    /**
     * Gives two EstateLibDetailBean rows per entry. The first is "物业类型" with the project_type. The
     * second has no title set and holds one multi-line string. That string starts with "无跳点" for
     * codes ending in 1 and "有跳点" for codes ending in 2, followed by one block per
     * commission_content. There is no "0" branch here, so type "0" yields an empty second row.
     */
    fun buildProjectItems(list: List<ProjectCommissionArr>?): ArrayList<EstateLibDetailBean> {
        // A null or empty input gives a new empty list, so no rows are shown.
        return if (list.isNullOrEmpty()) {
            ArrayList()
        } else {
            val projectItems = ArrayList<EstateLibDetailBean>()
            for (projectCommissionArr in list) {
                // The var is reused at 165 for the second row. The first bean has already been
                // added, so reassigning it does not affect that row.
                var projectItem =
                    EstateLibDetailBean()
                projectItem.title = "物业类型"
                projectItem.content = projectCommissionArr.project_type
                // The property-type row is added before the commission row, which keeps the two
                // rows of each entry adjacent and in that order.
                projectItems.add(projectItem)
                projectItem =
                    EstateLibDetailBean()
                // A fresh builder for each entry, so text never carries over between projects.
                val content = StringBuilder()
                // 跳点类型
                when (projectCommissionArr.commission_type) {
                    "11" -> {
                        // The header makes the builder non-empty before the loop, so the check on
                        // the next line adds a newline before every content. Example: "无跳点\n前佣 5%
                        // 现金奖2000元". Eight spaces separate the amount from the cash prize on the
                        // same line.
                        content.append("无跳点")
                        for (commission_content in projectCommissionArr.commission_content) {
                            // Puts each content on its own line under the header and any earlier
                            // contents.
                            if (content.isNotEmpty()) content.append("\n")
                            if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                            } else {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                                    .append("        现金奖")
                                    .append(commission_content.before_cash_prize).append("元")
                            }
                        }
                    }
                    "12" -> {
                        // Same layout as "11", but under the "有跳点" header and with each content's
                        // title on its own line.
                        content.append("有跳点")
                        for (commission_content in projectCommissionArr.commission_content) {
                            if (content.isNotEmpty()) content.append("\n")
                            // The title and its newline come before the 前佣 amount, so each content
                            // takes two lines: title, then amount.
                            content.append(commission_content.title + "\n")
                            if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                            } else {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                                    .append("        现金奖")
                                    .append(commission_content.before_cash_prize).append("元")
                            }
                        }
                    }
                    "21" -> {
                        // Mirrors "11" with "后佣 " and the after_* fields, so before_* values do
                        // not appear.
                        content.append("无跳点")
                        for (commission_content in projectCommissionArr.commission_content) {
                            if (content.isNotEmpty()) content.append("\n")
                            // An empty or null after prize leaves only "后佣 " plus the amount and
                            // its unit.
                            if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                                content
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                            } else {
                                content
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                                    .append("        现金奖")
                                    .append(commission_content.after_cash_prize).append("元")
                            }
                        }
                    }
                    "22" -> {
                        // Mirrors "12" with the after_* fields: the "有跳点" header, then a title
                        // line and a 后佣 line per content.
                        content.append("有跳点")
                        for (commission_content in projectCommissionArr.commission_content) {
                            if (content.isNotEmpty()) content.append("\n")
                            content.append(commission_content.title + "\n")
                            if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                                content
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                            } else {
                                content
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                                    .append("        现金奖")
                                    .append(commission_content.after_cash_prize).append("元")
                            }
                        }
                    }
                    "31" -> {
                        // Each content yields a 前佣 line and a 后佣 line. The "        现金奖…元" suffix
                        // goes only on a side whose prize is non-empty. The branches test the
                        // after prize before the before prize, unlike buildCommissionItems, but
                        // each of the four combinations is still handled exactly once.
                        content.append("无跳点")
                        for (commission_content in projectCommissionArr.commission_content) {
                            if (content.isNotEmpty()) content.append("\n")
                            if (TextUtils.isEmpty(commission_content.before_cash_prize) &&
                                TextUtils.isEmpty(commission_content.after_cash_prize)
                            ) {
                                // Neither prize is set. Example: "前佣 3%\n后佣 2%".
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type).append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                            } else if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                                // Reached only when the after prize is empty and the before prize
                                // is set, so only the 前佣 line carries the cash suffix.
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                                    .append("        现金奖").append(commission_content.before_cash_prize)
                                    .append("元").append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                            } else if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                                // Reached only when the before prize is empty and the after prize
                                // is set, so only the 后佣 line carries the cash suffix.
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type).append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                                    .append("        现金奖").append(commission_content.after_cash_prize)
                                    .append("元")
                            } else {
                                // Both prizes are set. Example: "前佣 3%        现金奖1000元\n后佣 2%
                                // 现金奖500元".
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                                    .append("        现金奖").append(commission_content.before_cash_prize)
                                    .append("元").append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                                    .append("        现金奖").append(commission_content.after_cash_prize)
                                    .append("元")
                            }
                        }
                    }
                    "32" -> {
                        // Same four-way layout as "31", under the "有跳点" header and with each
                        // content's title line placed before its 前佣 line.
                        content.append("有跳点")
                        for (commission_content in projectCommissionArr.commission_content) {
                            if (content.isNotEmpty()) content.append("\n")
                            content.append(commission_content.title + "\n")
                            if (TextUtils.isEmpty(commission_content.before_cash_prize) &&
                                TextUtils.isEmpty(commission_content.after_cash_prize)
                            ) {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type).append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                            } else if (TextUtils.isEmpty(commission_content.after_cash_prize)) {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                                    .append("        现金奖").append(commission_content.before_cash_prize)
                                    .append("元").append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                            } else if (TextUtils.isEmpty(commission_content.before_cash_prize)) {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type).append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                                    .append("        现金奖").append(commission_content.after_cash_prize)
                                    .append("元")
                            } else {
                                content
                                    .append("前佣 ").append(commission_content.before_num)
                                    .append(commission_content.before_num_type)
                                    .append("        现金奖").append(commission_content.before_cash_prize)
                                    .append("元").append("\n")
                                    .append("后佣 ").append(commission_content.after_num)
                                    .append(commission_content.after_num_type)
                                    .append("        现金奖").append(commission_content.after_cash_prize)
                                    .append("元")
                            }
                        }
                    }
                }
                // Written even when no branch matched, so an unknown type code (including "0")
                // still adds a row with an empty string.
                projectItem.content = content.toString()
                projectItems.add(projectItem)
            }
            // Two rows per input entry, in input order.
            projectItems
        }
    }


}
