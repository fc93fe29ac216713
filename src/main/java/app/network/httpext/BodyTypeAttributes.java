/*
 * Holds one shared Ktor attribute key, exposed both as a static field and through a static getter.
 */
package app.network.httpext;

public abstract class BodyTypeAttributes {
    public static final io.ktor.util.AttributeKey bodyTypeKey = new io.ktor.util.AttributeKey("BodyTypeAttributeKey");

    public static final io.ktor.util.AttributeKey getBodyTypeKey() {
        return bodyTypeKey;
    }
}
