/*
 * Shows a pull-to-refresh list of discover notes. onLazyLoad binds the layout, builds a
 * material-style header, and connects a PtrDataLoader to DiscoverNoteLoader as its data source and
 * DiscoverNoteAdapter for display, then starts the first refresh. onFragmentDestroyView cancels
 * loading before clearing the bound view.
 */
package com.beltaro.ui.fragment;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shizhefei.mvc.ListHelper;
import com.beltaro.R;
import com.beltaro.baseclass.BaseFragment;
import com.beltaro.util.DensityUtils;
import com.beltaro.loader.DiscoverNoteLoader;
import com.beltaro.model.DiscoverNoteModel;
import com.beltaro.ui.adapter.DiscoverNoteAdapter;
import com.beltaro.view.PlainLoadViewFactory;
import com.beltaro.widget.PtrDataLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

public class DiscoverNoteFragment extends BaseFragment {
    @Bind(R.id.ptrClassicFrameLayout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private ListHelper<DiscoverNoteModel> pageLoader;

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentLayout(R.layout.fragment_discover_note);
        ButterKnife.bind(this, getRootView());
        // The load-view factory is set on the ListHelper class before the loader below is created.
        ListHelper.setLoadViewFactory(new PlainLoadViewFactory());
        MaterialHeader header = new MaterialHeader(getAppContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and wraps its
        // height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dp2px(15.0F), 0, DensityUtils.dp2px(10.0F));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // Each refresh shows its loading state for at least 800 ms, and the header takes 800 ms to
        // close.
        mPtrFrameLayout.setLoadingMinTime(800);
        mPtrFrameLayout.setDurationToCloseHeader(800);
        mPtrFrameLayout.setHeaderView(header);
        // The header is both the shown header view and a UI handler, so it reacts to pull and
        // refresh state.
        mPtrFrameLayout.addPtrUIHandler(header);
        pageLoader = new PtrDataLoader<>(mPtrFrameLayout);
        pageLoader.setDataSource(new DiscoverNoteLoader(this));
        pageLoader.setAdapter(new DiscoverNoteAdapter(getActivity()));
        pageLoader.refresh();
    }

    @Override
    protected void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        // Loading is cancelled as the view goes away, before the bound layout field is cleared.
        pageLoader.cancel();
        ButterKnife.unbind(this);
    }
}
