package com.nf.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads properties files from app assets as UTF-8 and caches them by file name for key lookups.
 */
public class PropertiesUtil {
    public static Map<String, Properties> propertiesCache = new HashMap<>();

    /**
     * Returns null both for a file that was never cached and for a missing key.
     */
    public static String getProperty(String fileName, String key) {
        if (propertiesCache.containsKey(fileName)) {
            return propertiesCache.get(fileName).getProperty(key);
        }
        return null;
    }

    public static void loadProperties(Context context, String fileName) {
        try {
            // A cached file is never reloaded, so later changes to it go unseen in this process.
            if (propertiesCache.containsKey(fileName))
                return;
            Properties properties = new Properties();
            // On IOException nothing is cached, so getProperty returns null for every key of that
            // file.
            try (InputStream in = context.getAssets().open(fileName);
                 InputStreamReader isr = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                properties.load(isr);
            }
            propertiesCache.put(fileName, properties);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logError("intProperties " + e.getMessage());
        }
    }
}
