/*
 * Shows an inflated layout as a themed dialog and lets callers fill in its title, message and two
 * buttons. The constructor looks up the four text views once, and each setter writes straight into
 * one of them.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beltaro.R;

public class UpdateDialog extends Dialog{

    private Context context;
    private LayoutInflater inflater;
    private View rootView;

    private TextView titleView;
    private TextView contentView;
    private TextView downloadButton;
    private TextView cancelButton;

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        inflater = LayoutInflater.from(this.context);
        // Inflating with a null parent means the root's own layout_ attributes from the XML are
        // not applied.
        rootView = inflater.inflate(R.layout.dialog_view, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        downloadButton = (TextView) rootView.findViewById(R.id.btn_download);
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);


        setContentView(rootView);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setDownloadButton(int textId, View.OnClickListener listener) {
        // Setting a button also makes it visible, and textId is a string resource id.
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setText(textId);
        downloadButton.setOnClickListener(listener);
    }

    public void setCancelButton(int textId, View.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(textId);
        cancelButton.setOnClickListener(listener);
    }
}
