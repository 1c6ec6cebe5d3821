/** Stand-in for the Adjust SDK's AdjustAttribution (not the real SDK): the tracker an install is attributed to. */
package com.adjust.sdk;

public class AdjustAttribution {
}
