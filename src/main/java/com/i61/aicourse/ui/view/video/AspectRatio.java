package com.i61.aicourse.ui.view.video;

/**
 * Video sizing modes. The two fixed ratios are width to height, so 16:9 at 1600 wide gives 900
 * tall.
 */
public enum AspectRatio {
        AspectRatio_16_9,  // to 16:9
        AspectRatio_4_3,    // to 4:3
        AspectRatio_MATCH_PARENT, // to fit the parent's dimensions
        AspectRatio_FILL_PARENT,
        AspectRatio_FIT_PARENT,
        AspectRatio_ORIGIN, // the original size
        AspectRatio_FILL_WIDTH,  // to fill the parent's width
        AspectRatio_FILL_HEIGHT,  // to fill the parent's height

}
