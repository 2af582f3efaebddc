package app.device.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import app.camera.core.StringDecoder;

public class BuildProp {
    public static BuildProp INSTANCE;

    public final Properties properties;

    public BuildProp() {
        properties = new Properties();

        InputStream input = null;
        try {
            final File prop = new File(Environment.getRootDirectory(), StringDecoder.decode(""));
            input = new FileInputStream(prop);
            properties.load(input);
        } catch (Exception ignored) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String execCommand(final String key) {
        Process process = null;
        BufferedReader reader = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec(StringDecoder.decode("") + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return result;
    }

    public static BuildProp getInstance() {
        if (INSTANCE == null) {
            synchronized (BuildProp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BuildProp();
                }
            }
        }
        return INSTANCE;
    }

    public String getProperty(final String key, String def) {
        String command = execCommand(key);
        if (TextUtils.isEmpty(command)) {
            command = properties.getProperty(key, def);
        }
        return command;
    }

    public String getProperty(final String key) {
        return properties.getProperty(key);
    }
}
