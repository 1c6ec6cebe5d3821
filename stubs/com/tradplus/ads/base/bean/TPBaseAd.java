package com.tradplus.ads.base.bean;

/**
 * Stand-in for the TradPlus ad SDK's TPBaseAd (not the real SDK): the loaded ad object handed to
 * native and splash onAdLoaded. The callers never read it.
 */
public class TPBaseAd {
}
