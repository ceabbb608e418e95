/*
 * Drives a wheel fling one step per run. The first run clamps the start speed to ±2000, and every
 * run moves the wheel's total scroll by a hundredth of the speed and cuts the speed by 20 toward
 * zero. mCurrentVelocityY carries over between runs of the same task. Each step asks the wheel's
 * handler to redraw, and once the speed is 20 or less the task stops further runs and asks for
 * settling.
 */
package com.i61.ailesson.common.ui.widget;

import java.util.TimerTask;

public final class CustomInertiaTimerTask extends TimerTask {
    private final float mFirstVelocityY;
    private final CustomWheelView mWheelView;
    private float mCurrentVelocityY;

    public CustomInertiaTimerTask(CustomWheelView wheelView, float velocityY) {
        super();
        mWheelView = wheelView;
        mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that run() has not yet taken the start speed.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            if (Math.abs(mFirstVelocityY) > 2000F) {
                if (mFirstVelocityY > 0) {
                    mCurrentVelocityY = 2000F;
                } else {
                    mCurrentVelocityY = -2000F;
                }
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // The fling ends once the speed is 20 or less: future runs are cancelled and MSG_SETTLE
        // goes to the handler.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(CustomWheelView.MSG_SETTLE);
            return;
        }
        // Example: speed 1000 moves the scroll down by 10 this run and then drops to 980; a
        // positive speed lowers the total scroll.
        int dy = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that end is moved to the scroll value from before
            // this step.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            // Past an end, the scroll is pinned there and the speed is set to 40 pointing back;
            // after the cut of 20 below it is 20, so the next run settles.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY += 20F;
        } else {
            mCurrentVelocityY -= 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(CustomWheelView.MSG_INVALIDATE);
    }
}
