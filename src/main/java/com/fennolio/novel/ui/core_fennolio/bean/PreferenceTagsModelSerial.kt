/*
 * Serializable tag record whose isSelected is nullable and defaults to false when absent; every
 * other field must be present to decode.
 */
package com.fennolio.novel.ui.core_fennolio.bean

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceTagsModelSerialKt(
    val tagName: String,
    var isSelected: Boolean? = false,
    val id: Int,
    val tagType: Int,
    val state: Int,
    val bookType: Int
)
