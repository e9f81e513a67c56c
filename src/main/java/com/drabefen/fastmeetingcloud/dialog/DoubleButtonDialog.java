package com.drabefen.fastmeetingcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;

/**
 * A dialog with a title, a message and two buttons.
 */
public class DoubleButtonDialog extends Dialog {

    public interface IOnClickListener {
        void leftButtonClick(Dialog dialog);

        void rightButtonClick(Dialog dialog);
    }

    private IOnClickListener listener;

    public DoubleButtonDialog(Context context, int titleRes, int messageRes, int leftRes, int rightRes) {
        super(context, R.style.inputRoomPasswordDialog);
        setContentView(R.layout.dialog_double_button);
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        ((TextView) findViewById(R.id.tv_content)).setText(messageRes);
        TextView left = findViewById(R.id.btn_left);
        TextView right = findViewById(R.id.btn_right);
        left.setText(leftRes);
        right.setText(rightRes);
        left.setOnClickListener(v -> {
            if (listener != null) {
                listener.leftButtonClick(this);
            }
        });
        right.setOnClickListener(v -> {
            if (listener != null) {
                listener.rightButtonClick(this);
            }
        });
    }

    public void setOnClickListener(IOnClickListener listener) {
        this.listener = listener;
    }
}
