package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.fastmeetingcloud.view.SettingLayout;

/**
 * Chooses how video is received: never, on Wi-Fi only, or on Wi-Fi and mobile data. A choice is
 * saved and told to the settings panel. It sits at the bottom of a portrait screen and in the
 * middle of a landscape one.
 */
public class ReceiveDialog extends Dialog {
    private static final int[] CHOICES = {R.id.rb_receive_no, R.id.rb_receive_wifi, R.id.rb_receive_wifi_and_data};
    private final RadioGroup rgReceive;
    private SettingLayout layout;

    public ReceiveDialog(Context context, boolean isPortrait) {
        super(context, R.style.inputRoomPasswordDialog);
        setContentView(R.layout.dialog_receive_video);
        getWindow().setGravity(isPortrait ? Gravity.BOTTOM : Gravity.CENTER);
        rgReceive = findViewById(R.id.rg_receive);
        for (int i = 0; i < CHOICES.length; i++) {
            final int receiveVideoType = i;
            ((RadioButton) findViewById(CHOICES[i])).setOnClickListener(v -> {
                XmlUtil.setReceiveVideo(getContext(), receiveVideoType);
                if (layout != null) {
                    layout.receiveVideoTypeChanged(receiveVideoType);
                }
                dismiss();
            });
        }
    }

    public void setLayout(SettingLayout layout) {
        this.layout = layout;
    }

    public void setRadioButtonCheck(int receiveVideoType) {
        rgReceive.check(CHOICES[receiveVideoType]);
    }
}
