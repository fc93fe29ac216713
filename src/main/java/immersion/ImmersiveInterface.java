package immersion;

/** A screen part that sets up the immersive status bar and releases it when done. */
public interface ImmersiveInterface {
    void initImmersionBar();

    void destroy();
}
