package com.rentavik.lib.feature.currency;

import com.rentavik.lib.currency.BalanceUpdateInfo;

import java.util.Map;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 */
public interface ICurrencyListener {

    void didUpdateBalance(Map<String, BalanceUpdateInfo> currenciesUpdated);

    void didFailToUpdateBalance(Map<String, BalanceUpdateInfo> currenciesFailedToUpdate);
}
