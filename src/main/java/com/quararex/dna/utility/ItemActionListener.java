/*
 * Single-method callback; implementers branch on cmd to decide how to handle the row at position.
 */
package com.quararex.dna.utility;

/** An action (cmd, e.g. 1 = delete) on the item at a position of a list. */
public interface ItemActionListener {
    void onItemAction(int cmd, int position);
}
