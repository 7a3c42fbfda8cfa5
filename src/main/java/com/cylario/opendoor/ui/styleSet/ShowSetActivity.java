/*
 * Lets the user pick how the open-door screen is shown, as a pass QR code or as a door list.
 * initData checks the radio button matching the stored preference, treating any value other than
 * the list constant as QR. Saving writes the chosen constant through AppDefualtConfig, posts an
 * ActionEvent carrying the same constant on the default EventBus, and closes the screen.
 */
package com.cylario.opendoor.ui.styleSet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ActionEvent;

import config.AppDefualtConfig;

import org.greenrobot.eventbus.EventBus;

import ui.BaseActivity;

import util.StringUtils;

public class ShowSetActivity extends BaseActivity
{

    private RadioButton qCodeBtn, listBtn;
    private ImageView qCodeImg, listImg;
    private Button saveBtn;

    @Override
    public String getTitleName()
    {
        return getString(R.string.open_door_com_style_set);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setCustomView(R.layout.show_set_activity);
        setCustomTitle(getString(R.string.open_door_com_style_set));
        qCodeImg = findContentViewById(R.id.show_set_activity_ecode_view);
        listImg = findContentViewById(R.id.show_set_activity_doorlist_view);
        qCodeBtn = findContentViewById(R.id.show_set_activity_ecode_btn);
        listBtn = findContentViewById(R.id.show_set_activity_doorlist_btn);
        saveBtn = findContentViewById(R.id.show_set_activity_save_btn);
        // Tapping either preview image checks its radio button, so the images act as larger tap
        // targets for the same choice.
        qCodeImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                qCodeBtn.setChecked(true);
            }
        });

        listImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                listBtn.setChecked(true);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ActionEvent event = new ActionEvent();
                // Anything other than a checked QR button is saved as the list style.
                if (qCodeBtn.isChecked())
                {
                    //  通行二维码
                    event.setAction("OPEN_DOOR_SHOW_STYLE_QCODE");
                    AppDefualtConfig.setOpenDoorShowStyle(ShowSetActivity.this, "OPEN_DOOR_SHOW_STYLE_QCODE");
                }
                else
                {
                    //  列表
                    event.setAction("OPEN_DOOR_SHOW_STYLE_LIST");
                    AppDefualtConfig.setOpenDoorShowStyle(ShowSetActivity.this, "OPEN_DOOR_SHOW_STYLE_LIST");
                }
                // The preference is written before the event is posted, so a subscriber reading
                // the config on receipt sees the new style.
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

        // Compared case-insensitively against the list constant; any other stored value falls
        // through to the QR button.
        String showStyle = StringUtils.getDefualtNullString(AppDefualtConfig.getOpenDoorShowStyle(ShowSetActivity.this));
        if (showStyle.equalsIgnoreCase("OPEN_DOOR_SHOW_STYLE_LIST"))
        {
            listBtn.setChecked(true);
        }
        else
        {
            qCodeBtn.setChecked(true);
        }
    }

    @Override
    protected void initListener()
    {

    }
}
