/*
 * Shared singleton whose getters read two mutable static fields: the active Logger, which starts
 * as a DefaultLogger, and an enabled flag that starts false.
 */
package app.log4;

public final class LogConfig {

    public static final LogConfig INSTANCE = new LogConfig();

    public static Logger logger = new DefaultLogger();

    public static boolean enabled = false;

    public final Logger getLogger() {
        return logger;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
