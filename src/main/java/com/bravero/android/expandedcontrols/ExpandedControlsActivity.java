package com.bravero.android.expandedcontrols;

import android.view.Menu;

import w2.a_2;

/** An extension of {@link a_2} to display the expanded view of a cast device. */
public class ExpandedControlsActivity extends a_2 {

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Lets the superclass set up its menu before the cast route item is added.
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(com.bravero.android.R.menu.expanded_controller, menu);
    t2.a_2.a(this, menu, com.bravero.android.R.id.media_route_menu_item);
    // Returns true so the inflated menu is shown.
    return true;
  }
}
