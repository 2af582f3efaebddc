/*
 * Holds a non-blocking exclusive lock on a file in a given directory. The constructor opens a
 * FileOutputStream and its channel, tryLock takes the lock on that channel, releaseLock drops it,
 * and destroy releases, closes and deletes the file. Construction errors are swallowed and leave
 * the channel null, in which case tryLock only returns false.
 */
package app.apk.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import app.device.util.FileUtils;
import app.io.IoUtils;

public final class FileLocker {
    public FileChannel channel;
    public FileOutputStream outputStream;
    public FileLock lock;
    public File file;

    public FileLocker(Context context, String str, String str2) {
        try {
            if (!(this.file = new File(str, str2)).exists()) {
                FileUtils.deleteFile(this.file);
                this.file.createNewFile();
            }
            // append=false truncates any existing content; the channel lives as long as the
            // stream, and closeStreams closes both.
            this.channel = (this.outputStream = new FileOutputStream(this.file, false)).getChannel();
        } catch (Throwable e) {
        }
    }

    public final void closeStreams() {
        if (this.channel != null) {
            IoUtils.closeQuietly(this.channel);
            this.channel = null;
        }
        if (this.outputStream != null) {
            IoUtils.closeQuietly(this.outputStream);
            this.outputStream = null;
        }
    }

    /**
     * The lock is released before its channel is closed and the file is deleted last; afterwards
     * file is null, so tryLock always returns false.
     */
    public final synchronized void destroy() {
        releaseLock();
        closeStreams();
        if (this.file != null && this.file.exists()) {
            this.file.delete();
        }
        this.file = null;
    }

    public final void releaseLock() {
        if (this.lock != null) {
            try {
                this.lock.release();
                this.lock = null;
            } catch (Throwable e) {
            }
        }
    }

    public final synchronized boolean tryLock() {
        try {
            if (this.file == null) {
                return false;
            } else if (this.lock == null || !this.lock.isValid()) {
                if (this.channel == null) {
                    return false;
                }
                // FileChannel.tryLock returns null when another program holds an overlapping lock
                // and throws OverlappingFileLockException if this JVM already holds one; both
                // cases end as false.
                this.lock = this.channel.tryLock();
                if (this.lock != null) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            return false;
        }
    }
}
