/*
 * Mutable timestamp and value pair. The no-argument constructor leaves both at zero until the
 * setters fill them; the other constructor sets both at once.
 */
package com.quaveza.iconsole4th.db.model;

/**
 * One sample of a workout series: a value and the time it was taken (epoch milliseconds).
 */
public class ValueStamp {
    private long timestamp;
    private double value;

    public ValueStamp() {
    }

    public ValueStamp(long timestamp, double value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
