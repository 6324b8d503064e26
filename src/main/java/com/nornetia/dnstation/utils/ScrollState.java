/*
 * Two constants a scroll listener can hold as the last scroll state.
 */
package com.nornetia.dnstation.utils;

/** Direction of the last list scroll. */
public enum ScrollState {
	SCROLL_IDEL, SCROLL_UP
}
