/*
 * Holds app configuration as four nested sections: ad settings, general config, splash screen and
 * chapter-unlock costs. Each section is a plain bean of private fields with getter and setter
 * pairs. The outer bean only stores references to these sections and exposes them through its own
 * accessors. A section that is never set stays null, so callers must check it before reading into
 * it. No accessor validates or transforms a value. Primitive fields left unset read as false or 0.
 */
package com.fennolio.novel.base.bean;

import java.io.Serializable;

public class ConfigBean implements Serializable {


    /**
     * Splash-screen settings: a command string, a numeric id, an image reference, a skip flag and
     * a long time value. All are stored as given, with no unit or range checks.
     */
    public static class Splash {

        private String cmd;
        private int id;
        private String img;
        /**
         * This is a primitive boolean, so an unset value reads as false rather than null.
         */
        private boolean skip;
        /**
         * Stored as a long. This class fixes no unit for it, so readers must agree with whatever
         * code fills it.
         */
        private long time;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isSkip() {
            return skip;
        }

        public void setSkip(boolean skip) {
            this.skip = skip;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Chapter-unlock prices, held as two independent int amounts. Nothing here checks that they
     * are non-negative or relates one to the other.
     */
    public static class UnlockChapterConfig {

        private int bonusCost;

        private int coinCost;

        public int getBonusCost() {
            return bonusCost;
        }

        public void setBonusCost(int bonusCost) {
            this.bonusCost = bonusCost;
        }

        public int getCoinCost() {
            return coinCost;
        }

        public void setCoinCost(int coinCost) {
            this.coinCost = coinCost;
        }
    }

    /**
     * General app settings: login switches, update details, contact and profile strings, welfare
     * icon variants and feature-page toggles. Primitive fields default to false or 0. String
     * fields, and the boxed isOpenForceLogin and welfareState, default to null.
     */
    public static class Config {

        private boolean facebookLogin;

        private String changeLog;

        private String downloadUrl;

        private String facebookAppid;

        private String facebookClientToken;

        private String facebookHomepage;

        /**
         * Boxed Boolean, so it has three states: true, false, and null when never set. Unboxing a
         * null into a boolean throws NullPointerException.
         */
        private Boolean isOpenForceLogin;

        private boolean proxyFilter;

        private String serviceEmail;

        /**
         * A String field, separate from the boolean isSignOpen and signedIn flags below. No
         * accessor links them.
         */
        private String sign;

        /**
         * Stored as a plain int next to version, downloadUrl and changeLog. This class attaches no
         * meaning to particular values.
         */
        private int update;

        private String version;

        private String welfareGifIcon;

        private String welfareIcon;

        private String welfareSelectedIcon;

        /**
         * Boxed Integer, so null is distinct from 0. Check for null before unboxing, or compare
         * with equals.
         */
        private Integer welfareState;

        private String welfareSvgIcon;

        /**
         * JavaBeans accessor naming reports this property as shareOpen, while field-based mapping
         * sees isShareOpen. The same split applies to the other is-prefixed boolean fields below.
         */
        private boolean isShareOpen;

        private boolean isSignOpen;

        private boolean signedIn;

        private boolean isPreferencePageOpen;

        private boolean isFirstLoginPageOpen;

        private boolean isFirstRecommendPageOpen;

        private String profileUrl;

        private boolean googleLogin;

        public boolean isFacebookLogin() {
            return facebookLogin;
        }

        public void setFacebookLogin(boolean facebookLogin) {
            this.facebookLogin = facebookLogin;
        }

        public String getChangeLog() {
            return changeLog;
        }

        public void setChangeLog(String changeLog) {
            this.changeLog = changeLog;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getFacebookAppid() {
            return facebookAppid;
        }

        public void setFacebookAppid(String facebookAppid) {
            this.facebookAppid = facebookAppid;
        }

        public String getFacebookClientToken() {
            return facebookClientToken;
        }

        public void setFacebookClientToken(String facebookClientToken) {
            this.facebookClientToken = facebookClientToken;
        }

        public String getFacebookHomepage() {
            return facebookHomepage;
        }

        public void setFacebookHomepage(String facebookHomepage) {
            this.facebookHomepage = facebookHomepage;
        }

        /**
         * May return null. A caller that wants a boolean should compare against Boolean.TRUE
         * rather than unbox.
         */
        public Boolean getIsOpenForceLogin() {
            return isOpenForceLogin;
        }

        public void setIsOpenForceLogin(Boolean openForceLogin) {
            isOpenForceLogin = openForceLogin;
        }

        /**
         * isProxyFilter and getProxyFilter both return proxyFilter, so a caller using either
         * accessor name gets the same value.
         */
        public boolean isProxyFilter() {
            return proxyFilter;
        }

        public boolean getProxyFilter() {
            return proxyFilter;
        }

        public void setProxyFilter(boolean proxyFilter) {
            this.proxyFilter = proxyFilter;
        }

        public String getServiceEmail() {
            return serviceEmail;
        }

        public void setServiceEmail(String serviceEmail) {
            this.serviceEmail = serviceEmail;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getWelfareGifIcon() {
            return welfareGifIcon;
        }

        public void setWelfareGifIcon(String welfareGifIcon) {
            this.welfareGifIcon = welfareGifIcon;
        }

        public String getWelfareIcon() {
            return welfareIcon;
        }

        public void setWelfareIcon(String welfareIcon) {
            this.welfareIcon = welfareIcon;
        }

        public String getWelfareSelectedIcon() {
            return welfareSelectedIcon;
        }

        public void setWelfareSelectedIcon(String welfareSelectedIcon) {
            this.welfareSelectedIcon = welfareSelectedIcon;
        }

        public Integer getWelfareState() {
            return welfareState;
        }

        public void setWelfareState(Integer welfareState) {
            this.welfareState = welfareState;
        }

        public String getWelfareSvgIcon() {
            return welfareSvgIcon;
        }

        public void setWelfareSvgIcon(String welfareSvgIcon) {
            this.welfareSvgIcon = welfareSvgIcon;
        }

        public boolean isShareOpen() {
            return isShareOpen;
        }

        public void setShareOpen(boolean shareOpen) {
            isShareOpen = shareOpen;
        }

        public boolean isSignOpen() {
            return isSignOpen;
        }

        public void setSignOpen(boolean signOpen) {
            isSignOpen = signOpen;
        }

        public boolean isSignedIn() {
            return signedIn;
        }

        public void setSignedIn(boolean signedIn) {
            this.signedIn = signedIn;
        }

        /**
         * A second accessor pair for isOpenForceLogin, identical to getIsOpenForceLogin and
         * setIsOpenForceLogin. A write through either pair is seen by both.
         */
        public Boolean getOpenForceLogin() {
            return isOpenForceLogin;
        }

        public void setOpenForceLogin(Boolean openForceLogin) {
            isOpenForceLogin = openForceLogin;
        }

        public boolean isPreferencePageOpen() {
            return isPreferencePageOpen;
        }

        public void setPreferencePageOpen(boolean preferencePageOpen) {
            isPreferencePageOpen = preferencePageOpen;
        }

        public boolean isFirstLoginPageOpen() {
            return isFirstLoginPageOpen;
        }

        public void setFirstLoginPageOpen(boolean firstLoginPageOpen) {
            isFirstLoginPageOpen = firstLoginPageOpen;
        }

        public boolean isFirstRecommendPageOpen() {
            return isFirstRecommendPageOpen;
        }

        public void setFirstRecommendPageOpen(boolean firstRecommendPageOpen) {
            isFirstRecommendPageOpen = firstRecommendPageOpen;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public void setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
        }

        public boolean isGoogleLogin() {
            return googleLogin;
        }

        public void setGoogleLogin(boolean googleLogin) {
            this.googleLogin = googleLogin;
        }
    }

    /**
     * Ad display settings: show flags for banner, inter, native and splash, plus three int gap
     * values. None of them is validated, so a gap of 0 is passed through as 0.
     */
    public static class AdConfig {

        /**
         * Stored as given, including 0 or negative values. This class does no clamping.
         */
        private int adGapSeconds;
        private boolean bannerShow;
        /**
         * Separate from adGapSeconds. Nothing here combines or compares the gap fields.
         */
        private int interAdGap;
        private boolean interShow;
        private int nativeAdGap;
        private boolean nativeShow;
        private boolean splashShow;

        public int getAdGapSeconds() {
            return adGapSeconds;
        }

        public void setAdGapSeconds(int adGapSeconds) {
            this.adGapSeconds = adGapSeconds;
        }

        public boolean isBannerShow() {
            return bannerShow;
        }

        public void setBannerShow(boolean bannerShow) {
            this.bannerShow = bannerShow;
        }

        public int getInterAdGap() {
            return interAdGap;
        }

        public void setInterAdGap(int interAdGap) {
            this.interAdGap = interAdGap;
        }

        public boolean isInterShow() {
            return interShow;
        }

        public void setInterShow(boolean interShow) {
            this.interShow = interShow;
        }

        public int getNativeAdGap() {
            return nativeAdGap;
        }

        public void setNativeAdGap(int nativeAdGap) {
            this.nativeAdGap = nativeAdGap;
        }

        public boolean isNativeShow() {
            return nativeShow;
        }

        public void setNativeShow(boolean nativeShow) {
            this.nativeShow = nativeShow;
        }

        public boolean isSplashShow() {
            return splashShow;
        }

        public void setSplashShow(boolean splashShow) {
            this.splashShow = splashShow;
        }
    }


    /**
     * The top-level sections. Each one starts null and becomes non-null only through its setter or
     * reflective field access, so getAdConfig() and the other getters can return null.
     */
    private AdConfig adConfig;

    private Config config;

    private Splash splash;

    private UnlockChapterConfig unlockChapterConfig;

    /**
     * Returns the stored reference itself, so changes made through it show up in this ConfigBean.
     */
    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Replaces the whole Config section. The new fields are not merged with the previous ones.
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    public Splash getSplash() {
        return splash;
    }

    public void setSplash(Splash splash) {
        this.splash = splash;
    }

    public UnlockChapterConfig getUnlockChapterConfig() {
        return unlockChapterConfig;
    }

    /**
     * Accepts null, which clears the section.
     */
    public void setUnlockChapterConfig(UnlockChapterConfig unlockChapterConfig) {
        this.unlockChapterConfig = unlockChapterConfig;
    }


}
