/*
 * Exposes this module's two string resource ids as constants.
 */
package com.nf.tradplus;

public final class StringIds {

    public static final int textPrimary = R.string.text_primary;
    public static final int textSecondary = R.string.text_secondary;

}
