// Stand-in for the Cast framework's ExpandedControllerActivity: a plain screen with an options
// menu, no remote controls drawn.
package w2;

import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

public class a_2 extends AppCompatActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
