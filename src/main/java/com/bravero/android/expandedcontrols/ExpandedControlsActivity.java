package com.bravero.android.expandedcontrols;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/** An extension of {@link ExpandedControllerActivity} to display the expanded view of a cast device. */
public class ExpandedControlsActivity extends ExpandedControllerActivity {

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Lets the superclass set up its menu before the cast route item is added.
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(com.bravero.android.R.menu.expanded_controller, menu);
    CastButtonFactory.setUpMediaRouteButton(this, menu, com.bravero.android.R.id.media_route_menu_item);
    // Returns true so the inflated menu is shown.
    return true;
  }
}
