/*
 * Stand-in for Megvii Face++'s liveness (face) check screen (com.megvii.livenesslib), which needs a
 * licence and the vendor's native detector. The licence is always refused, so the app should never
 * start it; if it is started anyway it returns RESULT_CANCELED at once.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
