/*
 * Asks the server in the background, with request type 1, whether the user is a member, and stores
 * the answer in nonMember. nonMember becomes false only when a response with code 0 or 200 carries
 * data that trims to "1". Empty data, any other value, error codes, thrown errors and exceptions
 * all set it to true. Each check() call overwrites the flag with the newest answer, and code that
 * reads it before an answer arrives sees true.
 */
package app.startup;

import GarlaRo.ServiceProvider;

import android.text.TextUtils;

import schedulers.SchedulerProvider;

import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

import task.AsyncRunner;

import schedulers.RxSchedulers;

public class MemberShipChecker {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile MemberShipChecker instance;

    public boolean nonMember = true;

    private void handleMemberResponse(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            // The data is checked as a CharSequence, so null or "" counts as not a member.
            if (TextUtils.isEmpty((CharSequence) httpResponse.getData())) {
                nonMember = true;
            } else {
                String result = ((String) httpResponse.getData()).trim();
                // The value is trimmed first, so " 1 " counts as a member, while "0" or "2" counts
                // as not a member.
                if (result.equalsIgnoreCase("1")) {
                    nonMember = false;
                } else {
                    nonMember = true;
                }
            }
            new StringBuilder().append("onMemberShip success result = ").append(nonMember);
        } else {
            nonMember = true;
            new StringBuilder().append("onMemberShip failed error.code = ").append(httpResponse.getCode());
        }
    }

    private void handleMemberError(Throwable throwable) {
        nonMember = true;
        new StringBuilder().append("onMemberShip failed throwable.message = ").append(throwable.getMessage());
    }

    public static MemberShipChecker getInstance() {
        if (instance == null) {
            synchronized (MemberShipChecker.class) {
                if (instance == null) {
                    instance = new MemberShipChecker();
                }
            }
        }
        return instance;
    }

    private void requestMembership() {
        try {
            ServiceProvider.getInstance().getApi().getStringByType(1)
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(memberResponse -> handleMemberResponse(memberResponse), error -> handleMemberError(error));
        } catch (Exception e) {
            nonMember = true;
            new StringBuilder().append("onMemberShip failed exception.message = ").append(e.getMessage());
        }
    }

    /**
     * The request is started through AsyncRunner, so the caller returns at once and nonMember
     * changes later, when the response arrives.
     */
    public void check() {
        AsyncRunner.runAsync(() -> requestMembership()).observeOn(SchedulerProvider.io()).subscribe();
    }
}
