/*
 * Container that hosts a Laya view and supplies what the engine needs: the layout to attach to,
 * the game URL, a display style, message parsers, listeners and a launch provider. It also tracks
 * whether it is active and is told on init and when it can exit.
 */
package com.brarevik.layabox.ui.laya2;

import android.widget.FrameLayout;

import com.brarevik.layabox.command.receive.communication.ICommunicationParser;
import com.brarevik.layabox.command.receive.mate.IMateParser;
import com.brarevik.layabox.command.receive.record.IRecordParser;
import com.brarevik.layabox.common.layalaunchdata.BaseLayaLaunchProvider;

/**
 * @description Laya容器
 */
public interface ILayaVase {

    FrameLayout getLayoutView();

    String getLayoutGameUrl();

    boolean isDownloadVideoUrl();

    LayaViewStyle getLayaStyle();

    void onCanExit();

    OnAiHelpListener getOnAiHelpListener();

    OnCourseCallNativeListener getOnCourseCallNativeListener();

    IMateParser[] getMateParsers();

    ICommunicationParser[] getCommunicationParsers();

    IRecordParser[] getRecordParsers();

    void setActive(boolean isActive);

    boolean isActive();

    void onInit();


    boolean needFixSize();

    BaseLayaLaunchProvider getLauncherProvider();

    /**
     * Immutable display style that can only be built through its builder, since the constructor is
     * private; radius stays 0 unless setRadius is called.
     */
    class LayaViewStyle {
        private int radius;

        private LayaViewStyle(LayaViewStyleBuilder builder) {
            this.radius = builder.radius;
        }

        public int getRadius() {
            return radius;
        }

        public static class LayaViewStyleBuilder {
            private int radius;

            /**
             * Returns the builder so calls chain, e.g. new
             * LayaViewStyleBuilder().setRadius(8).build().
             */
            public LayaViewStyleBuilder setRadius(int radius) {
                this.radius = radius;
                return this;
            }

            public LayaViewStyle build() {
                return new LayaViewStyle(this);
            }
        }
    }
}
