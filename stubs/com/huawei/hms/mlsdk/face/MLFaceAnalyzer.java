// Stand-in for Huawei ML Kit face detection (com.huawei.hms.mlsdk): the face analyzer. It gets no frames (LensEngine has no camera), so it never reports a face.
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLAnalyzer;

public class MLFaceAnalyzer extends MLAnalyzer<MLFace> {
    private final MLFaceAnalyzerSetting setting;

    public MLFaceAnalyzer(MLFaceAnalyzerSetting setting) {
        this.setting = setting;
    }
}
