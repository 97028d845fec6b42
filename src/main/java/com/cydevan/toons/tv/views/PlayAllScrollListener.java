/*
 * Scroll listener that hides and reveals one floating button in step with the grid's vertical
 * scroll direction.
 */
package com.cydevan.toons.tv.views;

import android.support.v7.widget.RecyclerView;

import com.cydevan.toons.tv.widget.RoundGradientButton;

/**
 * Slides the play-all button out below the grid while the grid scrolls down, and back in when it
 * scrolls up.
 */
class PlayAllScrollListener extends RecyclerView.OnScrollListener {
    private final RoundGradientButton playAllButton;

    PlayAllScrollListener(RoundGradientButton playAllButton) {
        this.playAllButton = playAllButton;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // Moving down by twice the button's height puts it fully past the bottom edge, so a 48
            // px button targets 96 px. Each downward onScrolled starts a new animation toward the
            // same target.
            playAllButton.animate().translationY(playAllButton.getHeight() * 2);
        } else if (dy < 0) {
            // A dy of 0 matches neither branch and leaves the button where it is.
            playAllButton.animate().translationY(0);
        }
    }
}
