/*
 * Single-method callback; implementers branch on what and read cat as its detail.
 */
package com.quararex.dna.utility;

/** Told when something the listener depends on has changed (what, and a detail value). */
public interface StateChangeListener {
    void onStateChanged(int what, int cat);
}
