/*
 * Holds one fixed int resource id constant, splashImage.
 */
package com.nf.common.lib;

public final class ResourceIdsB
{
    public static final int splashImage = 2131361976;
}
