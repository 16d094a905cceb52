package com.tortatix.ptbus.util;

import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class UriUtils {
    private static final ConcurrentHashMap<String, Pattern> patternCache = new ConcurrentHashMap<String, Pattern>();
    
    public UriUtils() {
       
    }

    public static String uriToPath(Uri uri) {
        return uri == null ? null: uri.toString().replaceAll("file://", "");
    }

}
