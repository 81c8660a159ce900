package com.rentavik.lib.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the Rentavik ad SDK, an ad service that is not rebuilt here.
 * The ad server can't be had, so its configuration arrives through onConfigurationReceived, called
 * in the server's place.
 */
public class ServerConfigurationService {

    public interface IServerConfigurable {

        void configure(Map<String, Object> configurationData);

        boolean isConstantRecepient();
    }

    private static final List<IServerConfigurable> sRecipients = new ArrayList<>();

    public static synchronized void addRecipient(IServerConfigurable recipient) {
        sRecipients.add(recipient);
    }

    /** Hands the configuration to each recipient, then keeps only the constant ones. */
    public static synchronized void onConfigurationReceived(Map<String, Object> configurationData) {
        for (IServerConfigurable recipient : new ArrayList<>(sRecipients)) {
            recipient.configure(configurationData);
        }
        sRecipients.removeIf(recipient -> !recipient.isConstantRecepient());
    }
}
