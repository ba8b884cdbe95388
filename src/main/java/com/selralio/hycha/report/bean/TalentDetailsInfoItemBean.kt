/*
 * Holds one row's two icon ids, title and count; only count is read-only.
 */
package com.selralio.hycha.report.bean

data class TalentDetailsInfoItemBean(var imgResId: Int = 0,
                                     var imgResIdDefault: Int = 0,
                                     var title: String? = "",
                                     val count: Int = 0)
