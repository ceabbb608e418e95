// Stand-in for iielse ImageViewer (not served on Maven Central): a full-screen dialog paging through the provider's
// photos with a ViewPager2 (photo pages hold a PhotoView with id photoView and a loadingView, subsampling pages a
// subsamplingView, video pages an ExoVideoView2 with id videoView), the overlay on top, and the callbacks told of
// page changes and of the release when the viewer closes.
package com.github.iielse.imageviewer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.iielse.imageviewer.core.Photo;
import com.github.iielse.imageviewer.widgets.video.ExoVideoView2;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Unlike iielse ImageViewer, this stub has no opening or closing animation from a thumbnail and no
 * drag-to-close, so the builder's transformer is never read and ViewerCallback.onDrag and
 * onRestore are never called.
 */
public class ImageViewerDialogFragment extends DialogFragment {
    public static class Factory {
        public ImageViewerDialogFragment build() {
            return new ImageViewerDialogFragment();
        }
    }

    ImageViewerBuilder mBuilder;
    private final List<Photo> mPhotos = new ArrayList<>();
    private final PhotoAdapter mAdapter = new PhotoAdapter();
    private ViewPager2 mPager;
    private ImageViewerActionViewModel mActions;
    private final Runnable mDismissListener = this::dismissAllowingStateLoss;
    private boolean mInitDone;
    private boolean mReleased;
    private boolean mLoadingAfter, mLoadingBefore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (mBuilder == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        if (mBuilder == null) {
            return root;
        }
        mPager = new ViewPager2(context);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<Photo> initial = mBuilder.dataProvider.loadInitial();
        if (initial != null) {
            mPhotos.addAll(initial);
        }
        mPager.setAdapter(mAdapter);
        int start = 0;
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).id() == mBuilder.initKey) {
                start = i;
                break;
            }
        }
        mPager.setCurrentItem(start, false);
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mBuilder.viewerCallback != null) {
                    mBuilder.viewerCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                pageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mBuilder.viewerCallback != null) {
                    mBuilder.viewerCallback.onPageScrollStateChanged(state);
                }
            }
        });
        mPager.post(() -> pageSelected(mPager.getCurrentItem()));
        if (mBuilder.overlayCustomizer != null) {
            View overlay = mBuilder.overlayCustomizer.provideView(root);
            if (overlay != null) {
                root.addView(overlay);
            }
        }
        mActions = new ViewModelProvider(requireActivity()).get(ImageViewerActionViewModel.class);
        mActions.addDismissListener(mDismissListener);
        return root;
    }

    private RecyclerView.ViewHolder holderAt(int position) {
        if (mPager == null || mPager.getChildCount() == 0) {
            return null;
        }
        return ((RecyclerView) mPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
    }

    private void pageSelected(int position) {
        RecyclerView.ViewHolder holder = holderAt(position);
        if (holder == null) {
            mPager.post(() -> {
                if (mPager.getCurrentItem() == position && holderAt(position) != null) {
                    pageSelected(position);
                }
            });
            return;
        }
        if (mBuilder.viewerCallback != null) {
            if (!mInitDone) {
                mInitDone = true;
                mBuilder.viewerCallback.onInit(holder);
            }
            mBuilder.viewerCallback.onPageSelected(position, holder);
        }
        if (position == mPhotos.size() - 1 && !mLoadingAfter) {
            mLoadingAfter = true;
            mBuilder.dataProvider.loadAfter(mPhotos.get(position).id(), list -> {
                mLoadingAfter = false;
                if (list != null && !list.isEmpty()) {
                    int from = mPhotos.size();
                    mPhotos.addAll(list);
                    mAdapter.notifyItemRangeInserted(from, list.size());
                }
                return Unit.INSTANCE;
            });
        }
        if (position == 0 && !mPhotos.isEmpty() && !mLoadingBefore) {
            mLoadingBefore = true;
            mBuilder.dataProvider.loadBefore(mPhotos.get(0).id(), list -> {
                mLoadingBefore = false;
                if (list != null && !list.isEmpty()) {
                    int current = mPager.getCurrentItem();
                    mPhotos.addAll(0, list);
                    mAdapter.notifyItemRangeInserted(0, list.size());
                    mPager.setCurrentItem(current + list.size(), false);
                }
                return Unit.INSTANCE;
            });
        }
    }

    private void release() {
        if (mReleased || mBuilder == null) {
            return;
        }
        mReleased = true;
        if (mActions != null) {
            mActions.removeDismissListener(mDismissListener);
        }
        RecyclerView.ViewHolder holder = mPager != null ? holderAt(mPager.getCurrentItem()) : null;
        if (holder != null && mBuilder.viewerCallback != null) {
            mBuilder.viewerCallback.onRelease(holder, holder.itemView);
        }
    }

    @Override
    public void dismiss() {
        release();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        release();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        release();
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    private int viewId(String name) {
        Context context = requireContext();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return mPhotos.get(position).itemType();
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout item = new FrameLayout(context);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View content;
            if (viewType == 2) {
                content = new SubsamplingScaleImageView(context);
                content.setId(viewId("subsamplingView"));
            } else if (viewType == 3) {
                content = new ExoVideoView2(context);
                content.setId(viewId("videoView"));
            } else {
                content = new PhotoView(context);
                content.setId(viewId("photoView"));
            }
            item.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewType != 2 && viewType != 3) {
                ProgressBar loading = new ProgressBar(context);
                loading.setId(viewId("loadingView"));
                item.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
            };
            if (mBuilder.vhCustomizer != null) {
                mBuilder.vhCustomizer.initialize(viewType, holder);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Photo photo = mPhotos.get(position);
            int type = photo.itemType();
            View content = ((ViewGroup) holder.itemView).getChildAt(0);
            if (type == 2) {
                mBuilder.imageLoader.load((SubsamplingScaleImageView) content, photo, holder);
            } else if (type == 3) {
                mBuilder.imageLoader.load((ExoVideoView2) content, photo, holder);
            } else {
                mBuilder.imageLoader.load((ImageView) content, photo, holder);
            }
            if (mBuilder.vhCustomizer != null) {
                mBuilder.vhCustomizer.bind(type, photo, holder);
            }
        }
    }
}
