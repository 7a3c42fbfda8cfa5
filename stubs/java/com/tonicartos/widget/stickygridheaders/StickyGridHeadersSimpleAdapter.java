// Stand-in for StickyGridHeaders' simple adapter contract
// (com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter; StickyGridHeaders is not
// served by the registry): a grid adapter whose items are grouped under headers; items with the
// same header id share one header view.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
