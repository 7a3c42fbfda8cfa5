/*
 * Fragment that supplies fragment_life as its layout and binds nothing to its views; newInstance
 * attaches an empty argument Bundle.
 */
package com.galsatix.cylario.home;

import android.os.Bundle;
import android.view.View;

import base.JSBaseFragment;

import com.galsatix.cylario.R;

public class LifeFragment extends JSBaseFragment {

    public LifeFragment() {
        // Required empty public constructor
    }

    public static LifeFragment newInstance() {
        LifeFragment fragment = new LifeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // The base class takes the layout as an Object; here it is a resource id.
        return R.layout.fragment_life;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {

    }

}
