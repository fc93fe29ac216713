package GarlaRo;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.startup.AdjustTracker;
import app.startup.DeviceIdManager;
import app.util.FeedbackHelper;
import app.util.PrefsCache;
import auth.result.Token;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: Retrofit on OkHttp with the header set every request carries (the same
 * headers KoinModule gives the Ktor client). The server's base URL is the setting
 * {@link #BASE_URL_PROPERTY}, a system property, so runs and tests can point it elsewhere; without
 * it, this machine's backend stand-in on the port it takes when started alone.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "fennolio.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static volatile ApiClient instance;
    private static volatile String refusedToken;
    private final Retrofit retrofit;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> refuseToken(chain.proceed(addHeaders(chain.request().newBuilder()).build())))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private Request.Builder addHeaders(Request.Builder builder) {
        // Read for each request, so a new login needs no client rebuild.
        return builder.header("token", PrefsCache.getStringFrom(Utils.getApp(), "user_token", ""))
                .header("timeZone", getTimeZone())
                .header("x-app-info", getxAppInfo())
                .header("device", nonNull(DeviceIdManager.getInstance().getDeviceId()))
                .header("push-device", "")
                .header("gps-adid", nonNull(DeviceIdManager.getInstance().getAdvertiseId()))
                .header("device-adid", nonNull(AdjustTracker.getInstance().adid))
                .header("carrier-filter", nonNull(FeedbackHelper.getSimCountry()))
                .header("language-filter", Locale.getDefault().getLanguage())
                .header("country-filter", Locale.getDefault().getCountry())
                .header("tz-filter", TimeZone.getDefault().getID())
                .header("appVersion", getAppVersion())
                .header("appSystemVersion", DeviceUtils.getSDKVersionName())
                .header("proxyAccess", isProxyEnabled() ? "1" : "0")
                .header("userTag", nonNull(DeviceIdManager.getInstance().getUserTag()))
                .header("User-Agent", "device/" + DeviceUtils.getModel());
    }

    /**
     * An answer with code 1001002 to a request that carried a sign-in token means the server no
     * longer accepts it: posts Token sticky, once for that token, so open screens close and the
     * reader signs in again.
     */
    private static Response refuseToken(Response response) throws IOException {
        String token = response.request().header("token");
        if (!token.isEmpty() && !token.equals(refusedToken) && codeOf(response) == 1001002) {
            refusedToken = token;
            EventBus.getDefault().postSticky(new Token());
        }
        return response;
    }

    private static int codeOf(Response response) throws IOException {
        try {
            return JsonParser.parseString(response.peekBody(65536).string()).getAsJsonObject().get("code").getAsInt();
        } catch (RuntimeException notAnAnswer) {   // not JSON, or no code
            return 0;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getAppVersion() {
        return "2.7.0";
    }

    public String getAppCode() {
        return "fennolio";
    }

    public String getxAppInfo() {
        return getAppVersion() + "/" + getAppCode() + "/android";
    }

    /**
     * True when the JVM or the device routes HTTP through a proxy.
     */
    public boolean isProxyEnabled() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
