/*
 * Hosts the main door-opening fragment in a screen with a back button. initView first looks the
 * fragment up by its "mainFragment" tag, so after recreation it reuses the one the fragment
 * manager restored instead of adding a second copy. Otherwise it adds the instance built in the
 * constructor to the frame layout.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.PermissionCheckerActivity;

import com.cylario.opendoor.R;
import com.cylario.opendoor.ui.main.OpenDoorMainFragment;

/**
 * 更多选项卡功能
 */
public class OpenDoorMoreActivity extends PermissionCheckerActivity implements View.OnClickListener {

    /**
     * Created in the constructor, but initView replaces it with any fragment already registered
     * under the "mainFragment" tag.
     */
    private OpenDoorMainFragment mainFragment;
    private AppCompatButton btnBack;

    public OpenDoorMoreActivity() {
        mainFragment = new OpenDoorMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door_more;
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (fm.findFragmentByTag("mainFragment") instanceof OpenDoorMainFragment) {
            mainFragment = (OpenDoorMainFragment) fm.findFragmentByTag("mainFragment");
        }

        // Adds the fragment only when it is neither attached nor found by tag; otherwise it is
        // shown again, so the container never holds two copies.
        if (!mainFragment.isAdded() && fm.findFragmentByTag("mainFragment") == null) {
            // Runs any queued transactions before the add, so the tag lookup and isAdded reflect
            // the manager's current state.
            fm.executePendingTransactions();
            fragmentTransaction.add(R.id.frameLayout, mainFragment, "mainFragment");
        } else {
            fragmentTransaction.show(mainFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
