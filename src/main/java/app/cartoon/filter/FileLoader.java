package app.cartoon.filter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class FileLoader {

    public static class AdConfigProxy {
        public byte[] data;

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Returns null when the file is null, missing or cannot be opened; otherwise it returns the
     * result of parse, and a null from parse on a read failure passes straight through.
     */
    public static AdConfigProxy load(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        AdConfigProxy configProxy = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            configProxy = parse(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {

            // fis stays null if the FileInputStream constructor throws, so this guard skips
            // closing a stream that was never opened.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return configProxy;
    }

    public static AdConfigProxy parse(InputStream is) {
        AdConfigProxy configProxy = new AdConfigProxy();
        InputStreamReader streamReader = null;
        BufferedReader reader = null;
        try {
            streamReader = new InputStreamReader(is);
            reader = new BufferedReader(streamReader);

            // Lines before the exact marker line are headers, and every line after it is read as
            // data, so the LUT_3D_SIZE check only ever sees header lines.
            boolean readData = false;
            String line;
            List<Float> floatList = new LinkedList<>();
            while ((line = reader.readLine()) != null) {

                if (readData) {

                    // Only lines of exactly three tokens split on single spaces count, and other
                    // lines are skipped. A non-numeric token throws NumberFormatException, which
                    // the IOException handler does not catch.
                    String[] d = line.split(" ");
                    if (d != null && d.length == 3) {
                        float r = Float.parseFloat(d[0]);
                        float g = Float.parseFloat(d[1]);
                        float b = Float.parseFloat(d[2]);
                        floatList.add(Float.valueOf(r));
                        floatList.add(Float.valueOf(g));
                        floatList.add(Float.valueOf(b));
                    }
                    continue;
                }

                if ("#LUT data points".equals(line)) {
                    readData = true;
                }
                if (line.startsWith("LUT_3D_SIZE")) {
                    String[] t = line.split(" ");
                    if (t != null && t.length == 2) {
                        // the cube size is parsed but its value is not used
                        Integer.parseInt(t[1]);
                    }
                }
            }

            // Input with no marker or no valid triples yields an empty array rather than null.
            int dataSize = floatList.size();
            Float[] floatTable = new Float[dataSize];
            floatList.toArray(floatTable);
            configProxy.data = new byte[dataSize];
            for (int i = 0; i < dataSize; i++) {
                // Each value is scaled by 255, truncated, then narrowed to a signed byte: 0.5
                // gives 127, while 1.0 gives 255, which is stored as -1.
                configProxy.data[i] = (byte) (floatTable[i] * 255);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {

            // reader wraps streamReader, so closing either one closes the same input stream that
            // was passed in.
            if (null != streamReader) {
                try {
                    streamReader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return configProxy;
    }
}
