package app.config.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import app.ad.core.style.AdStyle;

import app.camera.core.StringDecoder;

import app.config.providers.KeyProvider;
import app.config.providers.KeyTableAlpha;
import app.config.providers.KeyTableBeta;
import app.config.providers.KeyTableDelta;
import app.config.providers.KeyTableEpsilon;
import app.config.providers.KeyTableEta;
import app.config.providers.KeyTableGamma;
import app.config.providers.KeyTableZeta;

public class AdConfig {

    public static final String CONFIG_FILE;

    static {
        StringDecoder.decode("");
        CONFIG_FILE = StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static KeyProvider createProvider(int keyTableIndex) {
        switch (keyTableIndex) {
            case 0:
                return new KeyTableDelta();
            case 1:
                return new KeyTableEta();
            case 2:
                return new KeyTableEpsilon();
            case 3:
                return new KeyTableAlpha();
            case 4:
                return new KeyTableBeta();
            case 5:
                return new KeyTableGamma();
            case 6:
                return new KeyTableZeta();
            default:
        }
        return null;
    }

    public static File getStorageFile(Context context, String filePath) {
        File file = null;
        if (context != null && !TextUtils.isEmpty(filePath)) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (PermissionChecker.checkSelfPermission(context,
                        StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
                    file = new File(Environment.getExternalStorageDirectory(), filePath);
                }
            } else {
                file = new File(Environment.getExternalStorageDirectory(), filePath);
            }
        }
        return file;
    }

    /**
     * 读取{@code filePath}文件上键为{@code key}的关联值的{@code int}形式
     * <p>如果读取失败,则返回{@code defaultValue}</p>
     */
    public static int readIntProperty(Context context, String filePath, String key, int defaultValue) {
        String value = readProperty(context, filePath, key);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static boolean isEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return readIntProperty(context, CONFIG_FILE, StringDecoder.decode(""), 0) == 1;
    }

    public static String readProperty(Context context, String filePath, String key) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(key)) {
            return null;
        }
        File file = AdConfig.getStorageFile(context, filePath);
        if (file == null || !file.exists()) {
            return null;
        }
        try (FileReader reader = new FileReader(file)) {
            Properties prop = new Properties();
            prop.load(reader);
            return prop.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getStyleValue(Context context, AdStyle style) {
        KeyProvider keyTable = createProvider(readIntProperty(context, CONFIG_FILE, StringDecoder.decode(""), 3));
        if (keyTable == null) {
            return null;
        }
        String value = null;
        switch (style) {
            case NONE:
                value = keyTable.getSecondKey();
                break;
            case NATIVE:
                value = keyTable.getFirstKey();
                break;
            case BANNER:
                value = keyTable.getFourthKey();
                break;
            case INTERSTITIAL:
                value = keyTable.getThirdKey();
                break;
        }
        return value;
    }
}
