package app.novel.account;

import com.blankj.utilcode.util.SPUtils;

import androidx.lifecycle.LifecycleOwner;

import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.DayCoinsModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

/**
 * Utility class for handling daily coins task.
 */
public abstract class DailyCoinTask {
    /**
     * Read from storage once, when the class loads.
     */
    public static String lastDate = SPUtils.getInstance().getString("doVIPTask");

    /**
     * Requests today's coins unless the stored date is already today.
     *
     * @param owner The lifecycle owner for managing the lifecycle of the request.
     * @param callback The callback to handle daily coins response.
     */
    public static void requestDailyCoins(LifecycleOwner owner, CoinsCallback callback) {
        // Formats in the device's default time zone. The stored value is compared as a plain
        // string, so it must use this same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(System.currentTimeMillis()));
        // No request is made when the stored date already equals today. The result arrives on the
        // main thread, and the request is dropped when the owner's lifecycle ends.
        if (!lastDate.equals(date)) {
            ServiceProvider.getInstance()
                    .getApi()
                    .getDayCoins() // Request today's coins
                    .compose(RxSchedulers.applySchedulers())
                    .as(RxSchedulers.autoDispose(owner)) // Automatically unsubscribe
                    .subscribe(response -> handleResponse(date, callback, (HttpResponse) response), Throwable::printStackTrace);
        }

    }

    /**
     * Stores the date and notifies the callback when coins were granted.
     */
    public static void handleResponse(String date, CoinsCallback callback, HttpResponse response) {
        // The date is stored and the callback called only when more than 0 coins come back. A null
        // or zero result leaves the day unmarked, so the next call requests again.
        if (response.getData() != null && ((DayCoinsModel) response.getData()).getCoinsValue() > 0) {
            SPUtils.getInstance().put("doVIPTask", date);
            lastDate = date;
            callback.onCoinsReceived((DayCoinsModel) response.getData());
        }
    }

    /**
     * Invoked with the daily coins response.
     */
    public interface CoinsCallback {
        void onCoinsReceived(DayCoinsModel dayCoins);
    }
}
