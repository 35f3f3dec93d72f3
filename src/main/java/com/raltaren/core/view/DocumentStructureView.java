/*
 * A list row view that inflates its own layout and forwards taps on its title area to a handler
 * set from outside. It passes the row itself rather than the tapped child, so the handler can read
 * the row's stored position.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raltaren.core.R;

public class DocumentStructureView extends LinearLayout {

	private OnClickListener onPageTitleHandler;
	private int position;
	
	public DocumentStructureView(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_document_structure, this, true);
		
		findViewById(R.id.lin_page_title).setOnClickListener(onThisItemClickListener);
	}
	
	public void setOnPageTitleHandler(OnClickListener clickHandler) {
		this.onPageTitleHandler = clickHandler;
	}
	
	//handle click event
	private OnClickListener onThisItemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			if(viewId == R.id.lin_page_title) {
				if(onPageTitleHandler != null) {
					// Passing this row instead of v lets the handler call getPosition. The tap is
					// dropped silently when no handler has been set.
					onPageTitleHandler.onClick(DocumentStructureView.this);
				}
			}
		}
	};

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
