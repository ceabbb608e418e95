// Stand-in for iielse ImageViewer (not served on Maven Central): the viewer's items, with optional paging at both ends.
package com.github.iielse.imageviewer.core;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DataProvider {
    List<Photo> loadInitial();

    default void loadAfter(long key, Function1<List<Photo>, Unit> callback) {
    }

    default void loadBefore(long key, Function1<List<Photo>, Unit> callback) {
    }
}
