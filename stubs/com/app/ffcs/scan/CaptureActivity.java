/*
 * Stand-in for the QR scanner screen, a camera device that is not rebuilt. With no camera it answers cancelled;
 * a real scan answers RESULT_OK with the text in the extra "scan_result".
 */
package com.app.ffcs.scan;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
