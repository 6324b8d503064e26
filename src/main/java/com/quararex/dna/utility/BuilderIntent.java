/*
 * Extends Intent so that the putExtra overrides return BuilderIntent and can be chained, then
 * start() launches the intent from the Context given at construction. Each override delegates to
 * Intent and returns this. Overloads that are not overridden still return a plain Intent, which
 * ends the chain.
 */
package com.quararex.dna.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

/** An Intent that keeps its Context: chain putExtra(...) and end with start(). */
public class BuilderIntent extends Intent {
    private final Context context;

    public BuilderIntent(Context context, Class<?> cls) {
        super(context, cls);
        this.context = context;
    }

    /**
     * Uses a covariant return: the extra is stored as Intent.putExtra stores it, but the result
     * stays typed for chaining.
     */
    @Override
    public BuilderIntent putExtra(String name, int value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public BuilderIntent putExtra(String name, long value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public BuilderIntent putExtra(String name, boolean value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public BuilderIntent putExtra(String name, String value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public BuilderIntent putExtra(String name, Serializable value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public BuilderIntent putStringArrayListExtra(String name, ArrayList<String> value) {
        super.putStringArrayListExtra(name, value);
        return this;
    }

    public void start() {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without the flag, startActivity throws.
        if (!(context instanceof Activity)) {
            addFlags(FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(this);
    }
}
