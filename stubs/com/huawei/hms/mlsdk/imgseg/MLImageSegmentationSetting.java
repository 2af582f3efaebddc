// Stand-in for com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting (Huawei ML Kit, not served):
// the analyzer type asked for.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    private final int analyzerType;

    private MLImageSegmentationSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public static class Factory {
        private int analyzerType;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType);
        }
    }
}
