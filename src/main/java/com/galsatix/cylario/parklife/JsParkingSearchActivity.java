/*
 * Search activity in which all hooks are empty and the title is null.
 */
package com.galsatix.cylario.parklife;

import android.os.Bundle;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;

public class JsParkingSearchActivity extends BaseCylaRioActivity {
    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleName() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
