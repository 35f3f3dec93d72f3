package com.raltaren.core.quickaction;

import android.content.Context;
import android.view.WindowManager;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnNote;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.NoteEditView;

/**
 * Tablet note editor: a NoteEditView in a popup anchored to the note's icon on the page. The
 * caller saves or deletes the note from getNote() when the popup closes; the save button closes
 * it.
 */
public class QaNoteEdit extends BaseQuickAction {

	private NoteEditView noteEditView;

	/**
	 * @param isCreate true for a note just created, which opens with the keyboard shown
	 */
	public QaNoteEdit(Context context, EnNote note, boolean isCreate) {
		super(context);
		noteEditView = new NoteEditView(context, note, isCreate);
		// In the popup, saving is closing: the dismiss listener stores the note.
		dismissOnClick(noteEditView.findViewById(R.id.btn_save));
		setContentView(noteEditView, R.dimen.qa_note_edit_width);
		if (isCreate) {
			mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
	}

	/**
	 * The edited note, with the current text and a fresh date.
	 */
	public EnNote getNote() {
		return noteEditView.getNote();
	}
}
