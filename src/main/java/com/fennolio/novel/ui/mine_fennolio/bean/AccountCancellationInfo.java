package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * What the user loses by closing the account: balances, pass cards and unlocked books.
 */
public class AccountCancellationInfo {
    private int coin;
    private int bonus;
    private int freePassCount;
    private int unlockedBooks;

    public int getCoin() {
        return coin;
    }

    public int getBonus() {
        return bonus;
    }

    public int getFreePassCount() {
        return freePassCount;
    }

    public int getUnlockedBooks() {
        return unlockedBooks;
    }
}
