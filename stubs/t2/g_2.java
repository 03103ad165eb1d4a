// Stand-in for the Cast framework's OptionsProvider.
package t2;

import android.content.Context;

import java.util.List;

public interface g_2 {
    c_2 getCastOptions(Context context);

    List<t_2> getAdditionalSessionProviders(Context context);
}
