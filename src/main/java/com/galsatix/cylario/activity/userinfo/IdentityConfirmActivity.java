/*
 * Shows a name-entry screen whose commit button calls commitName, which reads the trimmed text of
 * the name field.
 */
package com.galsatix.cylario.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;

/**
 * 身份确认界面
 */
public class IdentityConfirmActivity extends BaseCylaRioActivity {
    private Button mBtn_commit;
    private EditText mEt_name;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_identity_confirm);
        // The visible custom title is set to an empty string, while getTitleName returns a fixed
        // title.
        setCustomTitle("");

        mBtn_commit = findContentViewById(R.id.btn_commit);
        mEt_name = findContentViewById(R.id.et_name);
        // Each tap goes straight to commitName.
        mBtn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitName();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 请求提交姓名
     */
    private void commitName() {
        // Trimmed so surrounding spaces are dropped, e.g. "  Li  " becomes "Li".
        String nameStr = mEt_name.getText().toString().trim();

    }

    @Override
    protected void initListener() {

    }

    @Override
    public String getTitleName() {
        return "身份确认";
    }
}
