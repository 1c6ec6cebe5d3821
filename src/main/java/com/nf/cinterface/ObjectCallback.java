/*
 * Callback that receives one Object; remote config passes a ListModel or null.
 */
package com.nf.cinterface;

public interface ObjectCallback {
    void onObject(Object object);
}
