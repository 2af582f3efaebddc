package app.settings;

import analytics.store.EventReporter;
import app.common.util.AppInfoFacade;
import data.log.model.LogRecord;
import data.model.record.CachedRecord;
import app.camera.core.StringDecoder;
import app.info.VersionInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordFileStore {
    public static List<CachedRecord> readItems(String fileName) {
        File file;
        List<CachedRecord> itemList = new ArrayList<>();
        ObjectInputStream ois = null;

        try {
            file = new File(AppInfoFacade.getContext().getFilesDir() + StringDecoder.decode("") + fileName);
            // files larger than 2 MB are reported and discarded unread
            if (fileLength(file) > 2097152L) {
                EventReporter.reportCode(30);

                AppInfoFacade.getContext().deleteFile(fileName);
            } else {
                ois = new ObjectInputStream(AppInfoFacade.getContext().openFileInput(fileName));

                Object readObject = ois.readObject();

                itemList = Arrays.asList((CachedRecord[]) readObject);
                AppInfoFacade.getContext().deleteFile(fileName);
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        return itemList;
    }

    public static void mergeAFiles() {
        String[] files = new File("" + AppInfoFacade.getContext().getFilesDir()).list();
        List<CachedRecord> itemList = new ArrayList<>();
        if (containsOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(StringDecoder.decode(""))) {
                    itemList.addAll(readItems(files[i]));
                }
            }
            writeAItems(itemList, VersionInfo.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    public static boolean writeAItems(List<CachedRecord> itemList, String fileName) {
        if (itemList == null || itemList.size() <= 0) {
            return false;
        }
        boolean result = true;
        List<CachedRecord> itemList2 = new ArrayList<>();
        itemList2.addAll(readItems(fileName));
        itemList2.addAll(itemList);
        ObjectOutputStream androidOos = null;
        try {
            androidOos = new ObjectOutputStream(new BufferedOutputStream(AppInfoFacade.getContext().openFileOutput(fileName, 0)));
            CachedRecord[] itemArr = new CachedRecord[itemList2.size()];
            itemList2.toArray(itemArr);
            androidOos.writeObject(itemArr);
            if (androidOos != null) {
                try {
                    androidOos.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            result = false;
            if (androidOos != null) {
                try {
                    androidOos.close();
                } catch (Exception e3) {
                }
            }
        } catch (Throwable th) {
            if (androidOos != null) {
                try {
                    androidOos.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        return result;
    }

    public static void mergeBFiles() {
        String[] files = new File("" + AppInfoFacade.getContext().getFilesDir()).list();
        List<CachedRecord> itemList = new ArrayList<>();
        if (containsOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(StringDecoder.decode(""))) {
                    itemList.addAll(readItems(files[i]));
                }
            }
            writeAItems(itemList, VersionInfo.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    public static void mergeCFiles() {
        String[] files = new File("" + AppInfoFacade.getContext().getFilesDir()).list();
        List<LogRecord> itemList = new ArrayList<>();
        if (containsOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(StringDecoder.decode(""))) {
                    itemList.addAll(readLItems(files[i]));
                }
            }
            saveItems(itemList, VersionInfo.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    public static void mergeDFiles() {
        String[] files = new File("" + AppInfoFacade.getContext().getFilesDir()).list();
        List<LogRecord> itemList = new ArrayList<>();
        if (containsOtherFile(files, StringDecoder.decode(""))) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].contains(StringDecoder.decode(""))) {
                    itemList.addAll(readLItems(files[i]));
                }
            }
            saveItems(itemList, VersionInfo.getPrefix() + StringDecoder.decode("") + StringDecoder.decode(""));
        }
    }

    public static boolean containsOtherFile(String[] filenames, String name) {
        if (filenames != null) {
            for (int i = 0; i < filenames.length; i++) {
                if (filenames[i].contains(name) && !filenames[i].equals(VersionInfo.getPrefix() + name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<LogRecord> readLItems(String fileName) {
        File file;
        List<LogRecord> itemList = new ArrayList<>();
        ObjectInputStream ois = null;

        try {
            file = new File(AppInfoFacade.getContext().getFilesDir() + StringDecoder.decode("") + fileName);
            // files larger than 2 MB are reported and discarded unread
            if (fileLength(file) > 2097152L) {
                EventReporter.reportCode(31);

                AppInfoFacade.getContext().deleteFile(fileName);
            } else {
                ois = new ObjectInputStream(AppInfoFacade.getContext().openFileInput(fileName));

                Object readObject = ois.readObject();

                itemList = Arrays.asList((LogRecord[]) readObject);
                AppInfoFacade.getContext().deleteFile(fileName);
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e1) {
                }
            }
        } catch (FileNotFoundException e) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e2) {
                }
            }
        } catch (ClassNotFoundException e3) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e4) {
                }
            }
        } catch (IOException e5) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e6) {
                }
            }
        } catch (Throwable th) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e7) {
                }
            }
            throw th;
        }
        return itemList;
    }

    public static boolean saveItems(List<LogRecord> itemList, String fileName) {
        boolean result = false;
        ObjectOutputStream androidOos = null;
        if (itemList != null) {
            try {
                if (itemList.size() > 0) {
                    result = true;
                    List<LogRecord> itemList2 = new ArrayList<>();
                    itemList2.addAll(readLItems(fileName));
                    itemList2.addAll(itemList);
                    androidOos = new ObjectOutputStream(new BufferedOutputStream(AppInfoFacade.getContext().openFileOutput(fileName, 0)));
                    LogRecord[] itemArr = new LogRecord[itemList2.size()];
                    itemList2.toArray(itemArr);
                    androidOos.writeObject(itemArr);
                    if (androidOos != null) {
                        try {
                            androidOos.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e2) {
                result = false;
                if (androidOos != null) {
                    try {
                        androidOos.close();
                    } catch (Exception e3) {
                    }
                }
            } catch (Throwable th) {
                if (androidOos != null) {
                    try {
                        androidOos.close();
                    } catch (Exception e4) {
                    }
                }
                throw th;
            }
        }
        return result;
    }

    public static long fileLength(File file) {
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return 0;
    }
}
