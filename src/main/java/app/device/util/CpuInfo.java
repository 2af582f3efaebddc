package app.device.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import app.camera.core.StringDecoder;
import app.io.IoUtils;

public class CpuInfo {

    public static String cachedMaxFreq = null;

    public static class CpuDirFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (Pattern.matches(StringDecoder.decode(""), pathname.getName())) {
                return true;
            }
            return false;
        }
    }

    public static int parseIntAt(byte[] data, int offset) {
        int idx = offset;
        while (idx < data.length) {
            if (data[idx] == 0x0A) {
                break;
            }
            if (Character.isDigit(data[idx])) {
                int parseIdx = idx + 1;
                while (parseIdx < data.length && Character.isDigit(data[parseIdx])) {
                    parseIdx++;
                }
                return Integer.parseInt(new String(data, 0, idx, parseIdx - idx));
            }
            idx++;
        }
        return -1;
    }

    public static final int countCpuDirs() {
        try {
            File dirsFile = new File(StringDecoder.decode(""));
            File[] dirs = dirsFile.listFiles(new CpuDirFilter());
            return dirs.length;
        } catch (Exception ex) {
            return Runtime.getRuntime().availableProcessors();
        }
    }

    public static int findValue(String item, FileInputStream fis) throws IOException {
        byte[] dataBytes = new byte[1024];
        int readLen = fis.read(dataBytes);
        int startIndex = 0;
        for (int idx=0; idx<readLen; ++idx) {
            char ch = (char) dataBytes[idx];
            if (ch == 0x0A || idx == 0) {
                if (ch == 0x0A) {
                    idx++;
                }
                for (int jdx=idx; jdx<readLen; ++jdx) {
                    int itemOffset = jdx - idx;
                    if (dataBytes[jdx] != item.charAt(itemOffset)) {
                        break;
                    }
                    if (itemOffset == item.length() - 1) {
                        startIndex = jdx;
                        return parseIntAt(dataBytes, startIndex);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 这里封装了从文件中获取cpu频率的方式
     * @return 格式化后的最高频率，获取失败时为空字符串
     */
    public static String getMaxCpuFreq() {
        if (cachedMaxFreq != null) {
            return cachedMaxFreq;
        }
        float iMaxFreq = -1f;
        int cpuDirCount = countCpuDirs();
        for (int idx=0; idx<cpuDirCount; ++idx) {
            String cpuDirName = StringDecoder.decode("") + idx + StringDecoder.decode("");
            File cpuMaxFreqFile = new File(cpuDirName);
            if (cpuMaxFreqFile.exists()) {
                byte[] dataBytes = new byte[128];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(cpuMaxFreqFile);
                    fis.read(dataBytes);
                    int realLen = 0;
                    while (dataBytes[realLen] >= 0x30 && dataBytes[realLen] <= 0x39 && realLen < 128) {
                        realLen++;
                    }
                    String freqStr = new String(dataBytes, 0, realLen);
                    float iFreq = Float.parseFloat(freqStr) / 1E06F;
                    if (iFreq > iMaxFreq) {
                        iMaxFreq = iFreq;
                    }
                } catch (Exception ignored) {
                } finally {
                    IoUtils.closeQuietly(fis);
                }
            }
        }

        if (iMaxFreq == -1f) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(StringDecoder.decode(""));
                int iFreq = findValue(StringDecoder.decode(""), fis);
                iMaxFreq = iFreq / 1000f;
            } catch (Exception ignored) {
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }

        NumberFormat nfmt = NumberFormat.getNumberInstance(Locale.US);
        nfmt.setMaximumFractionDigits(2);
        if (iMaxFreq < 0f) {
            cachedMaxFreq = "";
        } else {
            cachedMaxFreq = nfmt.format(iMaxFreq);
        }
        return cachedMaxFreq;
    }
}
