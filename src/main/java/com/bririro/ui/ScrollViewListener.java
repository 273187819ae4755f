/*
 * Declares one callback, OnScrollToTop, which receives an int scroll position.
 */
package com.bririro.ui;

public interface ScrollViewListener {
    void OnScrollToTop(int scrollPos);
}
