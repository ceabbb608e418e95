/*
 * Shows a full-width horizontal list at the bottom of the screen that rebuilds itself from the
 * stored AR config every 500 ms while the dialog is shown. Each rebuild runs refreshData, which
 * copies every non-null character into mData and overlays live FileDownloader status and progress
 * through readDownloadState. A tap goes to onItemClick, which starts or pauses a download through
 * ARConfig, refreshes at once and then passes the character to the outside listener. onStart and
 * onStop start and stop the refresh loop. recycle is the teardown call.
 */
package com.i61.ailesson.ar.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i61.ailesson.ar.callback.IConsumer;
import com.i61.ailesson.ar.entity.bean.ArCameraCharacter;
import com.i61.ailesson.ar.entity.net.response.ArCharactersResponse;
import com.i61.ailesson.ar.ui.adapter.ArCharacterListAdapter;
import com.i61.ailesson.ar.util.ARConfig;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * "My AR characters": a strip at the bottom of the camera with every character, its download state
 * and progress. Tapping a character that is not locked starts, resumes or pauses its download.
 */
public class ArCharacterListDialog extends Dialog {
    /**
     * These byte values match FileDownloader's completed (-3), paused (-2) and error (-1)
     * statuses, and 0 is its invalid or unknown status.
     */
    private static final long REFRESH_INTERVAL_MS = 500;
    private static final byte STATUS_COMPLETED = -3;
    private static final byte STATUS_PAUSED = -2;
    private static final byte STATUS_ERROR = -1;
    private static final byte STATUS_INVALID = 0;

    private final List<ArCameraCharacter> mData = new ArrayList<>();
    private final ArCharacterListAdapter mAdapter;
    /**
     * Bound to the main looper, so the periodic refresh and the adapter updates it makes run on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IConsumer<ArCameraCharacter> mItemClickListener;
    private final Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself only while the dialog is showing, so once it is hidden the
            // chain ends after one last refresh.
            refreshData();
            if (isShowing()) {
                mHandler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        }
    };

    public ArCharacterListDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        RecyclerView recyclerView = new RecyclerView(context);
        // Characters run in one horizontal row, left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setBackgroundColor(Color.WHITE);
        // Sixteen dp in pixels, used for the list's vertical padding and for two of the item
        // margins.
        int padding = (int) (16 * density);
        recyclerView.setPadding(0, padding, 0, padding);
        mAdapter = new ArCharacterListAdapter(context, mData);
        mAdapter.setItemMargin(padding, (int) (8 * density), padding);
        // The adapter reports a position, which is turned back into the character at that position
        // before onItemClick sees it.
        mAdapter.setOnRecyclerViewItemClickListener(position -> onItemClick(mAdapter.getItem(position)));
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Window settings apply only when a window exists: transparent around the list, pinned to
        // the bottom and as wide as the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnItemClickListener(IConsumer<ArCameraCharacter> listener) {
        mItemClickListener = listener;
    }

    /** Reloads the characters from the stored AR config and the live download tasks. */
    public void refreshData() {
        // The whole list is rebuilt each time, so a character removed from the config drops out on
        // the next refresh.
        mData.clear();
        ArCharactersResponse response = ARConfig.INSTANCE.getArConfigMP();
        if (response != null && response.getRespDtoList() != null) {
            for (ArCameraCharacter character : response.getRespDtoList()) {
                if (character != null) {
                    readDownloadState(character);
                    mData.add(character);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void readDownloadState(ArCameraCharacter character) {
        Integer id = character.getDownloadId();
        // A completed download always shows 100 % and is never asked about again.
        if (character.getDownloadStatus() == STATUS_COMPLETED) {
            character.setDownloadProgress(100f);
        }
        if (id == null || character.getDownloadStatus() == STATUS_COMPLETED) {
            return;
        }
        try {
            // A status of 0 (STATUS_INVALID) leaves the stored status as it is. Progress is still
            // updated.
            byte status = FileDownloader.getImpl().getStatusIgnoreCompleted(id);
            if (status != STATUS_INVALID) {
                character.setDownloadStatus(status);
            }
            long total = FileDownloader.getImpl().getTotal(id);
            long soFar = FileDownloader.getImpl().getSoFar(id);
            // Example: 3,000,000 of 12,000,000 bytes gives 25f. An unknown total of 0 shows 0
            // instead of dividing by zero.
            character.setDownloadProgress(total > 0 ? soFar * 100f / total : 0f);
        } catch (Exception e) {
            // Any failure while reading the download state marks the character as failed, so a tap
            // will start it again.
            character.setDownloadStatus(STATUS_ERROR);
        }
    }

    private void onItemClick(ArCameraCharacter character) {
        if (character == null) {
            return;
        }
        Integer lock = character.isLock();
        // A lock value of 1 blocks any download action. A null lock counts as unlocked.
        if (lock == null || lock != 1) {
            byte status = character.getDownloadStatus();
            // A failed, paused or never-started download is started. One in progress is paused. A
            // completed one is left alone.
            if (status == STATUS_ERROR || status == STATUS_PAUSED || status == STATUS_INVALID) {
                ARConfig.INSTANCE.startTask(character.getEnName(), character.getDownloadId());
            } else if (status != STATUS_COMPLETED && character.getDownloadId() != null) {
                ARConfig.INSTANCE.pauseTask(character.getDownloadId());
            }
            // The list is refreshed at once so the tap shows its result without waiting for the
            // next 500 ms tick.
            refreshData();
        }
        // The outside listener hears every tap, including taps on locked or already downloaded
        // characters.
        if (mItemClickListener != null) {
            mItemClickListener.accept(character);
        }
    }

    /** true while any character has not been seen yet. */
    public boolean hasUnReadData() {
        // Checks only what the last refreshData loaded, so an empty list gives false. A null read
        // flag counts as unread.
        for (ArCameraCharacter character : mData) {
            Integer read = character.isRead();
            if (read == null || read != 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing first keeps a second onStart from running two refresh chains side by side.
        mHandler.removeCallbacks(mRefreshTask);
        mHandler.postDelayed(mRefreshTask, REFRESH_INTERVAL_MS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mRefreshTask);
    }

    /** Stops the progress refresh and drops the list; call when the page goes away. */
    public void recycle() {
        mHandler.removeCallbacks(mRefreshTask);
        mData.clear();
    }
}
