/*
 * Handles a click on the caption toggle by revealing both caption panels and hiding the toggle. It
 * then has the hosting PlayerActivity schedule its overlay hide and show the caption-on message.
 */
package app.player;

import android.view.View;

import java.util.Objects;

import kr.co.icoxs.lib.player.PlayerActivity;
import res.PlayerStrings;

public final class CcOnListener implements View.OnClickListener {
    public final PlayerControlsFragment fragment;

    public CcOnListener(PlayerControlsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.videoView == null) return;
        this.fragment.ccOnPanel.setVisibility(View.VISIBLE);
        this.fragment.ccOffPanel.setVisibility(View.VISIBLE);
        // The toggle is hidden while the panels are shown, mirroring CcOffListener, so the two
        // states never appear together.
        this.fragment.ccToggleButton.setVisibility(View.INVISIBLE);
        Objects.requireNonNull(this.fragment.getActivity());
        ((PlayerActivity)this.fragment.getActivity()).scheduleHideOverlay();
        Objects.requireNonNull(this.fragment.getActivity());
        ((PlayerActivity)this.fragment.getActivity()).showOverlayText(this.fragment.getString(PlayerStrings.ccOnMessage));
    }
}
