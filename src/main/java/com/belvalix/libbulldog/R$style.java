package com.belvalix.libbulldog;

/**
 * These are style resource IDs. The private constructor keeps this class a constants holder.
 */
public final class R$style {

    private R$style() {
    }

    public static int AppTheme = 2132017164;

    public static int Theme_DefaultFullScreenAppTheme = 2132017828;
}
