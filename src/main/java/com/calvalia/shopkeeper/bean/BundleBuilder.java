/*
 * Builds an Android Bundle through chained typed puts. Each constructor stores a first entry, and
 * each add stores another and returns the same builder, so calls can be strung together before
 * build hands back the Bundle.
 */
package com.calvalia.shopkeeper.bean;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public class BundleBuilder {
    /**
     * Created with the builder, so every constructor and add writes into this one Bundle.
     */
    private final Bundle bundle = new Bundle();

    public BundleBuilder() {
    }

    public BundleBuilder(String key, String value) {
        this();
        bundle.putString(key, value);
    }

    /**
     * Putting a key that is already present replaces its earlier value, whatever that value's
     * type.
     */
    public BundleBuilder add(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder(String key, int value) {
        this();
        bundle.putInt(key, value);
    }

    public BundleBuilder add(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder(String key, boolean value) {
        this();
        bundle.putBoolean(key, value);
    }

    public BundleBuilder add(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder(String key, Parcelable value) {
        this();
        bundle.putParcelable(key, value);
    }

    public BundleBuilder add(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder(String key, ArrayList<Integer> value) {
        this();
        bundle.putIntegerArrayList(key, value);
    }

    public BundleBuilder add(String key, ArrayList<Integer> value) {
        bundle.putIntegerArrayList(key, value);
        return this;
    }

    /**
     * Returns the live Bundle, not a copy, so later add calls still change what was returned.
     */
    public Bundle build() {
        return bundle;
    }
}
