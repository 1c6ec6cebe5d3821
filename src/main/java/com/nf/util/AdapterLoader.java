/*
 * Creates adapters and looks up methods by class name through reflection, logging and returning
 * null when the class or method cannot be found or invoked.
 */
package com.nf.util;

import android.app.Activity;

import com.nf.adapter.BaseAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdapterLoader {

    //in this function, we need to ensure the method is static
    public static BaseAdapter createAdapter(String className, String methodName, Activity activity) {
        // The factory method must be public with no parameters; the adapter it returns is
        // initialized with activity before being returned. Any of the four caught reflection
        // failures yields null, while a result that is not a BaseAdapter throws ClassCastException
        // to the caller.
        try {
            //get class
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName);
            BaseAdapter adapter = (BaseAdapter) method.invoke(null);
            if (adapter != null) {
                adapter.init(activity);
            }
            return adapter;
        } catch (ClassNotFoundException e) {
            LogUtil.logError("ClassNotFoundException error =  " + e.getMessage() + " -> " + methodName);
        } catch (NoSuchMethodException e) {
            LogUtil.logError("NoSuchMethodException error = " + e.getMessage() + " -> " + methodName);
        } catch (IllegalAccessException e) {
            LogUtil.logError("IllegalAccessException error =" + e.getMessage() + " -> " + methodName);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LogUtil.logError("InvocationTargetException error =" + e.getMessage() + " -> " + methodName);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getMethod finds only public methods, inherited ones included, whose parameter types match
     * paramClasses exactly; a missing class or method yields null.
     */
    public static  Method findMethod(String className, String methodName, Class<?>... paramClasses) {
        try {
            //get class
            Class<?> clazz = Class.forName(className);
            return clazz.getMethod(methodName, paramClasses);
        } catch (ClassNotFoundException e) {
            LogUtil.logError(" ClassNotFoundException error =  " + e.getMessage() + " -> " + methodName);
        } catch (NoSuchMethodException e) {
            LogUtil.logError("NoSuchMethodException error = " + e.getMessage() + " -> " + methodName);
        }
        return null;
    }
}
