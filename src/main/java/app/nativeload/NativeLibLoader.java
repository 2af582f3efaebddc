package app.nativeload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.camera.core.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {
    public static String cachedRomType = null;

    public static String getSysPro(String key){
        if(TextUtils.isEmpty(key)){
            return null;
        }

        String ret = null;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Method getMethod = cls.getDeclaredMethod(StringDecoder.decode(""), String.class);
            getMethod.setAccessible(true);
            ret = (String) getMethod.invoke(null, key);
        } catch (Throwable e) {
        }

        return ret;
    }

    public static String findLib(String name, String paths){
        if(!TextUtils.isEmpty(paths)) {
            String[] pathItems = paths.split(StringDecoder.decode(""));
            for (String s : pathItems){
                File finder = new File(s, name);
                if(finder.canRead()) {
                    return finder.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public static String extractLib(String apkPath, String outPut, String entryName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            final File outPutFile = new File(outPut);
            if(outPutFile.exists()){
                outPutFile.delete();
            }
            ZipEntry zipEntry = zipFile.getEntry(StringDecoder.decode("") + getRomSuffix() + StringDecoder.decode("") + entryName);
            if(zipEntry == null){
                return null;
            }
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try{
                inputStream = zipFile.getInputStream(zipEntry);
                outputStream = new FileOutputStream(outPut);
                int count;
                byte[] buf = new byte[4096];
                while ((count = inputStream.read(buf)) >= 0) {
                    outputStream.write(buf, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                outputStream = null;
                //允许所有用户读取和执行
                outPutFile.setReadable(true, false);
                outPutFile.setExecutable(true, false);
                return outPut;
            } catch (Exception e) {
                return null;
            } finally {
                if(outputStream != null){
                    outputStream.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }
            }
        } catch (Exception e) {
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                }
            }
        }
        return null;
    }

    public static final void loadLibraryFromFiles(Context context, String libName){
        final String libFileName = System.mapLibraryName(libName);
        String libPath = null;
        if(context.getFilesDir() != null) {
            libPath = findLib(libFileName, context.getFilesDir().getAbsolutePath());
        }
        if(TextUtils.isEmpty(libPath)){
            libPath = extractLib(context.getApplicationInfo().publicSourceDir, context.getFileStreamPath(libFileName).getAbsolutePath(), libFileName);
        }
        try {
            if(TextUtils.isEmpty(libPath)){
                System.loadLibrary(libName);
            } else {
                System.load(libPath);
            }
        } catch (Throwable e) {
            Log.e(StringDecoder.decode(""), "", e);
        }
    }

    public static String getRomSuffix(){
        String romType = detectRomType();

        if(StringDecoder.decode("").equalsIgnoreCase(romType) || StringDecoder.decode("").equalsIgnoreCase(romType)){
            return StringDecoder.decode("");
        }

        if(StringDecoder.decode("").equalsIgnoreCase(romType)){
            return StringDecoder.decode("");
        }

        return StringDecoder.decode("");
    }

    public static void loadLibrarySafely(Context context, String libName) {
        if(context == null){
            return;
        }
        String romType = detectRomType();
        if(!StringDecoder.decode("").equals(romType)){
            try{
                System.loadLibrary(libName);
            } catch (Throwable t){
                loadLibraryFromFiles(context, libName);
            }
        } else {
            loadLibraryFromFiles(context, libName);
        }
    }

    public static String detectRomType(){
        if(cachedRomType != null){
            return cachedRomType;
        }
        String romType = getSysPro(StringDecoder.decode(""));
        if(TextUtils.isEmpty(romType)) {
            romType = StringDecoder.decode("");
        }
        cachedRomType = romType;
        return romType;
    }
}
