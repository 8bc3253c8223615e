/*
 * Uses the show_fragment layout and puts a new DiscoverNoteFragment into its frameLayout
 * container; the activity does nothing else.
 */
package com.beltaro.ui.activity;

import android.os.Bundle;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.ui.fragment.DiscoverNoteFragment;

/**
 * The discover page's notice entry: hosts the notice list of DiscoverNoteFragment.
 */
public class DiscoverNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_fragment);
        // The replace runs on every onCreate. After a configuration change, a fresh fragment
        // therefore replaces the one the FragmentManager restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, new DiscoverNoteFragment()).commit();
    }
}
