/*
 * Drives a grid of door entries in four position ranges: a first header, the user's common doors,
 * a second header with search, then the remaining doors. The ranges come from the two lists and
 * two header counts. Four widget objects in mTypeMap create and bind the rows for the four
 * position kinds and report touches back through EditHandler. EditHandler moves entries between
 * comChannelItems and notComChannelItems, animates a bitmap copy of the touched row toward its new
 * slot, and starts drags through the ItemTouchHelper. A search replaces the other list with
 * results while tempList keeps clones to restore on cancel. The host gets pull-up, refresh, scroll
 * and loading-dialog requests through DoorChannelAdapterCallBack.
 */
package com.cylario.opendoor.ui.doorConfig;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.tools.LogOpen;
import com.cylario.opendoor.ui.doorConfig.impl.EditModeHandler;
import com.cylario.opendoor.ui.doorConfig.impl.IChannelType;
import com.cylario.opendoor.ui.doorConfig.impl.ItemDragHelperCallback;
import com.cylario.opendoor.ui.doorConfig.impl.ItemDragListener;
import com.cylario.opendoor.ui.doorConfig.impl.ItemDragVHListener;
import com.cylario.opendoor.widget.MyComDoorHeaderWidget;
import com.cylario.opendoor.widget.MyComDoorWidget;
import com.cylario.opendoor.widget.MyOtherDoorHeaderWidget;
import com.cylario.opendoor.widget.MyOtherDoorWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import util.ScreenUtils;
import util.T;

/**
 * Implements ItemDragListener so the ItemDragHelperCallback built below reports drag moves to
 * onItemMove; swipes are ignored.
 */
public class DoorChannelAdapter extends RecyclerView.Adapter<DoorChannelAdapter.ChannelViewHolder> implements ItemDragListener {


    private LayoutInflater mInflater;
    private Activity context;
    private RecyclerView recyclerView;
    private MyComDoorHeaderWidget comDoorHeaderWidget;
    private MyOtherDoorHeaderWidget myOtherDoorHeaderWidget;
    private MyOtherDoorWidget otherDoorWidget;
    /**
     * Each adapter keeps its own callBack; the static ChannelViewHolder reaches it through its
     * bound adapter in onItemFinished.
     */
    private DoorChannelAdapterCallBack callBack;

    public void setCallBack(DoorChannelAdapterCallBack _callBack) {
        callBack = _callBack;
    }

    //拖拽事件效果
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));
    //是否处于编辑模式，处于编辑模式可拖拽填写，删除
    private boolean isEditMode;
    /**
     * Common doors, shown right after the first header; adapter position p maps to index p -
     * mMyHeaderCount.
     */
    private List<ProjectDeviceBean> comChannelItems;
    /**
     * Clones of the other list taken when a search starts; restored on cancel, and pruned when a
     * searched device is added to the common list.
     */
    private List<ProjectDeviceBean> tempList = new ArrayList<>();
    /**
     * Other doors, shown after the second header; index = position - comChannelItems.size() -
     * mMyHeaderCount - mRecHeaderCount.
     */
    private List<ProjectDeviceBean> notComChannelItems;
    /**
     * Number of header rows before the common items; every position-to-index conversion subtracts
     * it.
     */
    private int mMyHeaderCount;
    private int mRecHeaderCount;
    /**
     * Milliseconds a finger must stay down in edit mode before a MOVE event starts a drag.
     */
    private static final long SPACE_TIME = 300;
    /**
     * Time of the last ACTION_DOWN, reset to 0 on UP or CANCEL.
     */
    private long startTime;
    private ChannelItemClickListener channelItemClickListener;

    /**
     * Maps view types 0 to 3 to the widget that creates and binds that kind of row.
     */
    private SparseArray<IChannelType> mTypeMap = new SparseArray<>();

    /**
     * Set to true by every drag reorder and animated move; nothing here resets it, so the host can
     * read it to learn whether the lists were changed.
     */
    public boolean icChange = false;
    private Handler handler = new Handler();

    public DoorChannelAdapter(Activity _context, RecyclerView _recyclerView, List<ProjectDeviceBean> _comChannelItems,
                              List<ProjectDeviceBean> _notComChannelItems, int _mMyHeaderCount, int _mRecHeaderCount) {

        //为我们添加Google官方拖动的帮助创建
        mItemTouchHelper.attachToRecyclerView(_recyclerView);

        // The lists are stored, not copied, so every move and search made here edits the caller's
        // lists too.
        comChannelItems = _comChannelItems;
        notComChannelItems = _notComChannelItems;
        this.mMyHeaderCount = _mMyHeaderCount;
        this.mRecHeaderCount = _mRecHeaderCount;
        this.context = _context;
        this.recyclerView = _recyclerView;
        mInflater = LayoutInflater.from(_context);
        //插入元素
        comDoorHeaderWidget = new MyComDoorHeaderWidget(new EditHandler());
        mTypeMap.put(0, comDoorHeaderWidget);
        mTypeMap.put(1, new MyComDoorWidget(new EditHandler()));
        myOtherDoorHeaderWidget = new MyOtherDoorHeaderWidget(_context, new EditHandler());
        mTypeMap.put(2, myOtherDoorHeaderWidget);
        otherDoorWidget = new MyOtherDoorWidget(new EditHandler());
        mTypeMap.put(3, otherDoorWidget);
    }


    /**
     * Returns null when either the other-door header widget or its holder is missing.
     */
    public synchronized View getSearchView() {
        if (myOtherDoorHeaderWidget == null)
            return null;
        if (myOtherDoorHeaderWidget.getHolder() == null)
            return null;
        return myOtherDoorHeaderWidget.getHolder().searchView;
    }


    public boolean isSearchMode() {
        if (myOtherDoorHeaderWidget == null)
            return false;
        return myOtherDoorHeaderWidget.isSearchMode();
    }

    public void loadSearchMoreAction() {
        if (myOtherDoorHeaderWidget == null)
            return;
        myOtherDoorHeaderWidget.searchSearchMoreList();
    }

    public MyOtherDoorHeaderWidget getSearchWidget() {
        return myOtherDoorHeaderWidget;
    }


    /**
     * Empty string when there is no header widget; otherwise the widget's current keywords.
     */
    public synchronized String getSearchText() {
        if (myOtherDoorHeaderWidget == null)
            return "";
        return myOtherDoorHeaderWidget.getSearchKeyWords();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // getItemViewType only returns the keys 0 to 3 put in the constructor, so the lookup
        // always finds a widget.
        return mTypeMap.get(itemType).createViewHolder(mInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            // Example: with one header, position 3 binds comChannelItems index 2. An index outside
            // the list falls back to 0.
            int index = position - mMyHeaderCount;
            if (index < 0 || index >= comChannelItems.size())
                index = 0;
            mTypeMap.get(getItemViewType(position)).bindViewHolder(holder, position, comChannelItems.get(index));

        } else if (getItemViewType(position) == 3) {
            // Example: one header each and 4 common items, so position 7 binds notComChannelItems
            // index 7 - 4 - 1 - 1 = 1.
            int index = position - comChannelItems.size() - mMyHeaderCount - mRecHeaderCount;
            if (index < 0 || index >= notComChannelItems.size())
                index = 0;
            mTypeMap.get(getItemViewType(position)).bindViewHolder(holder, position, notComChannelItems.get(index));

        } else {
            // Header rows have no item, so they are bound with null.
            mTypeMap.get(getItemViewType(position)).bindViewHolder(holder, position, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With one header each and 4 common items: position 0 is type 0, 1 to 4 type 1, 5 type 2,
        // and 6 and above type 3.
        if (position < mMyHeaderCount) {
            return 0;
        } else if (position >= mMyHeaderCount &&
                position < comChannelItems.size() + mMyHeaderCount) {
            return 1;
        } else if (position >= comChannelItems.size() + mMyHeaderCount &&
                position < comChannelItems.size() + mMyHeaderCount + mRecHeaderCount) {
            return 2;
        } else if (position >= comChannelItems.size() + mMyHeaderCount + mRecHeaderCount &&
                position < getItemCount() - 1) {
            return 3;
        }
        // Positions past the second header all give type 3, including the last one, which the
        // range check above excludes.
        return 3;
    }

    @Override
    public int getItemCount() {
        // Both lists are read live, so after editing them a notify call must follow for
        // RecyclerView to stay consistent.
        return comChannelItems.size() + notComChannelItems.size() + mMyHeaderCount + mRecHeaderCount;
    }


    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * 数据交换时的特殊处理
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Positions are converted with mMyHeaderCount only, so both ends are treated as
        // common-item rows; toPosition 0 is refused. Example: one header, from 3 to 1 moves index
        // 2 to index 0 and shifts the entries in between down.
        if (toPosition > 0) {
            ProjectDeviceBean prev = comChannelItems.get(fromPosition - mMyHeaderCount);
            comChannelItems.remove(fromPosition - mMyHeaderCount);
            comChannelItems.add(toPosition - mMyHeaderCount, prev);
            notifyItemMoved(fromPosition, toPosition);
            icChange = true;
        }
    }

    //检测是否具有常用门禁
    private void checkIsHaveComDoor() {
        // Shows the header's add tag when the common list is empty and hides it otherwise; called
        // after moves that can empty or fill that list.
        if (comChannelItems.size() == 0) {
            if (comDoorHeaderWidget != null)
                comDoorHeaderWidget.setAddTagViewStatus(true);
        } else {
            if (comDoorHeaderWidget != null)
                comDoorHeaderWidget.setAddTagViewStatus(false);
        }
    }

    //获取我的门禁是否存在重复
    private boolean isComDoorExist(EquipDevice _device) {
        for (ProjectDeviceBean prev : comChannelItems) {
            // Matches by equipId, ignoring case.
            if (prev.getDevice().getEquipId().equalsIgnoreCase(_device.getEquipId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 开始编辑模式，长按触发
     */
    public void doStartEditMode(RecyclerView _recyclerView) {
        isEditMode = true;
        //item 正在显示item的个数
        int childCount = _recyclerView.getChildCount();
        // Only rows currently attached are updated. A row shows its delete icon only when it maps
        // to a common item whose tabType is 1; every other row that has the icon hides it.
        for (int i = 0; i < childCount; i++) {
            View item = _recyclerView.getChildAt(i);
            View deleteView = item.findViewById(R.id.id_delete_icon);
            if (deleteView != null) {
                // Subtracting the header count turns the adapter position into a common-list
                // index; header and other-door rows fall outside 0..size-1.
                int index = _recyclerView.getChildAdapterPosition(item) - mMyHeaderCount;
                if (index >= 0 && index < comChannelItems.size() && comChannelItems.get(index).getTabType() == 1) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void doCancelEditMode(RecyclerView _recyclerView) {
        isEditMode = false;
        int childCount = _recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View item = _recyclerView.getChildAt(i);
            View deleteView = item.findViewById(R.id.id_delete_icon);
            if (deleteView != null) {
                // Every attached row with a delete icon hides it, whatever its type.
                deleteView.setVisibility(View.INVISIBLE);
            }
        }
    }

    //我的置换到其他
    private synchronized void moveMyToOther(int startPosition) {
        // Example: one header each and 5 common items; clicking position 3 removes index 2. Four
        // items remain, so the target 4 + 1 + 1 = 6 is the first other-door row, where the item
        // now sits at index 0.
        int _position = startPosition - mMyHeaderCount;
        ProjectDeviceBean prev = comChannelItems.get(_position);
        comChannelItems.remove(_position);
        //其它直接加到第一个位置
        notComChannelItems.add(0, prev);
        notifyItemMoved(startPosition, comChannelItems.size() + mMyHeaderCount + mRecHeaderCount);
    }

    //其它置换到我的
    private void moveOtherToMy(int startPosition) {
        // processItemRemoveAdd appends the item to the common list, so the target is the last
        // common row. Example: one header each and 3 common items; position 6 is other index 1 and
        // lands at position 4 + 1 - 1 = 4.
        int position = processItemRemoveAdd(startPosition);
        if (position == -1) return;
        notifyItemMoved(startPosition, comChannelItems.size() + mMyHeaderCount - 1);
    }

    //门禁之间交换
    private int processItemRemoveAdd(int startPosition) {
        // Converts the adapter position to an other-list index and returns -1 when it lies past
        // the end of that list.
        int position = startPosition - comChannelItems.size() - mRecHeaderCount - mMyHeaderCount;
        if (position > notComChannelItems.size() - 1) return -1;
        ProjectDeviceBean prev = notComChannelItems.get(position);
        // The moved entry takes the current edit mode as its edit status: 1 in edit mode, 0
        // otherwise.
        prev.setEditStatus(isEditMode ? 1 : 0);
        notComChannelItems.remove(position);
        comChannelItems.add(prev);
        return startPosition;
    }

    /**
     * 开启移动动画
     */
    private void startAnimation(RecyclerView _recyclerView, final View currentView, float toX, float toY) {

        // The move is shown by a bitmap copy placed in the RecyclerView's parent, while the real
        // row stays hidden until the copy's animation ends.
        icChange = true;

        Log.i("aaaaaaaaaaaa--- ", "startAnimation ---> " + toX + " -- " + toY);

        final ViewGroup viewGroup = (ViewGroup) _recyclerView.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup, _recyclerView, currentView);
        // The translation is relative, so the target coordinates are turned into offsets from the
        // row's own left and top.
        Animation animation = getTranslateAnimator(toX - currentView.getLeft(), toY - currentView.getTop());
        animation.setZAdjustment(Animation.ZORDER_TOP);
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        //设置监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the copy from the parent and makes the real row visible again.
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE)
                    currentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * 创建镜像View(即执行动画的View)
     */
    private ImageView addMirrorView(ViewGroup parent, RecyclerView _recyclerView, View view) {
        // Clears any old cache before enabling it, so getDrawingCache draws the view's current
        // state.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        //这句代码很重要，不加setDrawingCacheEnabled没有作用，但是不调用setDrawingCacheEnabled(false)的话，imageView拿到的bitmap相当于view的镜像，
        //就是说你在Activity里面修改view，imageView里面的图片也跟着变化
        //调用setDrawingCacheEnabled(false)之后，后面无论你怎么修改Activity里面view的东西，imageView里面都不会再受影响
        ImageView mirrorView = new ImageView(_recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        parent.getLocationOnScreen(parenLocations);
        // The copy is sized to the bitmap. Its left margin is the view's screen x and its top
        // margin is the view's screen y minus the parent's, so it is placed over the row inside
        // the parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);
        parent.addView(mirrorView, params);
        return mirrorView;
    }

    /**
     * 根据偏移量获取位移动画
     */
    private TranslateAnimation getTranslateAnimator(float toX, float toY) {
        Log.i("aaaaaaaaaaaa--- ", "getTranslateAnimator ---> " + toX + " -- " + toY);
        // Starts at the view's own origin and ends at absolute pixel offsets over 360 ms;
        // fillAfter keeps the copy at the end point until the listener removes it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, toY);
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }


    /**
     * Static, so it reaches the adapter only through getBindingAdapter.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder implements ItemDragVHListener {

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            // Lifted look while dragging: scale grows from 1.0 to 1.2 and alpha goes to 0.5.
            scaleItem(1.0f, 1.2f, 0.5f);
        }

        @Override
        public void onItemFinished() {
            // Reverses the lift and turns pull-up back on after touchMyChannel or
            // clickLongMyChannel turned it off.
            scaleItem(1.2f, 1.0f, 1.0f);
            DoorChannelAdapterCallBack callBack = getBindingAdapter() instanceof DoorChannelAdapter
                    ? ((DoorChannelAdapter) getBindingAdapter()).callBack : null;
            if (callBack != null)
                callBack.setCanPullUpEnable(true);

        }


        /**
         * All three animators run together for 200 ms with linear timing; alpha is given one
         * value, so it animates from the view's current alpha.
         */
        public void scaleItem(float fromScale, float toScale, float alpha) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(itemView, "scaleX", fromScale, toScale);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(itemView, "scaleY", fromScale, toScale);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(itemView, "alpha", alpha);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.setInterpolator(new LinearInterpolator());
            set.playTogether(anim1, anim2, anim3);
            set.start();

        }
    }


    /**
     * Receives the widgets' edit, touch, click and search events and applies them to this
     * adapter's lists and views.
     */
    private class EditHandler extends EditModeHandler {
        @Override
        public void startEditMode(RecyclerView mRecyclerView) {

            doStartEditMode(mRecyclerView);

        }

        @Override
        public void cancelEditMode(RecyclerView mRecyclerView) {

            doCancelEditMode(mRecyclerView);

        }

        /**
         * 手指按下点击回调
         *
         * @param event
         */
        @Override
        public void touchMyChannel(MotionEvent event, ChannelViewHolder holder) {

            // Touches start drags only in edit mode; outside it, the long-press path starts the
            // drag.
            if (!isEditMode) return;
            Log.i("http", "------------> " + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Each MOVE more than 300 ms after the DOWN calls startDrag again and turns
                    // pull-up off while the drag runs.
                    long intervalTime = System.currentTimeMillis() - startTime;
                    if (intervalTime > SPACE_TIME) {
                        if (callBack != null)
                            callBack.setCanPullUpEnable(false);
                        mItemTouchHelper.startDrag(holder);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startTime = 0;
                    break;
            }
        }


        /**
         * 长按事件
         *
         * @param mRecyclerView
         */
        @Override
        public void clickLongMyChannel(RecyclerView mRecyclerView, ChannelViewHolder holder) {
            // Pull-up is turned off for the drag that follows. When already in edit mode nothing
            // else happens here, since touchMyChannel starts drags then.
            if (callBack != null)
                callBack.setCanPullUpEnable(false);
            if (!isEditMode) {
                //进入编辑模式
                doStartEditMode(mRecyclerView);
                View childView = mRecyclerView.getChildAt(0);
                View firstView = mRecyclerView.getLayoutManager().findViewByPosition(0);
                // The header texts change only when the row at position 0 is the first attached
                // child, that is, when it is on screen; they read "drag to sort" and "done".
                if (childView == firstView) {
                    TextView textView = (TextView) childView.findViewById(R.id.id_my_header_tip_tv);
                    textView.setText("拖拽可以排序");
                    TextView editView = (TextView) childView.findViewById(R.id.id_edit_mode);
                    editView.setText("完成");
                    editView.setSelected(true);
                }

                //触发拖动事件
                mItemTouchHelper.startDrag(holder);
            }

        }

        /**
         * 点击我的门禁       取消搜索状态、列表变更、删除
         *
         * @param mRecyclerView
         * @param holder
         */
        @Override
        public void clickMyChannel(RecyclerView mRecyclerView, ChannelViewHolder holder, ProjectDeviceBean item, int position) {
            // In search mode a tap first restores the other list from the backup, then moves the
            // tapped entry to the head of that restored list. Here position is used directly as
            // the common-list index, and the whole list is rebound.
            if (myOtherDoorHeaderWidget.isSearchMode()) {//处于搜索状态，
                myOtherDoorHeaderWidget.cancelSearchResultAction();
                ProjectDeviceBean prev = comChannelItems.get(position);
                comChannelItems.remove(position);
                notComChannelItems.add(0, prev);
                notifyDataSetChanged();
                checkIsHaveComDoor();
            } else {
                comDeviceItemClick(mRecyclerView, holder, item);
            }
        }

        private void comDeviceItemClick(RecyclerView mRecyclerView, ChannelViewHolder holder, ProjectDeviceBean item) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            int position = holder.getAdapterPosition();
            //如果在编辑模式下
            if (isEditMode) {
                //其它频道第一个View
                View firstOtherChannelView = layoutManager.findViewByPosition(comChannelItems.size() + mMyHeaderCount + mRecHeaderCount);
                //位移的起始View
                View startView = mRecyclerView.getLayoutManager().findViewByPosition(position);
                View targetView;
                float x;
                float y;
                //如果第一个其它频道View从父视图中能够find
                if (mRecyclerView.indexOfChild(firstOtherChannelView) >= 0) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int spanCount = gridLayoutManager.getSpanCount();
                    //找到第一个其它频道的View的坐标
                    x = firstOtherChannelView.getLeft();
                    y = firstOtherChannelView.getTop();

                    // Example: spanCount 4, one header each and 5 common items. 5 % 4 is 1, so the
                    // target is the row at 5 + 1 + 1 - 1 = 6, the view just before the first
                    // other-door row at 7.
                    if (comChannelItems.size() % spanCount == 1) {  //只存在一个item是时，位于第二列
                        targetView = layoutManager.findViewByPosition(comChannelItems.size() + mMyHeaderCount + mRecHeaderCount - 1);
                        x = targetView.getLeft();
                        y = targetView.getTop();
                    }
                } else {
                    //找到最后一个我的频道的View的位置坐标
                    targetView = layoutManager.findViewByPosition(comChannelItems.size() + mMyHeaderCount + mRecHeaderCount - 1);
                    // With the first other-door row off screen, aims one row height plus 20 px
                    // below the view just before it, or at the screen's bottom edge when that view
                    // is off screen too.
                    if (targetView != null) {       //tagertView不为空
                        x = targetView.getLeft();
                        y = targetView.getTop() + targetView.getHeight() + 20;
                    } else {                    //tagertView为空，则移动到下一屏的第一项
                        x = 0;
                        y = ScreenUtils.getScreenH(context);
                    }
                }
                LogOpen.i("上面点击--> " + position);
                moveMyToOther(position);
                startAnimation(mRecyclerView, startView, x, y);
            } else { //不是编辑模式下
                if (channelItemClickListener != null) {
                    // Outside edit mode a tap only reports the common list and the tapped index in
                    // it.
                    channelItemClickListener.onChannelItemClick(comChannelItems, position - mMyHeaderCount);
                }
            }
            // Runs in both modes, since in edit mode the move may have emptied the common list.
            checkIsHaveComDoor();
        }


        /**
         * 设置搜索结果
         */
        @Override
        public void setSearchResultAction(MyOtherDoorHeaderWidget _myOtherDoorHeaderWidget, List<ProjectDeviceBean> _doorList, boolean _upFlag) {
            // The earlier search is restored first; otherwise the backup below would be
            // overwritten with search results and the original other list lost.
            if (_myOtherDoorHeaderWidget.isSearchMode()) {//如果处于搜索状态，则点击back为cancel功能
                cancelSearchResultActionStep(_myOtherDoorHeaderWidget);
            }
            _myOtherDoorHeaderWidget.setSearchMode(true);
            //保存接收门禁到数据给临时存储
            tempList.clear();
            // The backup holds clones of the entries rather than the entries themselves.
            for (ProjectDeviceBean item : notComChannelItems) {
                tempList.add(item.clone());
            }
            //删除接收门禁
            notComChannelItems.clear();
            //添加搜索到的结果
            notComChannelItems.addAll(_doorList);
            notifyDataSetChanged();

            // _upFlag becomes the refresh-up mode; the host is also asked to enable the search
            // text and scroll to the bottom, where the results now sit.
            if (callBack != null) {
                callBack.setRefreshUpMode(_upFlag);
                callBack.setSearchEditTextStatus(true);
                callBack.scrollToBottom();
            }
        }

        /**
         * 搜索回退操作步骤
         */
        private void cancelSearchResultActionStep(MyOtherDoorHeaderWidget _myOtherDoorHeaderWidget) {
            // Restores only when a search is active; the rebind and the refresh-up reset happen
            // either way.
            if (_myOtherDoorHeaderWidget.isSearchMode()) {
                //删除搜索结果集
                notComChannelItems.clear();
                //添加临时存储结果集
                for (ProjectDeviceBean item : tempList) {
                    // Clones again on restore, so entries in the backup are never shown directly.
                    notComChannelItems.add(item.clone());
                }
                tempList.clear();
                _myOtherDoorHeaderWidget.setSearchMode(false);
            }
            notifyDataSetChanged();
            if (callBack != null) {
                callBack.setRefreshUpMode(true);
            }
        }

        @Override
        public void cancelSearchResultAction(MyOtherDoorHeaderWidget _myOtherDoorHeaderWidget) {
            cancelSearchResultActionStep(_myOtherDoorHeaderWidget);
        }

        @Override
        public void showDefaultLoadingDialog() {
            if (callBack != null)
                callBack.showDefaultLoadingDialog();
        }

        @Override
        public void dismissLoadingDialog() {
            if (callBack != null)
                callBack.dismissLoadingDialog();
        }

        /**
         * 点击recommend频道
         *
         * @param recyclerView
         */
        @Override
        public void clickRecChannel(RecyclerView recyclerView, ChannelViewHolder holder, ProjectDeviceBean item) {

            //--1--限制常用门禁个数
            if (comChannelItems.size() >= 24) {
                // At 24 or more common items the tap only shows a message and changes nothing.
                T.showShort(context, "最多能设24个常用钥匙");
                return;
            }
            //--2--重复判断
            if (isComDoorExist(item.getDevice())) {
                T.showShort(context, "常用门里已有该门禁");
                return;
            }
            // Both checks run before any position is read, so a refused tap neither moves data nor
            // animates.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int position = holder.getAdapterPosition();
            //我的频道最后一个View
            View targetView = layoutManager.findViewByPosition(comChannelItems.size() + mMyHeaderCount - 1);
            // targetView is the last common row, looked up before the move.
            LogOpen.i("下面--> " + position);
            View startView = recyclerView.getLayoutManager().findViewByPosition(position);
            float x;
            float y;
            //如果targetView从父视图中能够find
            if (recyclerView.indexOfChild(targetView) >= 0) {
                //判断是否充满当前屏幕
                x = targetView.getLeft();
                y = targetView.getTop();
                // If the common rows fill whole lines (for example 8 items with spanCount 4), the
                // new item starts a new line, so it aims at the row right after the last common
                // row. Otherwise it aims one cell width plus 40 px right of the last common row.
                int spanCount = layoutManager.getSpanCount();
                //找到第一个其它频道的View
                View firstOtherChannelView = layoutManager.findViewByPosition(comChannelItems.size() + mMyHeaderCount);
                //如果填充满了当前屏幕
                if (comChannelItems.size() % spanCount == 0) {
                    x = firstOtherChannelView.getLeft();
                    y = firstOtherChannelView.getTop();
                } else {
                    x = x + targetView.getWidth() + 40;
                }
                // The data move follows the coordinate reads, since those depend on the pre-move
                // layout.
                moveOtherToMy(position);
                startAnimation(recyclerView, startView, x, y);
            } else {
                moveOtherToMy(position);
                x = 0;
                y = 0;
                //如果targetView大于屏幕宽度，则和下一个page一起进行滚动动画
                int screenW = ScreenUtils.getScreenW(context);
                // Here the move came first, so the size already includes the new item. 6 items
                // give 6 % 4 = 2 and x = screenW / 4; 4 items give three quarters; 7 give half; 5
                // leave x at 0. y is always 0.
                if (comChannelItems.size() % 4 == 0) {
                    x = (screenW / 4) * 3;
                }

                if (comChannelItems.size() % 4 == 2) {
                    x = screenW / 4;
                }
                if (comChannelItems.size() % 4 == 3) {
                    x = screenW / 2;
                }
                startAnimation(recyclerView, startView, x, y);
            }
            checkIsHaveComDoor();

            // The added device is dropped from the search backup, so cancelling the search does
            // not bring it back among the other doors.
            if (myOtherDoorHeaderWidget.isSearchMode()) {
                Iterator<ProjectDeviceBean> iterator = tempList.iterator();
                while (iterator.hasNext()) {
                    ProjectDeviceBean prev = iterator.next();
                    if (prev.getDevice().getEquipId().equalsIgnoreCase(item.getDevice().getEquipId())) {
                        iterator.remove();
                    }
                }
            }
        }

        @Override
        public List<ProjectDeviceBean> getComChannelItems() {
            // Returns the live list, not a copy, so changes made by the caller change what the
            // adapter shows.
            return comChannelItems;
        }


    }


    public interface ChannelItemClickListener {
        /**
         * Receives the common list and the tapped item's index in it.
         */
        void onChannelItemClick(List<ProjectDeviceBean> datas, int position);
    }

    public void setChannelItemClickListener(ChannelItemClickListener channelItemClickListener) {
        this.channelItemClickListener = channelItemClickListener;
    }


    /**
     * Host hooks the adapter calls; every call here is guarded by a null check on callBack.
     */
    public interface DoorChannelAdapterCallBack {
        void setCanPullUpEnable(boolean canPullUp);

        void setRefreshUpMode(boolean setUpRefresh);

        void setSearchEditTextStatus(boolean canSearch);

        //搜索列表滚动到底部
        void scrollToBottom();

        //显示默认加载框
        void showDefaultLoadingDialog();

        //取消加载框
        void dismissLoadingDialog();
    }

}
