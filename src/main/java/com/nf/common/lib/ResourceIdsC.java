/*
 * Holds one fixed int resource id constant, layoutMain.
 */
package com.nf.common.lib;

public final class ResourceIdsC
{
    public static final int layoutMain = 2131558461;
}
