package app.net.codec;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream {
    public final byte key;

    public XorOutputStream(OutputStream out, byte key) {
        super(out);
        this.key = key;
    }

    @Override
    public void write(int bt) throws IOException {
        this.out.write((bt & 255) ^ this.key);
    }

    @Override
    public void write(byte[] data) throws IOException {
        for (int i = 0; i < data.length; i++) {
            write(data[i]);
        }
    }

    @Override
    public void write(byte[] data, int start, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            write(data[start + i]);
        }
    }
}
