/*
 * Fixed int resource id constants that callers refer to by name.
 */
package com.nf.common.lib;

public final class ResourceIdsA
{
    public static final int firstSceneAd = 2131034117;
    public static final int debugLog = 2131034121;
}
