/*
 * Shows the child menu entries passed in through the fragment arguments as a four-column grid, and
 * hands each tapped entry to a click manager. newInstance puts the list into the arguments bundle
 * and onCreate reads it back into the list field. onBindView, the base fragment's hook for the
 * view built from the layout that setLayout returns, finds the RecyclerView and builds an adapter
 * over that same list. The click manager is one instance per fragment and is shared by every tap.
 */
package com.galsatix.cylario.home.property;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.JSBaseFragment;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.home.PropertyServiceMenuAdapter;
import com.galsatix.cylario.home.ServiceTabClickManager;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.widgets.CustomGridLayoutManager;

import java.io.Serializable;
import java.util.List;

/**
 * 二级物业服务 tab 页面
 */

public class PropertyServiceFragment extends JSBaseFragment {
    private static final String ARG_DATA_PARAM = "arg_data_param";
    private RecyclerView recyclerViewFunc;
    private List<FuncChildrenMenuInfo> list;
    private ServiceTabClickManager serviceTabClickManager = new ServiceTabClickManager();

    public static PropertyServiceFragment newInstance(List<FuncChildrenMenuInfo> list) {
        PropertyServiceFragment fragment = new PropertyServiceFragment();
        Bundle args = new Bundle();
        // The cast throws ClassCastException when the list's class does not implement
        // Serializable, so callers should pass a serializable list type such as ArrayList.
        args.putSerializable(ARG_DATA_PARAM, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the list stays null, and the adapter is then given null.
            list = (List<FuncChildrenMenuInfo>) getArguments().getSerializable(ARG_DATA_PARAM);
        }

    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_property_service;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View v) {
        recyclerViewFunc = (RecyclerView) v.findViewById(R.id.recyclerViewFunc);
        initPropertyMenu();
    }

    private void initPropertyMenu() {

        // The number 4 sets four menu cells per row, so a list of 10 entries fills rows of 4, 4
        // and 2.
        recyclerViewFunc.setLayoutManager(new CustomGridLayoutManager(getActivity(), 4));
        PropertyServiceMenuAdapter propertyServiceMenuAdapter = new PropertyServiceMenuAdapter();
        propertyServiceMenuAdapter.setNewInstance(list);
        recyclerViewFunc.setAdapter(propertyServiceMenuAdapter);
        propertyServiceMenuAdapter.setOnClickCallBack(new PropertyServiceMenuAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View view, FuncChildrenMenuInfo lifeServiceChildrenInfo, int position) {
                // Only the activity and the tapped entry are passed on; the position is not used.
                serviceTabClickManager.checkShowPoyCostDialog(getActivity(),lifeServiceChildrenInfo);
            }
        });

    }


}
