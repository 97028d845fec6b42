/*
 * Click listener for the play-all button. It forwards each click to the grid fragment's
 * handlePlayAllClick, which calls the subclass's playAll.
 */
package com.cydevan.toons.tv.views;

import android.view.View;

final class PlayAllClickListener implements View.OnClickListener {
    private final BaseGridFragment grid;

    private PlayAllClickListener(BaseGridFragment grid) {
        this.grid = grid;
    }

    public static View.OnClickListener create(BaseGridFragment grid) {
        return new PlayAllClickListener(grid);
    }

    @Override
    public void onClick(View view) {
        grid.handlePlayAllClick(view);
    }

}
