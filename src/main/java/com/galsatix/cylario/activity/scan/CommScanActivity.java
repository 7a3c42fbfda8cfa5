/*
 * Reuses the ScanActivity scanner with a generic title and, instead of acting on a code, returns
 * it to the caller as the extra scanResult with RESULT_OK.
 */
package com.galsatix.cylario.activity.scan;

import android.content.Intent;
import android.os.Bundle;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.homepage.ScanActivity;

public class CommScanActivity extends ScanActivity {

    /**
     * Empty and without a super call, so the base class listener setup does not run here.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected void initScanView() {
        super.initScanView();
        mScanNtro.setText(R.string.title_scan);
    }

    @Override
    protected void manageCode(String result) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("scanResult", result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }
}
