// Stand-in for StickyLayoutManager (com.brandongogetap:stickyheaders, not served): a plain vertical
// LinearLayoutManager without sticky headers. Only its subclass TopSnappedStickyLayoutManager,
// which nothing uses, extends it.
package com.brandongogetap.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyLayoutManager extends LinearLayoutManager {

    public StickyLayoutManager() {
        // The library's constructors take a context and a header handler; this one takes neither.
        super(null, VERTICAL, false);
    }
}
