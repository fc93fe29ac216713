/*
 * Holds on/off switches in two independent sets: two static flags behind static accessors, and
 * three per-object flags on a shared instance from getInstance. All of them start false and live
 * only in memory for the life of the process.
 */
package app.util;

public class AppFlags {
    public static AppFlags instance;
    public static boolean flagOne;
    public static boolean flagTwo;

    public boolean flagA;
    public boolean flagB;
    public boolean flagC;


    /**
     * The instance is created on the first call. The second null check, made inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static AppFlags getInstance() {
        if (instance == null) {
            synchronized (AppFlags.class) {
                if (instance == null) {
                    instance = new AppFlags();
                }
            }
        }
        return instance;
    }


    public static void setFlagOne(boolean value) {
        flagOne = value;
    }

    public static boolean isFlagOne() {
        return flagOne;
    }

    public static void setFlagTwo(boolean value) {
        flagTwo = value;
    }

    public static boolean isFlagTwo() {
        return flagTwo;
    }

    public void setFlagA(boolean value) {
        this.flagA = value;
    }

    public boolean getFlagA() {

        return flagA;
    }

    public void setFlagB(boolean value) {

        this.flagB = value;
    }

    public boolean getFlagB() {

        return flagB;
    }

    public void setFlagC(boolean value) {

        this.flagC = value;

    }

    public boolean getFlagC() {

        return flagC;
    }

}
