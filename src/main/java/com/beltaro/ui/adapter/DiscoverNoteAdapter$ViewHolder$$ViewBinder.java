/*
 * Fills a DiscoverNoteAdapter.ViewHolder's six view fields from a row view by resource id and
 * clears them on unbind.
 */
package com.beltaro.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltaro.R;

public class DiscoverNoteAdapter$ViewHolder$$ViewBinder<T extends DiscoverNoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws if its id is missing from the row layout, and castView
        // converts the found View to the field's declared widget type.
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        // line is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.line = view;
    }

    @Override
    public void unbind(final T target) {
        // Nulling every field releases the holder's hold on the row's views.
        target.llTitle = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.ivArrow = null;
        target.line = null;
    }
}
