/*
 * Presents two lists of door devices in one RecyclerView, a common list and an other list, each
 * preceded by its own header rows. getItemViewType maps adapter positions onto the four view
 * types, and the widgets in mTypeMap create and bind the matching holders. Each widget gets an
 * EditHandler, so its clicks, touches and long presses come back here to edit the two lists. Moves
 * between the lists update the lists first, then notify the RecyclerView, then animate a bitmap
 * copy of the tapped cell to where it lands. icChange records that the common list was altered,
 * and the host is reached through DoorChannelAdapterCallBack.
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
import com.cylario.opendoor.ui.doorConfig.impl.ItemDragHelperCallback;
import com.cylario.opendoor.ui.doorConfig.impl.ItemDragListener;
import com.cylario.opendoor.ui.doorConfig.impl.ItemDragVHListener;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningChannelType;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningModeHandler;
import com.cylario.opendoor.widget.AllOpeningHeaderWidget;
import com.cylario.opendoor.widget.AllOpeningWidget;
import com.cylario.opendoor.widget.CommonOpeningHeaderWidget;
import com.cylario.opendoor.widget.ItemOpeningWidget;

import java.util.ArrayList;
import java.util.List;

import util.ScreenUtils;
import util.T;

public class PhoneOpeningAdapter extends RecyclerView.Adapter<PhoneOpeningAdapter.ChannelViewHolder> implements ItemDragListener {

    private List<ProjectDeviceBean> tempList = new ArrayList<>();

    /**
     * List of common devices, kept as the caller's own list object, so every reorder or move made
     * here also changes the caller's list.
     */
    private List<ProjectDeviceBean> comChannelItems;


    public void setCallBack(DoorChannelAdapterCallBack callBack) {
        // Each adapter keeps its own callBack, and its ChannelViewHolders report to it.
        this.callBack = callBack;
    }

    /**
     * 不常规设备列表
     */
    private List<ProjectDeviceBean> notComChannelItems;

    /**
     * 其他门中headerView
     */
    private AllOpeningHeaderWidget myOtherDoorHeaderWidget;

    /**
     * 是否是编辑状态
     */
    private boolean isEditMode;

    /**
     * 其他门中的门
     */
    private AllOpeningWidget otherDoorWidget;

    private DoorChannelAdapterCallBack callBack;

    /**
     * Keys are the view types returned by getItemViewType; each widget both creates and binds the
     * holders for its type.
     */
    private SparseArray<OpeningChannelType> mTypeMap = new SparseArray<>();

    /**
     * 标志常用门是否被改变
     */
    public boolean icChange = false;

    /**
     * Header widget of the common section; checkIsHaveComDoor switches its add-tag view depending
     * on whether the common list is empty.
     */
    private CommonOpeningHeaderWidget mCommonWidget;

    private LayoutInflater mInflater;

    /**
     * Its callback gets this adapter as its ItemDragListener, so drags started by startDrag end up
     * in onItemMove.
     */
    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));

    private RecyclerView recyclerView;

    private  ChannelItemClickListener channelItemClickListener;

    /**
     * Number of header rows before the common items.
     */
    private int mMyHeaderCount;

    /**
     * Number of header rows between the common items and the other items.
     */
    private int mRecHeaderCount;

    private Activity context;

    private Handler handler = new Handler();

    public PhoneOpeningAdapter(Activity context, RecyclerView recyclerView, List<ProjectDeviceBean> comChannelItems, List<ProjectDeviceBean> notComChannelItems, int mMyHeaderCount, int mRecHeaderCount){
        // The drag helper is attached before any field is set, so it is bound to the view this
        // adapter serves from the start.
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        this.comChannelItems = comChannelItems;
        this.notComChannelItems = notComChannelItems;
        this.mMyHeaderCount = mMyHeaderCount;
        this.mRecHeaderCount = mRecHeaderCount;
        this.context = context;
        this.recyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
        // Each widget gets its own EditHandler instance, but as an inner class every instance acts
        // on this adapter's lists and flags.
        mCommonWidget = new CommonOpeningHeaderWidget(new EditHandler());
        // 视图类型：0 常用门头部，1 常用门项，2 其他门头部，3 其他门项
        mTypeMap.put(0,mCommonWidget);
        mTypeMap.put(1,new ItemOpeningWidget(context,new EditHandler()));
        myOtherDoorHeaderWidget = new AllOpeningHeaderWidget(context,new EditHandler());
        mTypeMap.put(2,myOtherDoorHeaderWidget);
        otherDoorWidget = new AllOpeningWidget(context,new EditHandler());
        mTypeMap.put(3,otherDoorWidget);
    }

    /** 获取搜索View */
    public synchronized View getSearchView(){
        // Returns null until the other-door header widget has a holder, so callers must handle a
        // missing search view.
        if (myOtherDoorHeaderWidget == null) return null;
        if (myOtherDoorHeaderWidget.getHolder() == null) return null;
        return myOtherDoorHeaderWidget.getHolder().searchView;
    }

    /**
     * Returns false when no header widget is present; otherwise the widget decides.
     */
    public boolean isSearchMode(){
        if (myOtherDoorHeaderWidget == null) return false;
        return myOtherDoorHeaderWidget.isSearchMode();
    }

    /**
     * viewType is always one of the keys 0 to 3 put into mTypeMap by the constructor.
     */
    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mTypeMap.get(viewType).createViewHolder(mInflater,parent);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        if (getItemViewType(position) == 1){//常用
            // Common rows start after the common headers. With one header, position 2 gives index
            // 1. An out-of-range index falls back to the first item.
            int tPosition = position-mMyHeaderCount;
            if (tPosition < 0 || tPosition >= comChannelItems.size()){
                tPosition = 0;
            }
            mTypeMap.get(getItemViewType(position))
                    .bindViewHolder(holder,position,comChannelItems.get(tPosition));
        } else if (getItemViewType(position) == 3){
            // Other rows follow both header blocks and all common items. With one common header,
            // three common items and one other header, position 6 gives index 6 - 3 - 1 - 1 = 1.
            int tPosition = position - comChannelItems.size() - mMyHeaderCount - mRecHeaderCount;
            if (tPosition < 0 || tPosition >= notComChannelItems.size()){
                tPosition = 0;
            }
            mTypeMap.get(getItemViewType(position))
                    .bindViewHolder(holder,position,notComChannelItems.get(tPosition));
        } else {
            // Header rows carry no device, so their widgets are bound with null.
            mTypeMap.get(getItemViewType(position))
                    .bindViewHolder(holder,position,null);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Sections in order: common headers, common items, other headers, other items. With one
        // header each, three common and five other items, position 0 gives type 0, positions 1 to
        // 3 give type 1, position 4 gives type 2, and positions 5 to 9 give type 3.
        if (position < mMyHeaderCount){//常用通道头部
            return 0;
        } else if (position >= mMyHeaderCount && position < comChannelItems.size() + mMyHeaderCount){//常用通道项
            return 1;
        } else if (position >= comChannelItems.size() + mMyHeaderCount
                && position < comChannelItems.size() + mMyHeaderCount + mRecHeaderCount) {//其他门头部
            return 2;
        } else if (position >= comChannelItems.size() + mMyHeaderCount + mRecHeaderCount
                && position < getItemCount()-1){
            return 3;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // Counts both lists and both header blocks, so the count tracks every add or remove on
        // either list.
        return comChannelItems.size()+notComChannelItems.size()+mMyHeaderCount+mRecHeaderCount;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are turned into common-list indices by subtracting the header count.
        // Moves onto position 0, which is the first common header whenever there is one, are
        // ignored.
        if (toPosition > 0){
            ProjectDeviceBean item = comChannelItems.get(fromPosition - mMyHeaderCount);
            comChannelItems.remove(fromPosition - mMyHeaderCount);
            comChannelItems.add(toPosition - mMyHeaderCount,item);
            notifyItemMoved(fromPosition,toPosition);
            icChange = true;
        }
    }

    @Override
    public void onItemSwiped(int position) {

    }

    /**
     * 是否已经有常用门了
     */
    private void checkIsHaveComDoor() {
        // Shows the header's add tag only while the common list is empty, so it has to run after
        // every change to that list.
        if (comChannelItems.size() == 0) {
            if (mCommonWidget != null) {
                mCommonWidget.setAddTagViewStatus(true);
            }
        } else {
            if (mCommonWidget != null) {
                mCommonWidget.setAddTagViewStatus(false);
            }
        }
    }

    /**
     * 是否已经有其他门了
     */
    private void checkIsHaveNotComDoor() {
        // Does the same for the other-door header as checkIsHaveComDoor does for the common one,
        // based on whether the other list is empty.
        if (notComChannelItems.size() == 0) {
            if (myOtherDoorHeaderWidget != null) {
                myOtherDoorHeaderWidget.setAddTagViewStatus(true);
            }
        } else {
            if (myOtherDoorHeaderWidget != null) {
                myOtherDoorHeaderWidget.setAddTagViewStatus(false);
            }
        }
    }

    /**
     * 常用门中是否已有这个门
     */
    private boolean isComDoorExist(EquipDevice deviceBean) {
        // Two devices count as the same when their equip ids match, ignoring case. clickRecChannel
        // uses this to stop duplicates.
        for (ProjectDeviceBean bean : comChannelItems) {
            if (bean.getDevice().getEquipId().equalsIgnoreCase(deviceBean.getEquipId())) {
                return true;
            }
        }
        return false;
    }

    /***
     * 是否是编辑状态
     */
    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * 开始编辑模式
     */
    public void doStartEditMode() {
        // Only sets the flag; clicks and touches read it each time they arrive.
        isEditMode = true;
    }

    /**
     * 取消编辑模式
     */
    public void doCancelEditMode() {
        isEditMode = false;
    }

    /**
     * 常用通道中元素移动到其他通道中
     */
    private synchronized void moveMyToOther(int position) {
        // The removed item goes to index 0 of the other list. The move target is worked out after
        // the removal, so it is the first other-item position. With one header each and three
        // common items, position 2 leaves two common items, and the target is 2 + 1 + 1 = 4.
        int tPosition = position - mMyHeaderCount;
        ProjectDeviceBean item = comChannelItems.get(tPosition);
        comChannelItems.remove(tPosition);
        notComChannelItems.add(0,item);
        notifyItemMoved(position, comChannelItems.size() + mMyHeaderCount + mRecHeaderCount);
    }

    /**
     * 其他通道移动到常用通道中
     */
    private void moveOtherToMy(int position) {
        // Lists are changed first; -1 means the position was past the end of the other list, and
        // then nothing is notified.
        int nPosition = processItemRemoveAdd(position);
        if (nPosition == -1){
            return;
        }
        // Appended items land at the last common slot. With one header and a common list grown to
        // four items, the target is 4 + 1 - 1 = 4.
        notifyItemMoved(position, comChannelItems.size() + mMyHeaderCount -1);
    }

    /**
     * The other-list index is computed from the section sizes before the item is removed. The
     * item's edit status is set to 1 or 0 so it matches the current mode before it joins the
     * common list.
     */
    private int processItemRemoveAdd(int _position) {
        int position = _position - comChannelItems.size() -  mRecHeaderCount  - mMyHeaderCount;
        if (position > notComChannelItems.size()-1){
            return -1;
        }

        ProjectDeviceBean item = notComChannelItems.get(position);
        if (isEditMode){
            item.setEditStatus(1);
        } else {
            item.setEditStatus(0);
        }

        notComChannelItems.remove(position);
        comChannelItems.add(item);
        return _position;
    }

    /**
     * 开始动画
     */
    private void startAnimation(final RecyclerView rv,final View currentView,float targetX,float targetY){
        // Every animated move counts as a change to the common list. targetX and targetY are
        // positions inside the RecyclerView, matching the getLeft and getTop values the callers
        // pass.
        icChange = true;
        Log.i("aaaaaaaaaaaa--- ","startAnimation ---> "+targetX +" -- "+targetY);
        final ViewGroup viewGroup = (ViewGroup) rv.getParent();
        final ImageView mirrorView = addMirrorView(viewGroup,rv,currentView);
        // The translation is the difference between the target and the cell's current left and
        // top.
        Animation animation = getTranslateAnimator(targetX-currentView.getLeft(),targetY-currentView.getTop());
        animation.setZAdjustment(Animation.ZORDER_TOP);
        // The real cell is hidden while its bitmap copy moves, and it is shown again only when the
        // animation ends and the copy has been removed.
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewGroup.removeView(mirrorView);
                if (currentView.getVisibility() == View.INVISIBLE) {
                    currentView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 添加镜像View
     */
    private ImageView addMirrorView(ViewGroup viewGroup, RecyclerView rv, View currentView) {
        // The old drawing cache is cleared first, so the snapshot shows the cell as it looks now.
        // The bitmap copy is made before caching is switched off.
        currentView.destroyDrawingCache();
        currentView.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(rv.getContext());
        Bitmap bitmap = Bitmap.createBitmap(currentView.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        currentView.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        currentView.getLocationOnScreen(locations);
        int[] rvLocations = new int[2];
        viewGroup.getLocationOnScreen(rvLocations);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        // The copy is added to the RecyclerView's parent. Its top margin is the cell's screen y
        // minus the parent's screen y, which puts the copy over the cell.
        lp.setMargins(locations[0], locations[1] - rvLocations[1], 0, 0);
        viewGroup.addView(mirrorView, lp);
        return mirrorView;
    }

    /**
     * 获得组件的移动动画
     */
    private TranslateAnimation getTranslateAnimator(float targetX,float targetY){
        Log.i("aaaaaaaaaaaa--- ","getTranslateAnimator ---> "+targetX +" -- "+targetY);
        // Moves from the view's own spot by the absolute delta. setFillAfter keeps the copy at the
        // end point until onAnimationEnd removes it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, targetX,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, targetY);
        translateAnimation.setDuration(360);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public void setChannelItemClickListener(ChannelItemClickListener channelItemClickListener){
        this.channelItemClickListener = channelItemClickListener;
    }

    /**
     * Receives the whole common list and the tapped item's index in that list, not its adapter
     * position.
     */
    public interface ChannelItemClickListener{
        void onChannelItemClick(List<ProjectDeviceBean> items, int position);
    }

    /**
     * Static holder shared by all view types; drag feedback reaches the adapter through
     * getBindingAdapter rather than a stored reference.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder implements ItemDragVHListener {

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            // While dragged, the cell grows to 1.2 times its size and fades to half opacity.
            scaleItem(1.0f,1.2f,0.5f);
        }

        @Override
        public void onItemFinished() {
            // Undoes the drag scale and opacity, then turns pull-up back on, which touchMyChannel
            // and clickLongMyChannel turn off when a drag starts.
            scaleItem(1.2f,1.0f,1.0f);
            DoorChannelAdapterCallBack callBack = getBindingAdapter() instanceof PhoneOpeningAdapter
                    ? ((PhoneOpeningAdapter) getBindingAdapter()).callBack : null;
            if (callBack != null)
                callBack.setCanPullUpEnable(true);
        }

        /**
         * Scale and alpha run together over 200 ms at a constant rate.
         */
        public void scaleItem(float fromScale, float toScale, float alpha){
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemView, "scaleX", fromScale, toScale);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(itemView, "scaleY", fromScale, toScale);
            // The alpha animates from its current value to the given one.
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(itemView, "alpha", alpha);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.playTogether(animator1, animator2, animator3);
            animatorSet.start();
        }
    }

    private class EditHandler extends OpeningModeHandler {

        @Override
        public void startEditMode(RecyclerView recyclerView) {
            doStartEditMode();
        }

        @Override
        public void cancelEditMode(RecyclerView recyclerView) {
            doCancelEditMode();
        }

        /**
         * In edit mode, position is used directly as an index into the common list. The tapped
         * item goes to the front of the other list and the whole list is redrawn. Outside edit
         * mode the tap is handled as a plain click.
         */
        @Override
        public void clickMyChannel(RecyclerView parent,ChannelViewHolder holder, final ProjectDeviceBean item, int position) {
            if (isEditMode){
                icChange = true;
                ProjectDeviceBean bean = comChannelItems.get(position);
                comChannelItems.remove(position);
                notComChannelItems.add(0,bean);
                notifyDataSetChanged();
                checkIsHaveComDoor();
                checkIsHaveNotComDoor();
            } else {
                comDeviceItemClick(parent,holder,item);
            }
        }

        /**
         * In edit mode, finds the cell where the item will land as the first other item, records
         * the target, moves the data, then animates. Outside edit mode, passes the common-list
         * index to the listener. Both paths refresh the header tags.
         */
        private void comDeviceItemClick(RecyclerView recyclerView,ChannelViewHolder holder,ProjectDeviceBean item){
            final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            final int position = holder.getAdapterPosition();
            if (isEditMode){
                //点击的常用门项将移到其他门的首位
                final View lastView = lm.findViewByPosition(comChannelItems.size()+mMyHeaderCount+mRecHeaderCount);
                int x = 0;
                int y = 0;
                final View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
                if (recyclerView.indexOfChild(lastView) >= 0){
                    final int spanCount = ((GridLayoutManager) lm).getSpanCount();
                    x = lastView.getLeft();
                    y = lastView.getTop();
                    // When the common count leaves one item in the last row, the target switches
                    // to the view one position earlier, at comChannelItems.size() + mMyHeaderCount
                    // + mRecHeaderCount - 1.
                    if (comChannelItems.size() % spanCount == 1){
                        final View firstView = lm.findViewByPosition(comChannelItems.size()+mMyHeaderCount+mRecHeaderCount-1);
                        x = firstView.getLeft();
                        y = firstView.getTop();
                    }
                } else {
                    final View firstView = lm.findViewByPosition(comChannelItems.size()+mMyHeaderCount+mRecHeaderCount-1);
                    if (firstView != null){
                        x = firstView.getLeft();
                        // If that slot is not laid out, the target is 20 px below the view one
                        // position earlier. If that view is missing too, the target is the bottom
                        // of the screen.
                        y = firstView.getTop() + firstView.getHeight() + 20;
                    } else {
                        x = 0;
                        y = ScreenUtils.getScreenH(context);
                    }
                }
                LogOpen.i("上面点击--> "+position);
                // The tapped cell's view is looked up before the data moves, so the animation
                // starts from the cell that was tapped.
                moveMyToOther(position);
                startAnimation(recyclerView,itemView,x,y);
            } else {
                if (channelItemClickListener != null){
                    channelItemClickListener.onChannelItemClick(comChannelItems,position-mMyHeaderCount);
                }
            }
            checkIsHaveComDoor();
            checkIsHaveNotComDoor();
        }

        @Override
        public void touchMyChannel(MotionEvent event, ChannelViewHolder holder) {
            // Edit mode only. A press held longer than SPACE_TIME before moving starts a drag and
            // turns off pull-up. Up or cancel resets the timer.
            if (!isEditMode){
                return;
            }
            Log.i("http","------------> "+event.getAction());
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    startTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    long currentMS = System.currentTimeMillis();
                    long space = currentMS - startTime;
                    if (space > SPACE_TIME){
                        if (callBack != null){
                            callBack.setCanPullUpEnable(false);
                        }
                        mItemTouchHelper.startDrag(holder);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    startTime = 0;
                    break;
            }
        }

        @Override
        public void clickLongMyChannel(RecyclerView recyclerView,ChannelViewHolder holder) {
            if (callBack != null){
                callBack.setCanPullUpEnable(false);
            }
            if (!isEditMode){
                // The header texts change only when the first attached child is the view at
                // position 0, meaning the first header is on screen.
                View headerView = recyclerView.getChildAt(0);
                View view = recyclerView.getLayoutManager().findViewByPosition(0);
                if (headerView == view){
                    TextView tipTv = (TextView) headerView.findViewById(R.id.id_my_header_tip_tv);
                    tipTv.setText("拖拽可以排序");
                    TextView editModeTv = (TextView) headerView.findViewById(R.id.id_edit_mode);
                    editModeTv.setText("完成");
                    editModeTv.setSelected(true);
                }
                mItemTouchHelper.startDrag(holder);
            }
        }

        @Override
        public void clickRecChannel(RecyclerView recyclerView,ChannelViewHolder holder, ProjectDeviceBean item) {
            // Rejects the tap when the common list already holds 24 items or already holds this
            // device; a short toast gives the reason.
            if (comChannelItems.size() >= 24){
                T.showShort(context,"最多能设24个常用钥匙");
                return;
            }
            if (isComDoorExist(item.getDevice())) {
                T.showShort(context,"常用门里已有该门禁");
                return;
            }
            final GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            int position = holder.getAdapterPosition();
            // The target is worked out from the last common cell, at comChannelItems.size() +
            // mMyHeaderCount - 1, before the data moves.
            final View lastView = lm.findViewByPosition(comChannelItems.size()+mMyHeaderCount-1);
            int x = 0;
            int y = 0;
            LogOpen.i("下面--> "+position);
            final View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (recyclerView.indexOfChild(lastView) >= 0){
                x = lastView.getLeft();
                y = lastView.getTop();
                int spanCount = lm.getSpanCount();
                final View firstView = lm.findViewByPosition(comChannelItems.size()+mMyHeaderCount);
                // If the common count fills whole rows, the new item starts a new row, so it takes
                // the place of the view right after the last common cell. Otherwise it goes one
                // cell to the right: the last cell's left plus its width plus 40.
                if (comChannelItems.size() % spanCount == 0){
                    y = firstView.getTop();
                    x = firstView.getLeft();
                } else {
                    x = x + lastView.getWidth() + 40;
                }
                moveOtherToMy(position);
                startAnimation(recyclerView,itemView,x,y);
            } else {
                // If the last common cell is not laid out, the data moves first, so the size
                // checked below already counts the new item. The x offset comes from the size
                // modulo 4; with a 1080 px screen and four items, x = 1080 / 4 * 3 = 810, and y is
                // 0.
                moveOtherToMy(position);
                int screenWidth = ScreenUtils.getScreenW(context);
                if (comChannelItems.size() % 4 == 0){
                    x = screenWidth / 4 * 3;
                }
                if (comChannelItems.size() % 4 == 2){
                    x = screenWidth / 4;
                }
                if (comChannelItems.size() % 4 == 3){
                    x = screenWidth / 2;
                }
                y = 0;
                startAnimation(recyclerView,itemView,x,y);
            }
            checkIsHaveComDoor();
            checkIsHaveNotComDoor();
        }

        @Override
        public void showDefaultLoadingDialog() {
            if (callBack != null){
                callBack.showDefaultLoadingDialog();
            }
        }

        @Override
        public void dismissLoadingDialog() {
            if (callBack != null){
                callBack.dismissLoadingDialog();
            }
        }

        @Override
        public List<ProjectDeviceBean> getComChannelItems() {
            return comChannelItems;
        }

        @Override
        public List<ProjectDeviceBean> getNotComChannelItems() {
            return notComChannelItems;
        }

        @Override
        public void itemClick(EquipDevice item) {
            // Forwards the device to the host; a callBack must be set before this is called.
            callBack.itemClick(item);
        }
    }

    public void loadSearchMoreAction(){

    }

    /**
     * How long, in milliseconds, a press in edit mode must last before a move starts a drag.
     */
    private static final long SPACE_TIME = 300;

    /**
     * Time of the last ACTION_DOWN seen in touchMyChannel; reset to 0 on up or cancel.
     */
    private long startTime;

    /**
     * Host hooks that the adapter calls for loading dialogs, device clicks and switching pull-up
     * on and off around drags.
     */
    public interface DoorChannelAdapterCallBack{
        void showDefaultLoadingDialog();
        void dismissLoadingDialog();

        void scrollToBottom();

        void setSearchEditTextStatus(boolean status);

        void setRefreshUpMode(boolean upMode);

        /**
         * Set to false when a drag starts and back to true in ChannelViewHolder.onItemFinished.
         */
        void setCanPullUpEnable(boolean canPullUpEnable);

        void itemClick(EquipDevice item);
    }
}
