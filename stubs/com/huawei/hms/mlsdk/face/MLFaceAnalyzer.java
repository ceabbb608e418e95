// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): the face analyzer. Its frames come from LensEngine, which reports the faces a test sets there.
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLAnalyzer;

public class MLFaceAnalyzer extends MLAnalyzer<MLFace> {
    private final MLFaceAnalyzerSetting setting;

    public MLFaceAnalyzer(MLFaceAnalyzerSetting setting) {
        this.setting = setting;
    }
}
