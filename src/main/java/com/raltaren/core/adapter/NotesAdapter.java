package com.raltaren.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnNote;

import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

/**
 * Lists the notes of one issue using the item_note layout: the note's text, its page and date.
 * The adapter shows the caller's list itself, so removals from it show after
 * notifyDataSetChanged().
 */
public class NotesAdapter extends ArrayAdapter<EnNote> {

    private String issueName;

    public NotesAdapter(Context context, List<EnNote> listNotes, String issueName) {
        super(context, R.layout.item_note, listNotes);
        this.issueName = issueName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_note, parent, false);
        }
        EnNote note = getItem(position);
        TextView tvNoteText = (TextView) v.findViewById(R.id.tvNoteText);
        // A note without text falls back to the issue name.
        tvNoteText.setText(StringUtils.isBlank(note.getNoteText()) ? issueName : note.getNoteText());
        // Page numbers are stored zero-based and shown one-based.
        ((TextView) v.findViewById(R.id.tvPageNo)).setText(String.valueOf(note.getPageNo() + 1));
        ((TextView) v.findViewById(R.id.tvTimeNote)).setText(note.getDateTime());
        return v;
    }
}
