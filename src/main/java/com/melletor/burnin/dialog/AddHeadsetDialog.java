/*
 * Dialog that asks for a headset name and reports the result to an
 * AddHeadsetCancelOkClickListener. The caller sets the listener and then calls one of the show
 * overloads; the first show runs onCreate, which inflates the layout and wires the cancel and OK
 * labels. Cancel notifies the listener and closes, while OK closes only after passing on a
 * non-blank trimmed name.
 */
package com.melletor.burnin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melletor.burnin.R;
import com.melletor.burnin.inface.AddHeadsetCancelOkClickListener;

public class AddHeadsetDialog extends Dialog {
    private TextView tv_cancel, tv_ok, tv_hint;
    private EditText et_headset_name;
    private AddHeadsetCancelOkClickListener cancelOkClickListener;
    /**
     * Kept for the Toast shown when the entered name is blank.
     */
    private Context context;

    public AddHeadsetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AddHeadsetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AddHeadsetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Runs on the first show, so the view fields are null until then. Both click handlers call the
     * listener without a check, so it must be set before either label is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_headset_dialog);
        et_headset_name = (EditText) findViewById(R.id.et_headset_name);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOkClickListener.cancel();
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns input such as "   " into an empty name, which shows the toast and
                // leaves the dialog open.
                String strName = et_headset_name.getText().toString().trim();
                if (strName == null || strName.equals("")) {
                    Toast.makeText(context, R.string.headset_name_null, Toast.LENGTH_SHORT).show();
                } else {
                    cancelOkClickListener.ok(strName);
                    dismiss();
                }
            }
        });
    }

    /**
     * show() comes first because it triggers onCreate, which assigns tv_hint and et_headset_name;
     * setting text earlier would hit null fields.
     */
    public void show(String hint, String strName) {
        this.show();
        tv_hint.setText(hint);
        et_headset_name.setText(strName);
    }

    /**
     * Same order as the overload above; the input keeps whatever text it already holds.
     */
    public void show(String hint) {
        this.show();
        tv_hint.setText(hint);
    }

    public void setCancelOkClickListener(AddHeadsetCancelOkClickListener clickListener) {
        this.cancelOkClickListener = clickListener;
    }
}
