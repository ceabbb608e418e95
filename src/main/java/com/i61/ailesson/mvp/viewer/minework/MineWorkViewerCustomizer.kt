/*
 * Adds a nullable view lookup by id on any ViewHolder's item view.
 */
package com.i61.ailesson.mvp.viewer.minework

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

fun <T : View> RecyclerView.ViewHolder.find(@IdRes id: Int): T? = itemView.findViewById(id)
