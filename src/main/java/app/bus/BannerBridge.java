/*
 * Static access point returning the EventBus2 instance supplied by BannerModuleHolder.
 */
package app.bus;

public abstract class BannerBridge {
    public static final EventBus2 getBannerInstance() {
        return BannerModuleHolder.get();
    }
}
