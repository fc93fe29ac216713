package com.fennolio.novel.base.bean

import kotlinx.serialization.Serializable

/**
 * The Ktor twin of CommonBeanWrapper: a page of items.
 */
@Serializable
data class CommonBeanWrapperSerialKt<T>(
    val items: List<T>? = null
)
