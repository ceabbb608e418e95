// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): options of the face analyzer.
package com.huawei.hms.mlsdk.face;

/**
 * Holds the face analyzer options set through its Factory; in this stub the analyzer stores them
 * but never reads them, unlike ML Kit, which applies them to detection.
 */
public class MLFaceAnalyzerSetting {
    final int performanceType;
    final int featureType;
    final int keyPointType;
    final int shapeType;
    final boolean poseDisabled;

    private MLFaceAnalyzerSetting(Factory f) {
        performanceType = f.performanceType;
        featureType = f.featureType;
        keyPointType = f.keyPointType;
        shapeType = f.shapeType;
        poseDisabled = f.poseDisabled;
    }

    public static class Factory {
        private int performanceType = 1;
        private int featureType = 1;
        private int keyPointType = 0;
        private int shapeType = 3;
        private boolean poseDisabled;

        public Factory setPerformanceType(int v) { performanceType = v; return this; }
        public Factory setFeatureType(int v) { featureType = v; return this; }
        public Factory setKeyPointType(int v) { keyPointType = v; return this; }
        public Factory setShapeType(int v) { shapeType = v; return this; }
        public Factory setPoseDisabled(boolean v) { poseDisabled = v; return this; }

        public MLFaceAnalyzerSetting create() {
            return new MLFaceAnalyzerSetting(this);
        }
    }
}
