/*
 * Stand-in for Megvii Face++'s ID-card scan screen (com.megvii.idcardlib.IDCardScanActivity),
 * which needs a licence and the vendor's native scanner. The licence is always refused, so the
 * app should never start it; if it is started anyway it returns RESULT_CANCELED at once.
 */
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
