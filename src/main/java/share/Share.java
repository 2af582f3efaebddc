/*
 * Collects share settings through a fluent builder: each setter stores one public field and
 * returns the same builder, so calls chain in any order. startActivity then passes the file path,
 * log message and request code to ShareLauncher, together with a fixed true flag.
 */
package share;

import android.app.Activity;

import java.util.ArrayList;

import app.data.model.entity.notice.NoticeParams;
import app.share.launch.ShareLauncher;

/**
 * Share out of a page: the builder collects what is shared and opens the share-app picker on it.
 */
public final class Share {
    /**
     * Share is only a namespace for ShareBuilder and has no instances.
     */
    private Share() {
    }

    public static final class ShareBuilder {
        public final String from;
        public int type;
        public int channel;
        public boolean addWatermark;
        public int style;
        public String logMessage;
        public int requestCode;
        public NoticeParams statistic;
        public String filePath;

        /**
         * Builders come only from create, and from is final, so it is fixed for the builder's
         * life.
         */
        private ShareBuilder(String from) {
            this.from = from;
        }

        public static ShareBuilder create(String from) {
            return new ShareBuilder(from);
        }

        public ShareBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ShareBuilder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        public ShareBuilder setAddWatermark(boolean addWatermark) {
            this.addWatermark = addWatermark;
            return this;
        }

        public ShareBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public ShareBuilder setLogMessage(String logMessage) {
            this.logMessage = logMessage;
            return this;
        }

        public ShareBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ShareBuilder setStatistic(NoticeParams statistic) {
            this.statistic = statistic;
            return this;
        }

        public ShareBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** Opens the share-app picker on the file, for a result under the request code. */
        public void startActivity(Activity activity) {
            // The launcher takes a list: it has one entry when a file path was set and is empty
            // otherwise, so calling startActivity without setFilePath still opens the launcher,
            // with no files.
            ArrayList<String> files = new ArrayList<>();
            if (filePath != null) {
                files.add(filePath);
            }
            // requestCode stays 0 unless setRequestCode was called, and logMessage stays null
            // unless it was set.
            ShareLauncher.start(activity, files, true, logMessage, requestCode);
        }
    }
}
