package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.util.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The call setting: whether calls may come in. The switch is stored as "callSetting" and told to
 * the others by event 244; while shown, the dialog follows the events of the others.
 */
public class CallSettingDialog extends Dialog {
    private final CheckBox cbCallSetting;

    public CallSettingDialog(Context context) {
        super(context, R.style.inputRoomPasswordDialog);
        setContentView(R.layout.dialog_call_setting);
        cbCallSetting = findViewById(R.id.cb_call_setting);
        cbCallSetting.setChecked(ShareUtil.getBoolean(context, "callSetting", true));
        cbCallSetting.setOnCheckedChangeListener((button, isChecked) -> {
            ShareUtil.setShare(getContext(), "callSetting", isChecked);
            EventBus.getDefault().post(new BaseDto(244));
        });
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BaseDto event) {
        if (event.getType() == 244) {
            cbCallSetting.setChecked(ShareUtil.getBoolean(getContext(), "callSetting", true));
        }
    }
}
