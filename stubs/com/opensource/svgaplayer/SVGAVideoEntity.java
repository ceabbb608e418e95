// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served on Maven Central): a parsed animation (its source only).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String mSource;

    SVGAVideoEntity(String source) {
        mSource = source;
    }
}
