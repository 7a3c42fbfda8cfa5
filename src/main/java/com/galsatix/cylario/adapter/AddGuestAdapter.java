/*
 * Backs a list of editable guest rows. Each getView call inflates a new row and fills its name,
 * phone, car number, ID and remark fields from the GuestInfo at that position. It then attaches
 * text watchers that write every edit straight back into that same GuestInfo, so the caller's list
 * ends up holding what was typed. The constructor flag decides whether the ID and remark sections
 * are shown. Delete, scroll and keyboard actions go to the caller through the callback. The
 * car-number field is the exception: it hides the system keyboard, scrolls the layout and asks the
 * caller to show its own keyboard.
 */
package com.galsatix.cylario.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;

import java.util.ArrayList;

import util.L;
import util.ScreenUtils;
import util.StringUtils;
import util.SystemUtils;

public class AddGuestAdapter extends BaseAdapter {

    private Activity context;
    /**
     * When true, getView makes the identity and remark sections of every row VISIBLE; when false
     * they are GONE.
     */
    private boolean isShowOtherView;
    /**
     * The constructor replaces this list with the caller's, so the rows read and write the
     * caller's GuestInfo objects directly.
     */
    private ArrayList<GuestInfo> mList = new ArrayList<>();
    /**
     * Null is tolerated by the delete button and by the name, phone, ID and remark touch
     * listeners, which then skip their extra steps.
     */
    private AddGuestAdapter.AddGuestAdapterCallBack callBack;

    public AddGuestAdapter(Activity context, ArrayList<GuestInfo> mList, boolean isShowOtherView, AddGuestAdapter.AddGuestAdapterCallBack callBack) {
        this.context = context;
        this.mList = mList;
        this.isShowOtherView = isShowOtherView;
        this.callBack = callBack;
    }

    /**
     * Implemented by the host screen. showKeyboard and hideKeyboard control the input keyboard,
     * guestLayoutScrollTo scrolls the enclosing layout to an x/y offset, and deleteAction receives
     * the position of the row whose delete button was tapped.
     */
    public interface AddGuestAdapterCallBack {//adapter的接口
        void showKeyboard(EditText edt);

        void hideKeyboard();

        void guestLayoutScrollTo(int x, int y);

        void deleteAction(int position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only stays tied to the same guest while the
        // list is not reordered or shortened.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call. This means each set of
        // listeners is bound to exactly one row; reusing a view would stack another set of
        // watchers onto it, and the old set would keep writing into the previous position's
        // GuestInfo.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_listview_guest_detail_info, null);

        final EditText edt_name = (EditText) view.findViewById(R.id.et_guest_detail_info_name);
        final EditText phoneEdt = (EditText) view.findViewById(R.id.et_guest_detail_info_phone);
        final EditText mEdtCarNo = (EditText) view.findViewById(R.id.et_guest_detail_info_carNo);
        RelativeLayout deleteBtn = (RelativeLayout) view.findViewById(R.id.btn_delete);
        final EditText idCardEdt = (EditText) view.findViewById(R.id.et_guest_detail_info_identityId_ed);
        final EditText remarkEdt = (EditText) view.findViewById(R.id.et_guest_detail_info_meno_ed);
        final ImageView clearNameBtn = (ImageView) view.findViewById(R.id.imgview_del_content);

        // Captured by the watchers below, which change this object in place as the user types.
        final GuestInfo guestInfo = mList.get(position);

        if (isShowOtherView) {
            view.findViewById(R.id.item_listview_guest_detail_info_identity_view).setVisibility(View.VISIBLE);
            view.findViewById(R.id.item_listview_guest_detail_info_meno_view).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.item_listview_guest_detail_info_identity_view).setVisibility(View.GONE);
            view.findViewById(R.id.item_listview_guest_detail_info_meno_view).setVisibility(View.GONE);
        }

        // ID and remark are filled even when their sections are hidden, so hidden fields still
        // carry the stored values.
        idCardEdt.setText(guestInfo.getIdCardNo());
        remarkEdt.setText(guestInfo.getRemark());

        // Empty name, phone or car values, as judged by StringUtils.isEmpty, are shown as an empty
        // field rather than passed through.
        if (StringUtils.isEmpty(guestInfo.getGuestName())) {
            edt_name.setText("");
        } else {
            edt_name.setText(guestInfo.getGuestName());
        }

        if (!StringUtils.isEmpty(guestInfo.getGuestPhone())) {
            phoneEdt.setText(guestInfo.getGuestPhone());
        } else {
            phoneEdt.setText("");
        }

        if (!StringUtils.isEmpty(guestInfo.getGuestCarNo())) {
            mEdtCarNo.setText(guestInfo.getGuestCarNo());
        } else {
            mEdtCarNo.setText("");
        }

        // Only the row position is passed; removing the entry and refreshing the list are left to
        // the callback.
        deleteBtn.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.deleteAction(position);
            }
        });

        // Returning false lets the EditText still handle the touch (focus, cursor, system
        // keyboard) after the caller scrolls to the top and hides its keyboard; the ID, remark and
        // phone fields below behave the same way.
        edt_name.setOnTouchListener((v, event) -> {
            if (callBack != null) {
                callBack.guestLayoutScrollTo(0, 0);
                callBack.hideKeyboard();
            }
            return false;
        });

        idCardEdt.setOnTouchListener((v, event) -> {
            if (callBack != null) {
                callBack.guestLayoutScrollTo(0, 0);
                callBack.hideKeyboard();
            }
            return false;
        });
        remarkEdt.setOnTouchListener((v, event) -> {
            if (callBack != null) {
                callBack.guestLayoutScrollTo(0, 0);
                callBack.hideKeyboard();
            }
            return false;
        });
        phoneEdt.setOnTouchListener((v, event) -> {
            if (callBack != null) {
                callBack.guestLayoutScrollTo(0, 0);
                callBack.hideKeyboard();
            }
            return false;
        });

        // Returning true consumes every touch, so the EditText's default handling never runs.
        // Instead the system keyboard is hidden and focus is taken by hand. Only ACTION_DOWN
        // triggers the scroll and the caller's keyboard, so the later MOVE and UP events of the
        // same tap do not repeat it.
        mEdtCarNo.setOnTouchListener((v, event) -> {
            SystemUtils.hideKeyBoardByView(mEdtCarNo);
            mEdtCarNo.requestFocus();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setItemForceAction(mEdtCarNo, position);
            }
            return true;
        });

        clearNameBtn.setOnClickListener(v -> {
            edt_name.setText("");
        });

        // Watchers are attached only after the fields are filled, so the initial setText calls do
        // not write back into guestInfo.
        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Passes the raw text, including an empty string after the field is cleared. The
                // clear button is then shown only while the name is non-empty.
                guestInfo.setGuestName(s.toString());
                if (StringUtils.isEmpty(edt_name.getText().toString())) {
                    clearNameBtn.setVisibility(View.GONE);
                } else {
                    clearNameBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                guestInfo.setGuestPhone(s.toString());
            }
        });

        mEdtCarNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                guestInfo.setGuestCarNo(s.toString());
                // Moves the cursor after the last character on every change.
                mEdtCarNo.setSelection(s.toString().length());
            }
        });

        idCardEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                guestInfo.setIdCardNo(s.toString());
            }
        });

        remarkEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                guestInfo.setRemark(s.toString());
            }
        });
        return view;
    }

    /**
     * Readies the car-number field for input without the system keyboard, scrolls the layout by a
     * fixed amount that depends on the row, then asks the caller to show its keyboard for this
     * field.
     */
    private void setItemForceAction(EditText edt, int position) {
        int inType = edt.getInputType(); // backup the input type
        edt.setInputType(InputType.TYPE_NULL); // disable soft input
        edt.setInputType(inType); // restore input type
        edt.setCursorVisible(true);// 设置光标可见
        // Places the cursor after the last character so input continues at the end.
        edt.setSelection(edt.getText().toString().length());

        L.e("tag", "选中的条目:  " + position);
        // Scroll offsets are fixed per row and converted to pixels with dip2px: position 0 gives
        // 0, 1 gives 75dp, 2 gives 200dp, 3 gives 280dp, and every position from 4 on gives 380dp.
        // For example, tapping the car field of the third row (position 2) scrolls to y =
        // dip2px(200).
        if (position == 0) {
            callBack.guestLayoutScrollTo(0, 0);
        } else if (position == 1) {
            callBack.guestLayoutScrollTo(0, ScreenUtils.dip2px(context, 75));
        } else if (position == 2) {
            callBack.guestLayoutScrollTo(0, ScreenUtils.dip2px(context, 200));
        } else if (position == 3) {
            callBack.guestLayoutScrollTo(0, ScreenUtils.dip2px(context, 280));
        } else {
            callBack.guestLayoutScrollTo(0, ScreenUtils.dip2px(context, 380));
        }

        // Called last, so the keyboard appears only after the field has been scrolled into place.
        callBack.showKeyboard(edt);
    }

}
