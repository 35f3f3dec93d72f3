/*
 * Shows the bookmarks of one issue, one inflated row per EnBookmark in list order, with a holder
 * kept in each row's tag so that recycled rows skip the view lookups.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnBookmark;

import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

public class BookmarksAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private String issueName;
    private List<EnBookmark> listBookmarks;

    public BookmarksAdapter(Context context, List<EnBookmark> listBookmarks, String issueName) {
        this.context = context;
        this.listBookmarks = listBookmarks;
        // Used as the row title whenever a bookmark's page title is blank.
        this.issueName = issueName;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listBookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return listBookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        BookmarkHolder holder = null;
        EnBookmark bm = listBookmarks.get(position);

        if (v == null) {
            v = inflater.inflate(R.layout.item_bookmark, parent, false);
            holder = new BookmarkHolder();
            holder.tvPageTitle = (TextView) v.findViewById(R.id.tvPageTitle);
            holder.tvPageNo = (TextView) v.findViewById(R.id.tvPageNo);
            holder.tvTimeBookmark = (TextView) v.findViewById(R.id.tvTimeBookmark);
            v.setTag(holder);
        } else {
            holder = (BookmarkHolder) v.getTag();
        }
        // A blank page title falls back to the issue name passed to the constructor.
        if (StringUtils.isBlank(bm.getPageTitle()))
            holder.tvPageTitle.setText(this.issueName);
        else
            holder.tvPageTitle.setText(bm.getPageTitle());
        // Page numbers are stored from zero and shown from one, so page 0 displays as "1".
        holder.tvPageNo.setText((bm.getPageNo() + 1) + "");
        holder.tvTimeBookmark.setText(bm.getDateTime());
        return v;
    }

    /**
     * Caches the three text views of a row so that findViewById runs only when a row is first
     * inflated.
     */
    private class BookmarkHolder {
        public TextView tvPageTitle;
        public TextView tvPageNo;
        public TextView tvTimeBookmark;
    }

}
