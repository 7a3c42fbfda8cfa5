package com.galsatix.cylario.widgets.selectContacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.activity.contacts.Contacts;
import com.galsatix.cylario.activity.contacts.SortAdapter2;
import com.galsatix.jslifemodule.entity.GuestInfo;
import com.welsara.jsif.comm.ServiceResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.CharacterParserUtil;
import util.StringUtils;
import util.T;

/**
 * Picks guests from the phone's contacts. The contacts are listed by the first letter of their
 * name's pinyin; the user ticks some and taps "完成". The picked ones (without those already in the
 * caller's "GUEST_LIST") go back as a GuestInfo list "GUEST_LIST", with the result code the caller
 * passed as "code".
 */
public class SelectContactsActivity extends BaseCylaRioActivity {

    private static final int REQUEST_READ_CONTACTS = 11;

    private String titleStr = "选择联系人";
    private ListView mListView;
    private final List<Contacts> mContactsList = new ArrayList<Contacts>();
    private SortAdapter2 mAdapter;
    private ArrayList<GuestInfo> mExistingGuests;
    private int mResultCode;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomTxtDoMore("完成");
        mListView = new ListView(this);
        mContentView = mListView;
        flContentBase.addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mExistingGuests = (ArrayList<GuestInfo>) getIntent().getSerializableExtra("GUEST_LIST");
        mResultCode = getIntent().getIntExtra("code", RESULT_OK);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new SortAdapter2(this, mContactsList);
        mListView.setAdapter(mAdapter);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                T.showShort(this, "未获得读取通讯录权限");
            }
        }
    }

    private boolean isExistingGuest(String phone) {
        if (mExistingGuests == null) {
            return false;
        }
        for (GuestInfo guest : mExistingGuests) {
            if (StringUtils.isEquals(guest.getGuestPhone(), phone)) {
                return true;
            }
        }
        return false;
    }

    private void loadContacts() {
        List<Contacts> list = new ArrayList<Contacts>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    if (number == null) {
                        continue;
                    }
                    number = number.replace(" ", "").replace("-", "");
                    if (isExistingGuest(number)) {
                        continue;
                    }
                    Contacts contacts = new Contacts();
                    contacts.setName(StringUtils.isEmpty(name) ? number : name);
                    contacts.setTelephone(number);
                    String pinyin = CharacterParserUtil.getInstance().getSelling(contacts.getName());
                    String first = pinyin == null || pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
                    contacts.setInitials(first.matches("[A-Z]") ? first : "#");
                    list.add(contacts);
                }
            }
        } catch (SecurityException e) {
            T.showShort(this, "未获得读取通讯录权限");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collections.sort(list, new Comparator<Contacts>() {
            @Override
            public int compare(Contacts a, Contacts b) {
                if (a.getInitials().equals(b.getInitials())) {
                    return a.getName().compareTo(b.getName());
                }
                if ("#".equals(a.getInitials())) {
                    return 1;
                }
                if ("#".equals(b.getInitials())) {
                    return -1;
                }
                return a.getInitials().compareTo(b.getInitials());
            }
        });
        mAdapter.addAll(list);
        if (list.isEmpty()) {
            T.showShort(this, "未查询到联系人");
        }
    }

    @Override
    protected void titleBarDoMore(View v) {
        ArrayList<GuestInfo> picked = new ArrayList<GuestInfo>();
        for (Contacts contacts : mContactsList) {
            if (contacts.isSelect()) {
                GuestInfo guestInfo = new GuestInfo();
                guestInfo.setGuestName(contacts.getName());
                guestInfo.setGuestPhone(contacts.getTelephone());
                picked.add(guestInfo);
            }
        }
        if (picked.isEmpty()) {
            T.showShort(this, "请选择联系人");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("GUEST_LIST", picked);
        setResult(mResultCode, intent);
        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
    }
}
