/*
 * Lazily builds one NovelApi from ApiClient's Retrofit on the first getInstance call; both getters
 * then return that same object.
 */
package GarlaRo;

/**
 * Hands out the one NovelApi the app talks to the server through.
 */
public class ServiceProvider {
    private static volatile ServiceProvider instance;
    private final NovelApi api;

    private ServiceProvider() {
        api = ApiClient.getInstance().create(NovelApi.class);
    }

    public static ServiceProvider getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads that both saw null from
        // building two.
        if (instance == null) {
            synchronized (ServiceProvider.class) {
                if (instance == null) {
                    instance = new ServiceProvider();
                }
            }
        }
        return instance;
    }

    public NovelApi getApi() {
        return api;
    }

    public NovelApi getApiService() {
        return api;
    }
}
