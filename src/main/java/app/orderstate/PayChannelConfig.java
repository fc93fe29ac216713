/*
 * Maps a server-provided channel-visibility bean to a list of named pay channels and picks a
 * default pay method. Six channel names are resolved once, as instance fields, when the single
 * instance is created through the lazy holder. Both selectPayMethod and buildPayChannels store the
 * bean they receive in bikiniBottom, so the most recent bean is shared with every caller of
 * getInstance. buildPayChannels adds one entry per enabled channel and sorts the list by ascending
 * priority.
 */
package app.orderstate;

import com.blankj.utilcode.util.GsonUtils;

import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;

import crypto.AesHexCipher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayChannelConfig {

    /**
     * Each name field runs channelName during construction. These six values are the only labels
     * buildPayChannels can put on the entries it returns.
     */
    public final String patrickPayName = channelName("6fd116995a14b70a493cb21a3ca47239");

    public final String planktonPayName = channelName("1c7774f3992e32d8d8dffaca77a4d263");

    public final String showOfficialPayName = channelName("f6f76a860338863f1bc10d7d18a75c62");

    public final String primevalPayName = channelName("785560ed122a71cf81cd277e517a4859");

    public final String spongeBobPayName = channelName("0d338f949d1d7b5266f186c4da4deb55");

    public final String bestDealPayName = channelName("6ae4620f5caf11ae48abf06d3414d32e");

    /**
     * A channel's name, or its hex form where it can't be decrypted here, so that channels stay
     * distinct (and non-null) either way.
     */
    private static String channelName(String hex) {
        String name = AesHexCipher.decryptHex(hex);
        return name != null ? name : hex;
    }

    /**
     * Java initialises fields in textual order, so this must stay below primevalPayName. Moved
     * above it, it would copy null.
     */
    public final String defaultPayName = primevalPayName;

    public final String successUrl = "shop.example/#/success";

    public final String cancelUrl = "shop.example/#/cancel";

    public final String refreshBalanceAction = "refreshUserBalances";

    /**
     * Overwritten on every selectPayMethod or buildPayChannels call, so it holds the bean from the
     * latest of either call. The same value is seen by all users of the shared instance.
     */
    public BikiniBottomBean bikiniBottom;

    /**
     * INSTANCE is created only when this holder class is first initialised, which happens on the
     * first getInstance call. The JVM's class initialisation guarantees a single instance even
     * with concurrent first calls.
     */
    public abstract static class InstanceHolder {
        public static final PayChannelConfig INSTANCE = new PayChannelConfig();

        public static PayChannelConfig getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static PayChannelConfig getInstance() {
        return PayChannelConfig.InstanceHolder.getInstance();
    }

    /**
     * Returns primevalPayName only when showPrimeval is exactly 1; any other value, such as 0 or
     * 2, yields the empty string. The bean must be non-null, because getShowPrimeval is called on
     * it after it is stored.
     */
    public String selectPayMethod(BikiniBottomBean bean) {
        new StringBuilder().append("checkPayMethod: ").append(GsonUtils.toJson(bean));
        bikiniBottom = bean;

        if (bean.getShowPrimeval() == 1) {
            return primevalPayName;
        }
        return "";
    }

    public List<BikiniBottomBean.Third> buildPayChannels(BikiniBottomBean bean) {
        new StringBuilder().append("checkBikiniBottomShow: ").append(GsonUtils.toJson(bean));
        bikiniBottom = bean;
        List<BikiniBottomBean.Third> thirds = new ArrayList<>();

        // A channel is included only when its flag equals 1. For a bean with showOfficial=1,
        // plankton=1 and all other flags 0, the list gets two entries, each carrying that
        // channel's own priority and ratio.
        if (bean.getShowOfficial() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName(showOfficialPayName);
            third.setPriority(bean.getShowOfficialPriority());
            third.setRatio(bean.getShowOfficialRatio());
            thirds.add(third);
        }

        if (bean.getShowPrimeval() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName(primevalPayName);
            third.setPriority(bean.getShowPrimevalPriority());
            third.setRatio(bean.getShowPrimevalRatio());
            thirds.add(third);
        }

        if (bean.getPlankton() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName(planktonPayName);
            third.setPriority(bean.getPlanktonPriority());
            third.setRatio(bean.getPlanktonRatio());
            thirds.add(third);
        }

        if (bean.getPatrick() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName(patrickPayName);
            third.setPriority(bean.getPatrickPriority());
            third.setRatio(bean.getPatrickRatio());
            thirds.add(third);
        }

        if (bean.getSpongeBob() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName(spongeBobPayName);
            third.setPriority(bean.getSpongeBobPriority());
            third.setRatio(bean.getSpongeBobRatio());
            thirds.add(third);
        }

        if (bean.getBestDeal() == 1) {
            BikiniBottomBean.Third third = new BikiniBottomBean.Third();
            third.setPayName(bestDealPayName);
            third.setPriority(bean.getBestDealPriority());
            third.setRatio(bean.getBestDealRatio());
            thirds.add(third);
        }
        // Collections.sort is stable, so channels with equal priority keep the insertion order
        // above: official, primeval, plankton, patrick, spongeBob, bestDeal.
        Collections.sort(thirds, PayChannelConfig::compareByPriority);
        new StringBuilder().append("checkBikiniBottomShow: ").append(GsonUtils.toJson(thirds));
        return thirds;
    }

    /**
     * Orders channels by ascending priority. With left=3 and right=1 it returns 2, a positive
     * result, so the priority-1 channel sorts first.
     */
    public static int compareByPriority(BikiniBottomBean.Third left, BikiniBottomBean.Third right) {
        return left.getPriority() - right.getPriority();
    }
}
