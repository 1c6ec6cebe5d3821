package com.nf.tradplus;

/**
 * View ids of the ad containers. container is the splash container inside layoutSecondary; the
 * others are in the activity's ad layout.
 */
public final class ViewIds {

    public static final int bannerPortrait = R.id.banner_portrait;
    public static final int bannerLandscape = R.id.banner_landscape;
    public static final int bannerContainer = R.id.banner_container;
    public static final int nativeContainer = R.id.native_container;
    public static final int container = R.id.container;

}
