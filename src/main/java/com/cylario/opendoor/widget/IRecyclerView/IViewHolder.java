package com.cylario.opendoor.widget.IRecyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of an IRecyclerView adapter.
 */
public class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }
}
