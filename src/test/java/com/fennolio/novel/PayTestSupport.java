package com.fennolio.novel;

import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.google.gson.JsonObject;

import com.fennolio.novel.base.bean.ConfigBean;

import java.util.UUID;

import app.util.AesUtils;
import app.util.PrefsCache;

import GarlaRo.NovelApi;
import GarlaRo.ServiceProvider;
import account.AccountHelper;
import backend.BackendServer;

/** Signs a fresh reader in as registration does, then gives them coins on the server. */
public final class PayTestSupport {
    private PayTestSupport() {
    }

    public static BackendServer.Store.User signIn(BackendServer server, int coins) {
        return signIn(server, coins, -1);
    }

    /** As signIn(server, coins), also setting the bonus balance when bonus is not negative. */
    public static BackendServer.Store.User signIn(BackendServer server, int coins, int bonus) {
        String email = "payer-" + UUID.randomUUID() + "@example.com";
        NovelApi api = ServiceProvider.getInstance().getApi();
        api.sendEmail(email).blockingFirst();
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", "secret1");
        body.addProperty("emailCode", server.emailCode(email));
        LoginResultBean login = api.register(body).blockingFirst().getData();
        AccountHelper.saveAccountInfo(null, login, false);
        BackendServer.Store.User user = server.store().user(login.getToken());
        synchronized (server.store()) {
            user.coin = coins;
            if (bonus >= 0) user.bonus = bonus;
        }
        return user;
    }

    /** What the app's start leaves for a reader: the manifest's providers (the chapter downloader's) and the config's chapter key (config_sign). */
    public static void startApp() {
        AppStart.createProviders();
        ConfigBean.Config config = ServiceProvider.getInstance().getApi().getConfig().blockingFirst().getData().getConfig();
        PrefsCache.put("config_sign", AesUtils.decrypt(config.getSign(), "YOUR_CONFIG_SIGN_KEY"));
    }
}
