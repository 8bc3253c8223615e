/*
 * Puts a FourElementsFragment into R.id.frameLayout. It is built from the launching intent's
 * IsIvesting flag (default false) and its sourcePag string.
 */
package com.beltaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.beltaro.R;
import com.beltaro.baseclass.BaseActivity;
import com.beltaro.ui.fragment.FourElementsFragment;

public class FourElementsActivity extends BaseActivity {

    FourElementsFragment fragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_fragment);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        Intent intent = getIntent() ;

        fragment = FourElementsFragment.newInstance(intent.getBooleanExtra("IsIvesting", false),intent.getStringExtra("sourcePag"));
        // replace removes any fragment already in the container, so running onCreate again does
        // not stack a second copy.
        ft.replace(R.id.frameLayout, fragment);
        ft.commit();
    }

}
