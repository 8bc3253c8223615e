/*
 * Shows a paged list of notices whose bodies expand and collapse in place. onPageLoaded replaces
 * or extends the news list and redraws it. getView fills title, formatted time and HTML content,
 * and shows or hides the body, divider and arrow from each entry's own visible flag. Tapping a
 * title flips that flag and redraws, so the open or closed state lives in the data entry rather
 * than in the recycled row view.
 */
package com.beltaro.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.shizhefei.mvc.ListDataAdapter;
import com.beltaro.R;
import com.beltaro.model.DiscoverNoteModel;
import com.beltaro.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页公告列表Adapter
 *
 */
public class DiscoverNoteAdapter extends BaseAdapter implements ListDataAdapter<DiscoverNoteModel> {
    /**
     * Starts empty and is never null, so getCount is 0 before the first page.
     */
    private List<DiscoverNoteModel.NewsEntity> news = new ArrayList<DiscoverNoteModel.NewsEntity>();

    private LayoutInflater inflater;
    private DiscoverNoteModel model = null;

    @Override
    public Object getItem(int i) {
        return getNews(i);
    }

    public DiscoverNoteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return news.size();
    }

    public DiscoverNoteModel.NewsEntity getNews(int i) {
        return news.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are simply positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_discover_note, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final DiscoverNoteModel.NewsEntity model = getNews(i);
        holder.tvTitle.setText(model.getTitle());
        // The raw creation time is parsed and then re-formatted for display by TimeFormatter.
        holder.tvTime.setText(TimeFormatter.format(TimeFormatter.parse(model.getCreateTime())));
        // Content is rendered as HTML, so tags in the text become styling rather than showing
        // literally.
        holder.tvContent.setText(Html.fromHtml(model.getContent()));
        // Both branches set all three views, so a recycled row never keeps the previous entry's
        // expanded state.
        if (model.isVisible()) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.ic_more_up);
        } else {
            holder.tvContent.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.ivArrow.setImageResource(R.drawable.ic_more_down);
        }

        // A new listener per bind ties the title tap to the entry now in this row.
        holder.llTitle.setOnClickListener(new NoteToggleListener(model));
        return view;
    }

    @Override
    public void onPageLoaded(DiscoverNoteModel data, boolean isDown2Refresh) {
        // A pull-down refresh replaces the list; any other page is appended.
        if (isDown2Refresh) {
            news.clear();
        }
        model = data;
        news.addAll(data.getNews());
        notifyDataSetChanged();
    }

    class ViewHolder {
        @Bind(R.id.ll_title)
        LinearLayout llTitle;

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.tv_time)
        TextView tvTime;

        @Bind(R.id.tv_content)
        TextView tvContent;

        @Bind(R.id.iv_arrow)
        ImageView ivArrow;

        @Bind(R.id.line)
        View line;

        ViewHolder(View view) {
            // Fills every @Bind field from the inflated row before getView uses them.
            ButterKnife.bind(this, view);
        }
    }

    private class NoteToggleListener implements View.OnClickListener {
        private DiscoverNoteModel.NewsEntity note;

        public NoteToggleListener(DiscoverNoteModel.NewsEntity model) {
            note = model;
        }

        @Override
        public void onClick(View v) {
            // Each tap inverts the entry's visible flag; notifyDataSetChanged only asks for a
            // redraw, and the rows are rebuilt on a later layout pass after the flag has already
            // flipped.
            if (note.isVisible()) {
                notifyDataSetChanged();
                note.setVisible(false);
            } else {
                notifyDataSetChanged();
                note.setVisible(true);
            }
        }
    }
}
