/*
 * Hosts one OpenDoorMainFragment under a back button. initView wires the button, then either adds
 * the fragment under the tag "mainFragment" or shows the instance the FragmentManager already
 * holds under that tag, so a recreated activity does not stack a second copy. Pressing back
 * finishes the activity.
 */
package com.galsatix.cylario.home.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galsatix.cylario.R;
import com.galsatix.cylario.home.JSBaseActivityScreenAdapter;
import com.cylario.opendoor.ui.main.OpenDoorMainFragment;

public class OpenDoorMoreActivity extends JSBaseActivityScreenAdapter implements View.OnClickListener {
    private AppCompatButton btnBack;
    private OpenDoorMainFragment mainFragment;

    public OpenDoorMoreActivity(){
        mainFragment = new OpenDoorMainFragment();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_door_more;
    }

    @Override
    public void initView() {
        btnBack = (AppCompatButton)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the manager may already hold the fragment under this tag. Using that
        // instance instead of the one built in the constructor avoids adding a duplicate into
        // frameLayout.
        OpenDoorMainFragment restored = (OpenDoorMainFragment) fragmentManager.findFragmentByTag("mainFragment");
        if (restored != null) {
            mainFragment = restored;
        }
        if (!mainFragment.isAdded() && fragmentManager.findFragmentByTag("mainFragment") == null) {
            fragmentManager.executePendingTransactions();
            transaction.add(R.id.frameLayout, mainFragment, "mainFragment");
        } else {
            transaction.show(mainFragment);
        }
        transaction.commit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                finish();
            }
            break;
        }
    }

}
