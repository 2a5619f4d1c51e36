package com.belvalix.libbulldog;

/**
 * These are XML resource IDs, including the network security config and the remote config
 * defaults.
 */
public final class R$xml {

    private R$xml() {
    }

    public static int network_security_config = 2132148229;

    public static int remote_config_defaults = 2132148230;
}
