package br.com.bravalin.nadapay.helper.ui;

import com.brandongogetap.stickyheaders.StickyLayoutManager;

/**
 * Only changes where a jump to a position places the item.
 */
public final class TopSnappedStickyLayoutManager extends StickyLayoutManager {


    // Jumps to the position with a zero offset so the item lands at the top
    @Override
    public void scrollToPosition(final int position) {
        super.scrollToPositionWithOffset(position, 0);
    }
}
