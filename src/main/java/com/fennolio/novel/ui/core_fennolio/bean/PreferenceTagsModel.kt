/*
 * View-layer tag record implementing ViewBean; only isSelected is var, so selection can be toggled
 * in place.
 */
package com.fennolio.novel.ui.core_fennolio.bean

import com.fennolio.novel.base.bean.ViewBean

data class PreferenceTagsModel(
    val tagName: String,
    var isSelected: Boolean,
    val id: Int,
    val tagType: Int,
    val state: Int,
    val bookType: Int
) : ViewBean
