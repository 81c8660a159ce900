package com.rentavik.lib.currency;

import com.rentavik.lib.feature.currency.ICurrencyListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 * Keeps a balance per currency key in memory; each check reports the totals changed since the
 * last one.
 */
public class CurrencyManager {

    private final Map<String, Integer> mBalances = new HashMap<>();
    private final Map<String, Integer> mReported = new HashMap<>();
    private final List<ICurrencyListener> mListeners = new ArrayList<>();

    public void addCurrencyListener(ICurrencyListener listener) {
        mListeners.add(listener);
    }

    public void removeAllCurrencyListeners() {
        mListeners.clear();
    }

    public int getBalance(String currencyKey) {
        Integer balance = mBalances.get(currencyKey);
        return balance == null ? 0 : balance;
    }

    public void increaseBalance(int value, String currencyKey) {
        mBalances.put(currencyKey, getBalance(currencyKey) + value);
    }

    public void decreaseBalance(int value, String currencyKey) {
        increaseBalance(-value, currencyKey);
    }

    public void checkForUpdate() throws IOException {
        Map<String, BalanceUpdateInfo> updated = new HashMap<>();
        for (Map.Entry<String, Integer> balance : mBalances.entrySet()) {
            Integer reported = mReported.put(balance.getKey(), balance.getValue());
            int oldTotal = reported == null ? 0 : reported;
            if (oldTotal != balance.getValue()) {
                updated.put(balance.getKey(), new BalanceUpdateInfo(oldTotal, balance.getValue()));
            }
        }
        for (ICurrencyListener listener : new ArrayList<>(mListeners)) {
            listener.didUpdateBalance(updated);
        }
    }
}
