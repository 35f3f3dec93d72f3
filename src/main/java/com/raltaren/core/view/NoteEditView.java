/*
 * A note editor that shows a note's date and text and hands the save tap to the PDF viewer
 * activity. When getNote is called, it writes the edited text and the current time back into the
 * note. Inside that activity it also flags the activity as being in note edit mode when it is
 * created.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.activity.AcPdfViewer;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.util.Utils;

import java.util.Date;

import vn.obnonex.android.core.gui.layout.BaseLinearLayout;

public class NoteEditView extends BaseLinearLayout implements View.OnClickListener{

	private boolean isCreateNote = false;
	private TextView tvNoteDateTime;
	private EditText etNoteEdit;
	private Button btnSave;
	private EnNote note;
	private View mRootView;
	private LayoutInflater inflater;
	
	/**
	 * Inflates nothing here; the inflater and the child views stay null unless the other
	 * constructor runs.
	 */
	public NoteEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NoteEditView(Context context, EnNote note, boolean isCreate) {
		super(context);
		this.note = note;
		this.isCreateNote = isCreate;
		// The inflater must exist before setRootViewId uses it, so it is assigned first.
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setRootViewId(R.layout.layout_note_edit);
		loadViews();	
		if(context instanceof AcPdfViewer){
			((AcPdfViewer)context).setInNoteEditView(true);
		}
	}
	
	public void setRootViewId(int layoutId){
		mRootView = (ViewGroup)inflater.inflate(layoutId, this, true);
	}

	private void loadViews() {
		tvNoteDateTime = (TextView)mRootView.findViewById(R.id.edt_note_datetime);
		etNoteEdit = (EditText)mRootView.findViewById(R.id.edt_note_edit);
		btnSave = (Button)mRootView.findViewById(R.id.btn_save);
		if(note != null){
			tvNoteDateTime.setText(note.getDateTime());
			etNoteEdit.setText(note.getNoteText());
		}
		
		btnSave.setOnClickListener(this);
	}
	
	public void setNote(EnNote note){
		this.note = note;
	}
	
	/**
	 * Overwrites the held note in place and stamps it with the current time, so every call changes
	 * the note's date even if the text is unchanged. The note must not be null.
	 */
	public EnNote getNote(){
		note.setNoteText(etNoteEdit.getText().toString());
		Date date = new Date();
		String dateStr = Utils.getDateString(date);
		note.setDateTime(dateStr);
		return note;
	}

	@Override
	public void onClick(View v) {
		//hide keyboard
		if(getContext() instanceof AcPdfViewer){
			((AcPdfViewer)getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			AcPdfViewer activity = (AcPdfViewer)getContext();
			activity.onUpdateNoteClick();
		}
	}
}
