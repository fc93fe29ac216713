package app.log3

import org.koin.core.logger.Level

/**
 * Level is a var, so the threshold can change after construction.
 */
abstract class LevelLogger(var level: Level) {

    // True when messages at [lvl] pass the configured level.
    fun isEnabledFor(lvl: Level) = level.ordinal <= lvl.ordinal

    abstract fun log(lvl: Level, msg: String)
}
