package app.api.util;

import android.os.Build;

import app.camera.core.StringDecoder;

import java.util.Locale;

public class UserAgentBuilder {
    public static String cachedUserAgent;

    public static synchronized String build() {
        if (cachedUserAgent != null) {
            return cachedUserAgent;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        
        String releaseVersion = Build.VERSION.RELEASE;
        if (releaseVersion.length() > 0) {
            sb.append(releaseVersion);
        } else {
            sb.append(StringDecoder.decode(""));
        }
        
        sb.append(StringDecoder.decode(""));
        Locale locale = Locale.getDefault();
        sb.append(locale.toString());
        sb.append(StringDecoder.decode(""));
        
        String model = Build.MODEL;
        if (model.length() > 0) {
            sb.append(model);
        }
        
        sb.append(StringDecoder.decode("")); 
        sb.append(Build.ID);
        
        String suffix = StringDecoder.decode("");
        
        sb.append(suffix);
        String result = sb.toString();
        
        String filtered = filterPrintable(result);
        cachedUserAgent = filtered;
        
        return cachedUserAgent;
    }

    public static String filterPrintable(String input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= ' ' && c <= '~') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
