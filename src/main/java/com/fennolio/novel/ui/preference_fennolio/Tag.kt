package com.fennolio.novel.ui.preference_fennolio

/**
 * A tag in the preference states: a PreferenceTagsModelSerialKt in the list of all tags, a tag id
 * in the user's selection.
 */
typealias Tag = Any
