package app.network.httpext;

public abstract class BodyTypeAttributes {
    /**
     * One static key instance, shared by all callers.
     */
    public static final io.ktor.util.L00Lcc1_2 bodyTypeKey = new io.ktor.util.L00Lcc1_2("BodyTypeAttributeKey");

    public static final io.ktor.util.L00Lcc1_2 getBodyTypeKey() {
        return bodyTypeKey;
    }
}
