/*
 * Holds one chart point: a float percent that defaults to 0 and a date string.
 */
package com.sl.yingmi.model.Bean;

public class ChartModel {
    public float percent;
    public String date;
}
