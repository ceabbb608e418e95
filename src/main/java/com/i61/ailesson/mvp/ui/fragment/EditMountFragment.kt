/*
 * Renders the edit flow's clipped picture inside a chosen frame and lets the user switch frames.
 * The activity-scoped EditViewModel carries the state: liveDataClip holds the image path and
 * liveDataFrame holds the chosen WorkFrame. A change to either value calls updateImage, which
 * fetches the frame list once and then rebuilds the picture. The rebuild runs on an IO thread: it
 * loads the frame as a nine-patch and the image through Glide, scales the image to the view,
 * stacks the two in a LayerDrawable and posts the result to the main thread. The back and submit
 * buttons only write to the ViewModel and log a click.
 */
package com.i61.ailesson.mvp.ui.fragment

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.NinePatchDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.i61.ailesson.R
import com.i61.ailesson.mvp.ui.activity.EditActivity
import com.i61.ailesson.mvp.viewmodel.EditViewModel
import com.i61.ailesson.util.NinePatchCreator
import com.i61.aiutil.entity.bean.WorkFrame
import com.i61.base.adapter.QuickAdapter
import com.i61.base.adapter.viewholder.VH
import com.i61.base.base.BaseNFragment
import com.i61.base.mvp.IPresenter
import com.i61.base.util.GlideUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class EditMountFragment : BaseNFragment<IPresenter>() {
    private lateinit var vm: EditViewModel
    /**
     * True while the frame list request is in flight, so updateImage does not start a second one;
     * it is reset on both success and error.
     */
    private var isRequesting = false
    /**
     * Set only when a request returns a successful, non-empty list, so a failed or empty answer
     * leaves it false and the next updateImage asks again.
     */
    private var isFrameLoaded = false
    private var adapter: QuickAdapter<WorkFrame>? = null

    /**
     * Handle of the render started last; it is disposed before each new render so that a slower
     * earlier render cannot overwrite the view.
     */
    private var dispose: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_mount, container ,false)
    }

    private fun requestFrames() {
        // On a successful, non-empty answer the list goes into the adapter, and its first frame
        // becomes the selection only when nothing is selected yet, so an earlier choice survives.
        vm.frames.subscribe({
            isRequesting = false
            if (it.succeed && it.data.list.isNotEmpty()) {
                isFrameLoaded = true
                adapter?.setData(it.data.list)
                if (vm.liveDataFrame.value == null) {
                    vm.liveDataFrame.value = it.data.list[0]
                }
            }
        }, {
            isRequesting = false
        })
    }

    private fun updateImage() {
        if (!isFrameLoaded && !isRequesting) {
            isRequesting = true
            requestFrames()
        }

        // Without a clip path nothing is drawn, though the frame list request above still runs.
        vm.liveDataClip.value?.let { clip ->
            val iv = requireView().findViewById<AppCompatImageView>(R.id.iv_image)
            updateImageWithFrame(iv, clip, vm.liveDataFrame.value)
        }
    }

    /**
     * @param imgPath 展示的图片地址
     * @param fra 使用的镜框
     */
    private fun updateImageWithFrame(iv: AppCompatImageView, imgPath: String, fra: WorkFrame?) {
        if (dispose != null && dispose?.isDisposed == false) {
            dispose!!.dispose()
        }
        // The Flowable emits a single value with LATEST backpressure. subscribeOn(io) keeps
        // Glide's blocking get() calls off the main thread, and observeOn brings the result back
        // for setImageDrawable.
        dispose = Flowable.create<Any>({
            // A null frame, or one with neither a url nor a localResId, leaves the picture
            // unframed; url wins when both are set.
            val frame = if (fra == null) {
                null
            } else if (!TextUtils.isEmpty(fra.url)) {
                val frameBitmap = Glide.with(requireContext())
                    .asBitmap()
                    .load(fra.url)
                    .submit().get()
                // The frame bitmap becomes a nine-patch with a fixed 10dp border so it can stretch
                // around the image.
                NinePatchCreator.createFixedNinePatchDrawableCenter(
                    frameBitmap,
                    SizeUtils.dp2px(10f)
                )
            } else if (fra.localResId != 0) {
                val frameBitmap = Glide.with(requireContext())
                    .asBitmap()
                    .load(fra.localResId)
                    .submit().get()
                NinePatchCreator.createFixedNinePatchDrawableCenter(
                    frameBitmap,
                    SizeUtils.dp2px(10f)
                )
            } else {
                null
            }

            // The picture is loaded fresh each time, skipping both the memory and disk caches, so
            // a changed file at the same path is read again.
            val image = Glide.with(requireContext())
                .load(imgPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .submit()
                .get()

            // 图片的宽高比
            val imageWHRatio: Float = image.intrinsicWidth.toFloat() / image.intrinsicHeight
            // 20dp of space on each side, converted to pixels.
            val padding = 2 * SizeUtils.dp2px(20f)

            val mWidth: Int
            val mHeight: Int
            // 如果图片的宽高比小于相片相框空位的宽高比
            if (imageWHRatio < (345 - padding).toFloat() / (226 - padding)) {
                mHeight = iv.height - padding
                mWidth = (mHeight * imageWHRatio).toInt()
            } else {
                mWidth = iv.width - padding
                mHeight = (mWidth / imageWHRatio).toInt()
            }

            // Both sizes must be positive for createBitmap, so iv must be laid out larger than the
            // padding. RGB_565 keeps no alpha, so transparent parts of the image come out opaque.
            val bitmap =
                Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            image.setBounds(0, 0, mWidth, mHeight)
            image.draw(canvas)

            val drawImage: Drawable = BitmapDrawable(Resources.getSystem(), bitmap)
            val result = if (frame != null) {
                // The frame is the first, bottom layer and the image is drawn over it; both layers
                // fill the LayerDrawable's bounds.
                LayerDrawable(arrayOf(frame, drawImage))
            } else {
                drawImage
            }

            it.onNext(result)
            it.onComplete()
        }, BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe {
                iv.setImageDrawable(it as Drawable?)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel is scoped to the activity, so this state is shared with the activity and
        // with other fragments that use the same provider.
        vm = ViewModelProvider(requireActivity()).get(EditViewModel::class.java)

        vm.liveDataClip.observe(viewLifecycleOwner) {
            updateImage()
        }

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            // Writing 2 to liveDataFragment is the only effect here; acting on it is left to its
            // observers.
            vm.liveDataFragment.value = 2
            vm.marsUtil.trackClickCourseSegment(
                EditActivity.lesson, EditActivity.index,
                EditActivity.courseSource, "返回（装裱页）",
                EditActivity.properties)

        }

        requireView().findViewById<RecyclerView>(R.id.rv_frame_list)
            .layoutManager = LinearLayoutManager(context)

        // submit
        requireView().findViewById<AppCompatTextView>(R.id.iv_submit)
            .setOnClickListener {
                // Setting liveDataOK is the only effect here; saving is left to its observers.
                vm.liveDataOK.value = true

                vm.marsUtil.trackClickCourseSegment(
                    EditActivity.lesson, EditActivity.index,
                    EditActivity.courseSource, "提交（装裱页）",
                    EditActivity.properties)
            }

        adapter = object : QuickAdapter<WorkFrame>(requireContext(), false) {
            override fun getItemId(): Int {
                return R.layout.item_work_frame
            }

            override fun viewBindData(
                holder: VH,
                data: WorkFrame,
                position: Int
            ) {
                val iv = holder.getView(R.id.iv_frame) as AppCompatImageView
                // Rows without a url show the local resource, get no highlight or click handler,
                // and make themselves the current frame every time they are bound.
                if (TextUtils.isEmpty(data.url)) {
                    GlideUtil.loadPicture(iv, data.localResId)
                    vm.liveDataFrame.value = data
                } else {
                    GlideUtil.loadPicture(iv, data.url)

                    // The url comparison is case-sensitive.
                    val selected = data.url.equals(vm.liveDataFrame.value?.url, false)
                    iv.setBackgroundResource(
                        if (selected)
                            R.drawable.bg_frame_ff8d00_radius_5dp
                        else 0
                    )

                    iv.setOnClickListener {
                        // selected is captured at bind time; notifyDataSetChanged binds every row
                        // again so the highlight moves to the new choice.
                        if (!selected) {
                            vm.liveDataFrame.value = data
                            notifyDataSetChanged()
                            vm.marsUtil.trackClickCourseSegment(
                                EditActivity.lesson, EditActivity.index,
                                EditActivity.courseSource, "切换模板", EditActivity.properties)
                        }

                    }
                }
            }
        }
        // A local default frame fills the list until the server list arrives.
        val defFrame = WorkFrame(
            0,
            "",
            R.drawable.ic_edit_frame_default
        )
        adapter?.setData(mutableListOf(defFrame))

        requireView().findViewById<RecyclerView>(R.id.rv_frame_list).adapter = adapter

        // Frame changes trigger a rerender, just as clip changes do above, so a change to either
        // value leads to an updateImage call.
        vm.liveDataFrame.observe(this) {
            updateImage()
        }
    }
}
