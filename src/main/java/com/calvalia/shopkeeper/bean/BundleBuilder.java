package com.calvalia.shopkeeper.bean;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Builds one Bundle. Each constructor that takes a key puts the first entry, and the add calls
 * chain further entries onto the same Bundle.
 */
public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder() {
    }

    public BundleBuilder(String key, String str) {
        this();
        bundle.putString(key, str);
    }

    /**
     * Reusing a key replaces the earlier value, even one of a different type. The last put wins.
     */
    public BundleBuilder add(String key, String str) {
        bundle.putString(key, str);
        return this;
    }

    public BundleBuilder(String key, int i) {
        this();
        bundle.putInt(key, i);
    }

    public BundleBuilder add(String key, int i) {
        bundle.putInt(key, i);
        return this;
    }

    public BundleBuilder(String key, boolean i) {
        this();
        bundle.putBoolean(key, i);
    }

    public BundleBuilder add(String key, boolean i) {
        bundle.putBoolean(key, i);
        return this;
    }

    public BundleBuilder(String key, Parcelable i) {
        this();
        bundle.putParcelable(key, i);
    }

    public BundleBuilder add(String key, Parcelable i) {
        bundle.putParcelable(key, i);
        return this;
    }

    public BundleBuilder(String key, ArrayList<Integer> i) {
        this();
        bundle.putIntegerArrayList(key, i);
    }

    public BundleBuilder add(String key, ArrayList<Integer> i) {
        bundle.putIntegerArrayList(key, i);
        return this;
    }

    /**
     * Returns the same Bundle instance every time, not a copy. Calling add after build also
     * changes the Bundle already handed out.
     */
    public Bundle build() {
        return bundle;
    }
}
