/*
 * Binds the crop_view layout, whose top-level views are placed straight into a caller's container,
 * exposing a GestureCropImageView and an OverlayView. inflate adds those views to parent and then
 * binds parent itself, so getRoot returns the container, not a view created here.
 */
package com.i61.ailesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i61.ailesson.R;
import com.i61.ailesson.common.view.cropper.GestureCropImageView;
import com.i61.ailesson.common.view.cropper.OverlayView;

public final class CropViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GestureCropImageView imageViewCrop;

    @NonNull
    public final OverlayView viewOverlay;

    private CropViewBinding(@NonNull View rootView, @NonNull GestureCropImageView imageViewCrop,
            @NonNull OverlayView viewOverlay) {
        this.rootView = rootView;
        this.imageViewCrop = imageViewCrop;
        this.viewOverlay = viewOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CropViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so a null parent is rejected
        // explicitly before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why bind is
        // given parent rather than the inflate result.
        inflater.inflate(R.layout.crop_view, parent);
        return bind(parent);
    }

    @NonNull
    public static CropViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view_crop;
            GestureCropImageView imageViewCrop = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCrop == null) {
                break missingId;
            }

            id = R.id.view_overlay;
            OverlayView viewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (viewOverlay == null) {
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so any container type works as the
            // root.
            return new CropViewBinding(rootView, imageViewCrop, viewOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
