/*
 * Works out a device identifier in the background and stores it in PrefsCache under
 * "gp_device_id", along with the advertising id under "gp_advertise_id" when one exists. Once the
 * choice is made it calls the Callback given to start. A usable advertising id is stored first,
 * and the server is then asked whether that id is already registered. If the server answers false,
 * the stored id is replaced with DeviceUtils' unique device id. A missing id, an id starting with
 * "0000", error response codes and any thrown error all end in the unique device id. release
 * cancels the server request and drops the callback, so onFinished is not called afterwards.
 */
package app.startup;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import android.text.TextUtils;

import schedulers.SchedulerProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

import task.AsyncRunner;

import schedulers.RxSchedulers;

import app.util.PrefsCache;

public class DeviceIdManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DeviceIdManager instance;

    public interface Callback {

        void onFinished();
    }

    /**
     * Kept so that release can cancel the registration check while it is still running.
     */
    public Disposable deeplinkDisposable;

    public Callback callback;

    private void handleGuestError(Throwable throwable) {
        fallbackToDeviceId();
    }

    private void handleGuestResult(HttpResponse httpResponse) {
        // The data is read as a Boolean. true means a matching guest exists, so the advertising id
        // stays as the device id. A null result also keeps it.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            Boolean result = (Boolean) httpResponse.getData();
            new StringBuilder().append("guestIsExist result = ").append(result);
            //result为true表示存在匹配的guest
            if (result != null && !result) {
                PrefsCache.put("gp_device_id", DeviceUtils.getUniqueDeviceId());
            }
            // The callback is copied into a local first, so a release() call on another thread
            // that nulls the field between the check and the call cannot cause a
            // NullPointerException.
            Callback cb = callback;
            if (cb != null) {
                cb.onFinished();
            }
        } else {
            fallbackToDeviceId();
        }
    }

    private void fetchAdvertisingId() {
        AdvertisingIdClient.Info info = null;
        try {
            // Any failure here is swallowed and info stays null, for example when Play services
            // are unavailable. That sends the flow to the unique-device-id branch below.
            info = AdvertisingIdClient.getAdvertisingIdInfo(Utils.getApp());
        } catch (Exception e) {
        }
        try {
            if (info != null && !TextUtils.isEmpty(info.getId())) {
                // An id with this prefix is stored only as the advertising id. The device id comes
                // from DeviceUtils, no server check runs, and the callback fires right away.
                if (info.getId().trim().startsWith("0000")) {//广告ID全零，提前兜底
                    PrefsCache.put("gp_device_id", DeviceUtils.getUniqueDeviceId());
                    PrefsCache.put("gp_advertise_id", info.getId());
                    if (callback != null) {
                        callback.onFinished();
                    }
                } else {
                    PrefsCache.put("gp_device_id", info.getId());
                    PrefsCache.put("gp_advertise_id", info.getId());
                    // Only this branch finishes asynchronously. onFinished runs later from
                    // handleGuestResult or handleGuestError.
                    deeplinkDisposable = ServiceProvider.getInstance().getApi().checkDeviceRegistered(info.getId())
                            .subscribeOn(RxSchedulers.io())
                            .subscribe(httpResponse -> handleGuestResult(httpResponse), error -> handleGuestError(error));
                }
            } else {
                PrefsCache.put("gp_device_id", DeviceUtils.getUniqueDeviceId());
                if (callback != null) {
                    callback.onFinished();
                }
            }
        } catch (Exception e) {
            fallbackToDeviceId();
        }
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return PrefsCache.getStringFrom(Utils.getApp(), "gp_device_id", "");
    }

    public void setUserTag(int userTag) {
        SPUtils.getInstance().put("KEY_USER_TAG", userTag);
    }

    public String getUserTag() {
        // Returns "0" when no tag has been saved, because the stored int is turned into a string.
        return String.valueOf(SPUtils.getInstance().getInt("KEY_USER_TAG", 0));
    }

    public void release() {
        try {
            if (deeplinkDisposable != null && !deeplinkDisposable.isDisposed()) {
                deeplinkDisposable.dispose();
            }
            if (callback != null) {
                callback = null;
            }
        } catch (Exception e) {

        }
    }

    public String getAdvertiseId() {
        return PrefsCache.getStringFrom(Utils.getApp(), "gp_advertise_id", "");
    }

    /**
     * The callback must be passed here before the work starts, because every finishing branch
     * reads the field. A second call replaces the earlier callback.
     */
    public void start(Callback callback) {
        this.callback = callback;
        // The advertising id lookup blocks, so fetchAdvertisingId is run through AsyncRunner
        // instead of on the caller's thread.
        AsyncRunner.runAsync(() -> fetchAdvertisingId()).observeOn(SchedulerProvider.io()).subscribe();
    }

    public void fallbackToDeviceId() {
        PrefsCache.put("gp_device_id", DeviceUtils.getUniqueDeviceId());
        Callback cb = callback;
        if (cb != null) {
            cb.onFinished();
        }
    }
}
