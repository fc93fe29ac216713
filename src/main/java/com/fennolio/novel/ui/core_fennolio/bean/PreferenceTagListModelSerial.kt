/*
 * Serializable holder of integer tag ids; a missing list decodes as empty.
 */
package com.fennolio.novel.ui.core_fennolio.bean

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceTagListModelSerialKt(
    var tagIdList: MutableList<Int> = mutableListOf()
)
