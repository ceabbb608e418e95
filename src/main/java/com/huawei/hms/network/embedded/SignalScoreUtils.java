/*
 * Turns raw radio readings (RSSI, RxLev, RSCP, RSRP, RSRQ, SINR, CQI) into scores by linear
 * normalization between fixed bounds. Readings of 0 or Integer.MAX_VALUE, or -127 for RxLev, are
 * treated as unavailable and score 0. It also offers guarded differences that return 0 when either
 * side is such a marker, and the minimum over a map of SignalSample. A time-decayed average of
 * samples is built on decayValue, which gives the newest sample weight 1 and the oldest a weight
 * near the epsilon.
 */
package com.huawei.hms.network.embedded;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SignalScoreUtils {

    public static final int RSSI_FLOOR = -127;
    public static final int INVALID_ZERO = 0;
    public static final int RXLEV_FLOOR = -127;

    public static final int INVALID_ZERO_SCORE = 0;
    public static final int INVALID_ZERO_LEVEL = 0;
    public static final int RSCP_MIN = -200;
    public static final int RSCP_MAX = 300;
    public static final int RSRP_MIN = -140;
    public static final int RSRP_MAX = -43;
    public static final int RSRQ_MIN = -20;
    public static final int RSRQ_MAX = -3;
    public static final int SINR_MIN = -51;
    public static final int SINR_MAX = 44;
    public static final int CQI_MAX = 15;

    /**
     * Maps [-127, 0] onto [0, 1], for example -64 gives (-64 + 127) / 127 ≈ 0.496. Values outside
     * the range are not clamped.
     */
    public static float rssiToScore(int rawValue) {
        if (rawValue == Integer.MAX_VALUE) {
            return 0f;
        }
        return normalize(rawValue, RSSI_FLOOR, 0f);
    }

    public static float rxLevelToScore(int rawValue) {
        if (rawValue == RXLEV_FLOOR) {
            return 0f;
        }
        return normalize(rawValue, RXLEV_FLOOR, 0f);
    }

    /**
     * Range [-200, 300], for example -100 gives 100 / 500 = 0.2.
     */
    public static float rscpToScore(int rawValue) {
        if (rawValue == 0 || rawValue == Integer.MAX_VALUE) {
            return 0f;
        }
        return normalize(rawValue, RSCP_MIN, RSCP_MAX);
    }

    /**
     * Range [-140, -43], for example -90 gives 50 / 97 ≈ 0.515.
     */
    public static float rsrpToScore(int rawValue) {
        if (rawValue == 0 || rawValue == Integer.MAX_VALUE) {
            return 0f;
        }
        return normalize(rawValue, RSRP_MIN, RSRP_MAX);
    }

    public static float rsrqToScore(int rawValue) {
        if (rawValue == 0 || rawValue == Integer.MAX_VALUE) {
            return 0f;
        }
        return normalize(rawValue, RSRQ_MIN, RSRQ_MAX);
    }

    public static float sinrToScore(int rawValue) {
        if (rawValue == 0 || rawValue == Integer.MAX_VALUE) {
            return 0f;
        }
        return normalize(rawValue, SINR_MIN, SINR_MAX);
    }

    /**
     * The bounds are passed reversed (min 15, max 0), so the scale runs backwards. CQI 15 gives 0,
     * and CQI 3 gives (3 - 15) / (0 - 15) = 0.8.
     */
    public static float cqiToScore(int rawValue) {
        if (rawValue == 0 || rawValue == Integer.MAX_VALUE) {
            return 0f;
        }
        return normalize(rawValue, CQI_MAX, 0f);
    }

    /**
     * minValue maps to 0 and maxValue to 1, with no clamping. Equal bounds divide by zero and give
     * NaN or Infinity.
     */
    public static float normalize(float rawValue, float minValue, float maxValue) {
        return (rawValue - minValue) / (maxValue - minValue);
    }

    public static int toBinaryFlag(int value) {
        return value == 0 ? 0 : 1;
    }

    /**
     * A 0 or Integer.MAX_VALUE on either side means the reading is missing, so 0 is returned
     * instead of a difference. For example, (-90, -100) gives 10.
     */
    public static int safeDifference(int a, int b) {
        if (a == 0 || a == Integer.MAX_VALUE || b == 0 || b == Integer.MAX_VALUE) {
            return 0;
        }
        return a - b;
    }

    public static int safeDifferenceAlt(int a, int b) {
        if (a == 0 || a == Integer.MAX_VALUE || b == 0 || b == Integer.MAX_VALUE) {
            return 0;
        }
        return a - b;
    }

    /**
     * Same guard, but with -127 rather than Integer.MAX_VALUE as the missing marker.
     */
    public static int safeDifferenceFloor(int a, int b) {
        if (a == 0 || a == -127 || b == 0 || b == -127) {
            return 0;
        }
        return a - b;
    }

    public static long minValue(Map<Long, SignalSample> map) {
        // Starts at Integer.MAX_VALUE, so an empty map returns 2147483647, and only smaller values
        // replace it.
        long min = Integer.MAX_VALUE;
        Collection<SignalSample> values = map.values();
        for (SignalSample value : values) {
            if (value.getValue() < min) {
                min = value.getValue();
            }
        }
        return min;
    }

    public static final Double UNIT_SCALE = 1.0;
    public static final Double DECAY_EPSILON = 1.0E-3;

    /**
     * Simplifies to unit * exp(-rate * elapsed) with rate = ln(unit / epsilon) / rangeSize. With
     * unit 1 and epsilon 0.001, elapsed 0 gives 1 and elapsed equal to rangeSize gives 0.001.
     */
    public static float decayValue(double elapsed, double unit, double rangeSize, double epsilon) {
        double rate = Math.log(unit / epsilon) / rangeSize;
        double value = -rate * (elapsed + -Math.log(unit) / rate);
        return (float) Math.exp(value);
    }

    /**
     * Takes the map's insertion order as time order: the first entry is treated as the oldest
     * sample and the last as the newest.
     */
    public static float weightedAverage(LinkedHashMap<Long, SignalSample> map) {
        if (map == null || map.size() == 0) {
            return 0.0F;
        }
        List<Pair<Long, Long>> entries = new ArrayList<>();
        for (Map.Entry<Long, SignalSample> entry : map.entrySet()) {
            SignalSample sample = entry.getValue();
            entries.add(new Pair<>(sample.getTimestamp(), sample.getValue()));
        }
        // Each value is weighted by the decay of its age relative to the newest sample. For
        // timestamps 0, 500, 1000 and values 10, 20, 30, the weights are 0.001, about 0.0316 and
        // 1. The sum is about 30.642, divided by about 1.0326, giving about 29.67.
        if (entries.size() > 2) {
            float num = 0.0F;
            float den = 0.0F;
            long start = entries.get(0).first;
            long end = entries.get(entries.size() - 1).first;
            int range = (int) (end - start);
            for (int i = 0; i < entries.size(); i++) {
                float weight = decayValue((int) (end - entries.get(i).first), UNIT_SCALE, range, DECAY_EPSILON);
                num += weight * entries.get(i).second.longValue();
                den += weight;
            }
            // Returns 0 rather than dividing when every weight has come out as zero.
            if (den == 0.0F) {
                return 0.0F;
            }
            return num / den;
        }
        // With exactly two samples, the plain mean is used without decay weighting.
        if (entries.size() == 2) {
            return (entries.get(0).second + entries.get(1).second) / 2F;
        }
        // A single sample is returned as is.
        return entries.get(0).second;
    }
}
