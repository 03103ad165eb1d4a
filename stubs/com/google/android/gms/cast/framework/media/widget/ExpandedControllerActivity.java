// Stand-in for the Cast framework's ExpandedControllerActivity: a plain screen with an options
// menu, no remote controls drawn.
package com.google.android.gms.cast.framework.media.widget;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
