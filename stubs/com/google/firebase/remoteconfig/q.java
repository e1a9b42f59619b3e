package com.google.firebase.remoteconfig;

/**
 * Stand-in for a Remote Config value.
 */
public class q {
    private final String value;

    q(String value) {
        this.value = value;
    }

    /**
     * asString.
     */
    public String a() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof q && ((q) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
