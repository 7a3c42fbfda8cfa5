/*
 * Shows a single full-page cell that holds the door QR code image and an error overlay over it.
 * The caller stores a bitmap with setQcodeImgbitmap and the cell shows it on its next bind, which
 * also tells the callback that the code is displayed. The show* methods reuse the stored holder to
 * switch the overlay between network error, service error and no-permission states. Retry clicks
 * go back through the callback's refreshAction.
 */
package com.cylario.opendoor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.widget.IRecyclerView.IViewHolder;

import util.ScreenUtils;

public class OpenDoorQcViewAdapter extends RecyclerView.Adapter<OpenDoorQcViewAdapter.BaseViewHolder> {
    private Context mContext;
    private OpenDoorQcViewAdapterCallBack callBack;
    //保存HOLDER
    private BaseViewHolder holder;
    /**保存的二维码图片*/
    private Bitmap qrCodeBitmap;

    public OpenDoorQcViewAdapter(Context context, OpenDoorQcViewAdapterCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.open_door_mainfragment_view02_content, null);
        holder = new BaseViewHolder(view);
        //屏幕高度减去150dp
        int viewH = ScreenUtils.getScreenH(mContext) - ScreenUtils.dip2px(mContext, 150.0F);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewH));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The callback fires on every bind that has a bitmap, not just the first one after it is
        // set.
        if (qrCodeBitmap != null) {
            holder.imageView.setImageBitmap(qrCodeBitmap);
            if (callBack != null) {
                callBack.QcodeBitmapLoadFinish();
            }
        } else {
            // With no bitmap the image is set to the transparent colour, so a QR code from an
            // earlier bind does not stay visible.
            holder.imageView.setImageResource(R.color.transparent);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**设置二维码图片*/
    public void setQcodeImgbitmap(Bitmap bitmap) {
        recycleBitmap();
        this.qrCodeBitmap = bitmap;
    }

    /**释放图片*/
    private void recycleBitmap() {
        // Only drops the adapter's reference and does not call recycle on the old bitmap.
        if (qrCodeBitmap != null) {
            qrCodeBitmap = null;
        }
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    /**
     * 设置错误界面显示状态
     * @param isVisibility true 显示界面
     */
    public void setErrerViewStatus(boolean isVisibility){
        if(holder!=null){
            holder.errerRootView.setVisibility(isVisibility? View.VISIBLE:View.GONE);
        }
    }

    /***
     * 显示网络异常界面
     */
    public void showNetErrorView(){
        // Clearing the bitmap does not rebind, so the QR image already on screen stays under the
        // overlay until the next bind.
        setQcodeImgbitmap(null);
        if(holder!=null){
            holder.errerRootView.setVisibility(View.VISIBLE);
            // Making the overlay clickable lets it take taps itself rather than leaving them to
            // views behind it.
            holder.errerRootView.setClickable(true);
            holder.errerImg.setImageResource(R.drawable.ic_error_net_icon);
            holder.errerTagTv.setText("网络异常");
            holder.errerTextTv.setText("");
            holder.errerBtn.setVisibility(View.VISIBLE);
            // Each call sets a new listener in place of the old one, so repeated calls leave one
            // retry action on the button.
            holder.errerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callBack!=null){
                        callBack.refreshAction();
                    }
                }
            });
        }
    }
    /***
     * 服务异常
     */
    public void showServiceException(){
        setQcodeImgbitmap(null);
        if(holder!=null){
            holder.errerRootView.setVisibility(View.VISIBLE);
            holder.errerRootView.setClickable(true);
            holder.errerImg.setImageResource(R.drawable.ic_error_net_icon);
            holder.errerTagTv.setText("服务出小差了");
            holder.errerTextTv.setText("");
            holder.errerBtn.setVisibility(View.VISIBLE);
            holder.errerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callBack!=null){
                        callBack.refreshAction();
                    }
                }
            });
        }
    }

    /**
     * 没有二维码权限
     */
    public void showQCodeNoPrimiss(){
        // Only this state fills the second text line and hides the retry button. The other error
        // views clear that line and show the button.
        setQcodeImgbitmap(null);
        if(holder!=null){
            holder.errerRootView.setVisibility(View.VISIBLE);
            holder.errerRootView.setClickable(true);
            holder.errerImg.setImageResource(R.drawable.open_door_no_scan_icon);
            holder.errerTagTv.setText("没有二维码开门权限");
            holder.errerTextTv.setText("请用其它方式开门");
            holder.errerBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one page, so the holder field and the cell on screen refer to the same
        // holder.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    protected class BaseViewHolder extends IViewHolder {
        private ImageView imageView;
        private View errerRootView;
        private ImageView errerImg;
        private TextView errerTagTv;
        private TextView errerTextTv;
        private Button errerBtn;

        public BaseViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.open_door_mainfragment_view02_content_img);
            errerRootView = itemView.findViewById(R.id.open_door_mainfragment_view_error_root_view);
            errerImg = itemView.findViewById(R.id.open_door_mainfragment_view_error_view_errer_img);
            errerTagTv = itemView.findViewById(R.id.open_door_mainfragment_view_error_view_errer_text);
            errerTextTv = itemView.findViewById(R.id.open_door_mainfragment_view_error_view_text);
            errerBtn = itemView.findViewById(R.id.open_door_mainfragment_view_error_view_btn);
            // The overlay starts hidden, and only the error methods make it visible.
            errerRootView.setVisibility(View.GONE);
        }
    }


    public interface OpenDoorQcViewAdapterCallBack {
        void refreshAction();

        void bleClickAction(ImageView view);

        void QcodeBitmapLoadFinish();
    }
}
