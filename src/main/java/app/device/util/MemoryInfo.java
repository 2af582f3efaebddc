package app.device.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.util.AppInfoFacade;

/** The device's total memory in bytes. */
public class MemoryInfo {

    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AppInfoFacade.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** The storage volumes this app can write to: the primary one first, then removable ones. */
    public static List<Volume> getVolumes(Context context) {
        List<Volume> volumes = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            volumes.add(new Volume(i == 0 ? Volume.VolumeType.PRIMARY : Volume.VolumeType.SECONDARY,
                    end > 0 ? path.substring(0, end) : path));
        }
        return volumes;
    }

    /** One storage volume: its root path and whether it is the primary one. */
    public static final class Volume {
        public enum VolumeType { PRIMARY, SECONDARY }

        public final VolumeType type;
        public final String path;

        public Volume(VolumeType type, String path) {
            this.type = type;
            this.path = path;
        }
    }
}
