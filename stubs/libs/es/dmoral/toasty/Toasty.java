/*
 * Stand-in for Toasty (es.dmoral.toasty), which no reachable registry serves. Only the member this
 * app calls: normal(Context, CharSequence), a short plain Toast that the caller shows.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
