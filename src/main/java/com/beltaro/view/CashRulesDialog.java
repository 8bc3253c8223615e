/*
 * Shows a block of rule text in a dialog built from the cash_rules layout. The constructor only
 * stores the text and theme, and onCreate inflates the layout, makes the close icon dismiss the
 * dialog and puts the text into a scrollable view. A tap outside the dialog does not close it.
 */
package com.beltaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltaro.R;

public class CashRulesDialog extends Dialog {

    private ImageView closeView;
    private TextView contentView;
    private String rules = "";
    private Context context;

    public CashRulesDialog(Context context, String rules, int style) {
        super(context, style);
        this.context = context;
        this.rules = rules;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_rules);

        closeView = (ImageView) findViewById(R.id.img_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView = (TextView) findViewById(R.id.tv_notice_content);
        // ScrollingMovementMethod lets long rule text scroll inside the TextView itself, with no
        // surrounding ScrollView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setText(rules);


        setCanceledOnTouchOutside(false);

    }
}
