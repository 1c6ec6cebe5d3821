/*
 * Exposes this module's two layout resource ids as constants.
 */
package com.nf.tradplus;

public final class LayoutIds {

    public static final int layoutPrimary = R.layout.layout_primary;
    public static final int layoutSecondary = R.layout.layout_secondary;

}
