package app.bus;

public abstract class BannerBridge {
    /**
     * Delegates to BannerModuleHolder on every call.
     */
    public static final EventBusModuleContract getBannerInstance() {
        return BannerModuleHolder.get();
    }
}
