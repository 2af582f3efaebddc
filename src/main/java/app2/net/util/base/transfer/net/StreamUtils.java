package app2.net.util.base.transfer.net;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.common.util.base.ToastUtil;
import app.camera.core.StringDecoder;

public class StreamUtils {



    public static byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream baos = null;
        try{
            baos = new ByteArrayOutputStream(inputStream.available());
            byte[] buffer = new byte[8000];
            int num;
            while ((num = inputStream.read(buffer)) > 0){
                baos.write(buffer, 0, num);
            }
            baos.flush();
            return baos.toByteArray();
        }catch (Exception e){
            return null;
        }finally {
            ToastUtil.logError(null);
            ToastUtil.logError(null);
            ToastUtil.closeOutput(baos);
        }
    }

    public static byte[] inflate(InputStream inputStream) {
        InflaterInputStream inflaterInputStream = null;
        BufferedReader bfr = null;
        try {
            inflaterInputStream = new InflaterInputStream(inputStream, new Inflater(true));
            StringBuilder sb = new StringBuilder();
            bfr = new BufferedReader(new InputStreamReader(inflaterInputStream));
            String line;
            while ((line = bfr.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString().getBytes(StringDecoder.decode(""));
        } catch (Exception e) {
            return null;
        } finally {
            ToastUtil.logError(null);
            ToastUtil.closeInput(inflaterInputStream);
            ToastUtil.closeReader(bfr);
        }
    }

    public static byte[] gunzip(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPInputStream gzipInputStream = null;
        try {
            gzipInputStream = new GZIPInputStream(inputStream);
            byteArrayOutputStream = new ByteArrayOutputStream(gzipInputStream.available());
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = gzipInputStream.read(bytes, 0, bytes.length)) != -1) {
                byteArrayOutputStream.write(bytes, 0, len);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            ToastUtil.closeInput(gzipInputStream);
            ToastUtil.closeOutput(byteArrayOutputStream);
        }
    }

}
