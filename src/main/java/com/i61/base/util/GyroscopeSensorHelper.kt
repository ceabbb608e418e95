/*
 * Derives the device orientation from accelerometer and magnetometer readings and reports through
 * a callback whether the screen is facing down. When there is no magnetometer, it uses gyroscope
 * values in its place. resume registers the sensor listeners and pause unregisters them. Each
 * complete pair of readings goes through updateOrientationAngles, which uses a CountDownTimer so
 * that a facing-down state must hold for the full countdown before it is reported.
 */
package com.i61.base.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import com.braririo.log.LogUtil

/**
 * mCountDownTImeInFuture is the hold time before a state is reported; the timer ticks at half of
 * it.
 */
class GyroscopeSensorHelper(context: Context, private var mCountDownTImeInFuture: Long = 2 * 1000L) : SensorEventListener {

    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var sensor: Sensor? = null
    /**
     * Angles are computed only once both flags are set. Neither flag is ever reset, so later
     * updates reuse the last stored reading of the other sensor.
     */
    private var isAccelerometerReady = false
    private var isMagneticFieldReady = false
    /**
     * Set by the first magnetometer event; from then on, gyroscope events stop overwriting
     * magnetometerReading.
     */
    private var mHasMagnetometer = false

    private val accelerometerReading = FloatArray(3)
    private val magnetometerReading = FloatArray(3)

    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    private var isLastTimeFacingDown = false

    var orientationAngleCallback: GyroscopeSensorAngleCallback? = null

    interface GyroscopeSensorAngleCallback {
        fun onOrientationAngleUpdated(angles: FloatArray, facingDown: Boolean)
    }

    /**
     * isCounting is true while the timer runs; isCountingFinished is true only after the timer has
     * run to its end without being cancelled or restarted.
     */
    private var isCounting = false
    private var isCountingFinished = false
    private var countDownTimer: CountDownTimer? = null

    private fun startCounting() {
        if (isCounting) {
            return
        }
        isCounting = true
        isCountingFinished = false
        // The timer is created once and restarted afterwards, so its duration is fixed when the
        // object is built.
        countDownTimer?.start() ?: run {
            countDownTimer = object : CountDownTimer(mCountDownTImeInFuture, mCountDownTImeInFuture / 2) {
                override fun onFinish() {
                    isCounting = false
                    isCountingFinished = true
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
            countDownTimer!!.start()
        }
    }

    /**
     * With forcedCounting true, the timer is cancelled even when it is not marked as running; both
     * flags are cleared in either case.
     */
    private fun cancelCounting(forcedCounting: Boolean) {
        if (isCounting || forcedCounting) {
            countDownTimer?.cancel()
        }
        isCounting = false
        isCountingFinished = false
    }

    private fun register() {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer != null) {
            // The fourth argument is the maximum report latency, which lets the platform batch
            // events.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }

        val magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magneticField != null) {
            sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }

        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }
    }

    private fun unRegister() {
        sensorManager.unregisterListener(this)
    }

    fun resume() {
        register()
    }

    fun pause() {
        unRegister()
        // Clearing the counting state means a facing-down pose must again hold for the full
        // duration after resume.
        cancelCounting(true)
    }

    fun recycle() {
        cancelCounting(true)
    }

    private fun updateOrientationAngles() {
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerReading, magnetometerReading)
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        val stringBuilder = StringBuilder()
        orientationAngles.forEach {
            stringBuilder.append(it).append(" , ")
        }
        LogUtil.info("gry-orientation: $stringBuilder")
        // Index 2 is roll in radians; an absolute roll above 1.6 counts as facing down.
        val currentFacingDown = Math.abs(orientationAngles[2]) > 1.6f
        // When the state matches the last reading, it is reported only if the previous countdown
        // completed, and then a new countdown starts. A steady pose is therefore reported about
        // once per countdown; with 2000 ms, that is on the first reading after each 2 s window.
        if (currentFacingDown == isLastTimeFacingDown) {
            if (isCountingFinished) {
                //说明上一次已经更新过了
                orientationAngleCallback?.onOrientationAngleUpdated(orientationAngles, currentFacingDown)
            }
            startCounting()
        } else {
            // Turning face down restarts the countdown without a callback, while turning face up
            // is reported at once and stops the countdown.
            if (currentFacingDown) {
                cancelCounting(true)
                startCounting()
            } else {
                orientationAngleCallback?.onOrientationAngleUpdated(orientationAngles, currentFacingDown)
                cancelCounting(true)
            }
        }
        isLastTimeFacingDown = currentFacingDown
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.apply {
            when (sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> {
                    isAccelerometerReady = true
                    System.arraycopy(values, 0, accelerometerReading, 0,
                            accelerometerReading.size)
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    mHasMagnetometer = true
                    isMagneticFieldReady = true
                    System.arraycopy(values, 0, magnetometerReading, 0,
                            magnetometerReading.size)
                }
                Sensor.TYPE_GYROSCOPE -> {
                    // 没有磁力计时用陀螺仪数据代替
                    if (!mHasMagnetometer) {
                        isMagneticFieldReady = true
                        System.arraycopy(values, 0, magnetometerReading, 0,
                                magnetometerReading.size)
                    }
                }
            }
        }
        // Without a magnetometer, gyroscope rates stand in for the magnetic reading, so the angles
        // then come from a different kind of data.
        if (isAccelerometerReady && isMagneticFieldReady) {
            updateOrientationAngles()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
