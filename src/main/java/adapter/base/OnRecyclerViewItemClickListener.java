package adapter.base;

import android.view.View;

/**
 * Click on one item of a RecyclerView: the clicked view, the item and its position.
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
