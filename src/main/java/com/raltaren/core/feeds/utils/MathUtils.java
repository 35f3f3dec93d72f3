/*
 * Clamp overloads and integer base-2 logarithms found by scanning powers of two up to 2^30.
 */
package com.raltaren.core.feeds.utils;

public class MathUtils {
    /**
     * The int and float forms take max before min; the long form takes min first.
     */
    public static float clamp(float x, float max, float min) {
        return Math.max(Math.min(x, max), min);
    }

    public static int clamp(int x, int max, int min) {
        return Math.max(Math.min(x, max), min);
    }

    /**
     * Smallest i with 2^i >= x, capped at 31; 5 gives 3 and values up to 1 give 0.
     */
    public static int ceilLog2(float x) {
        int i;
        for (i=0; i<31; i++) {
            if ((1<<i) >= x) {
                break;
            }
        }
        return i;
    }

    /**
     * Gives 2 for 5, and -1 for any x below 1.
     */
    public static int floorLog2(float x) {
        int i;
        for (i=0; i<31; i++) {
            if ((1<<i) > x) {
                break;
            }
        }
        return i-1;
    }

    public static long clamp(long value, long minimum, long maximum) {
        return value > maximum ? maximum : value < minimum ? minimum : value;
    }
}
