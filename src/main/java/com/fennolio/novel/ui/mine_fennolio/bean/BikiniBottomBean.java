/*
 * Carries payment-channel settings as six groups of three ints (a switch, a priority and a ratio),
 * plus one url. Every outer field is read-only. Third is the mutable form of one channel: it can
 * be filled through its setters and, for example, ordered by priority.
 */
package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * Payment channel switches: for each channel a flag (1 = shown), its sort priority and bonus ratio,
 * plus the web payment url.
 */
public class BikiniBottomBean {
    /**
     * The three fields of each group share a name stem followed by "", Priority or Ratio. The
     * getters keep that pattern.
     */
    private int showOfficial;
    private int showOfficialPriority;
    private int showOfficialRatio;
    private int showPrimeval;
    private int showPrimevalPriority;
    private int showPrimevalRatio;
    private int plankton;
    private int planktonPriority;
    private int planktonRatio;
    private int patrick;
    private int patrickPriority;
    private int patrickRatio;
    private int spongeBob;
    private int spongeBobPriority;
    private int spongeBobRatio;
    private int bestDeal;
    private int bestDealPriority;
    private int bestDealRatio;
    /**
     * The only non-numeric outer field. It is null when not provided.
     */
    private String bikiniBottomUrl;

    public int getShowOfficial() {
        return showOfficial;
    }

    public int getShowOfficialPriority() {
        return showOfficialPriority;
    }

    public int getShowOfficialRatio() {
        return showOfficialRatio;
    }

    public int getShowPrimeval() {
        return showPrimeval;
    }

    public int getShowPrimevalPriority() {
        return showPrimevalPriority;
    }

    public int getShowPrimevalRatio() {
        return showPrimevalRatio;
    }

    public int getPlankton() {
        return plankton;
    }

    public int getPlanktonPriority() {
        return planktonPriority;
    }

    public int getPlanktonRatio() {
        return planktonRatio;
    }

    public int getPatrick() {
        return patrick;
    }

    public int getPatrickPriority() {
        return patrickPriority;
    }

    public int getPatrickRatio() {
        return patrickRatio;
    }

    public int getSpongeBob() {
        return spongeBob;
    }

    public int getSpongeBobPriority() {
        return spongeBobPriority;
    }

    public int getSpongeBobRatio() {
        return spongeBobRatio;
    }

    public int getBestDeal() {
        return bestDeal;
    }

    public int getBestDealPriority() {
        return bestDealPriority;
    }

    public int getBestDealRatio() {
        return bestDealRatio;
    }

    public String getBikiniBottomUrl() {
        return bikiniBottomUrl;
    }

    /**
     * A payment channel offered to the user: name, sort priority and bonus ratio in percent.
     */
    public static class Third {
        /**
         * Unlike the outer class, Third has setters, so code builds instances directly instead of
         * only reading them.
         */
        private String payName;
        private int priority;
        private int ratio;

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getRatio() {
            return ratio;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }
}
