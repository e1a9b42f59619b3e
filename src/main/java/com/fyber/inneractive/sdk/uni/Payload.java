/*
 * Plain holder for a name, weight, code and timestamp.
 */
package com.fyber.inneractive.sdk.uni;

public final class Payload {
    public String name;
    public double weight;
    public int code;
    public long timestamp;
}
