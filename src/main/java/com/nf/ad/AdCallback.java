/*
 * Empty marker interface; AdRequest keeps an instance of it as its listener.
 */
package com.nf.ad;

public interface AdCallback {
}
