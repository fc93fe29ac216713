package app.novel.account;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.oc_2;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.DayCoinsModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import GarlaRo.ServiceProvider;
import rxutil.RxSchedulers;

/**
 * Utility class for handling daily coins task.
 */
public abstract class DailyCoinTask {
    /**
     * Read from storage once, when the class loads.
     */
    public static String lastDate = oc_2.o610L().〇0("doVIPTask");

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
            ((com.uber.autodispose.u30070_2) ServiceProvider.getInstance()
                    .getApi()
                    .getDayCoins() // Request today's coins
                    .compose(RxSchedulers.mainThread())
                    .as(RxSchedulers.autoDispose(owner))) // Automatically unsubscribe
                    .L〇L(response -> handleResponse(date, callback, (HttpResponse) response));
        }

    }

    /**
     * Stores the date and notifies the callback when coins were granted.
     */
    public static void handleResponse(String date, CoinsCallback callback, HttpResponse response) {
        // The date is stored and the callback called only when more than 0 coins come back. A null
        // or zero result leaves the day unmarked, so the next call requests again.
        if (response.getData() != null && ((DayCoinsModel) response.getData()).getCoinsValue() > 0) {
            oc_2.o610L().I6I("doVIPTask", date);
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
