package com.rentavik.lib.currency;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public class BalanceUpdateInfo {

    private final int mOldTotal;
    private final int mNewTotal;

    public BalanceUpdateInfo(int oldTotal, int newTotal) {
        mOldTotal = oldTotal;
        mNewTotal = newTotal;
    }

    public int getOldTotal() {
        return mOldTotal;
    }

    public int getNewTotal() {
        return mNewTotal;
    }
}
