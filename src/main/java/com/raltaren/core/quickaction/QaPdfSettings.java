package com.raltaren.core.quickaction;

import android.content.Context;

import com.raltaren.core.R;
import com.raltaren.core.view.BaseQuickAction;
import com.raltaren.core.view.PDFSettingsView;

/**
 * Tablet reader settings (active areas, page animation): a PDFSettingsView in a popup under the
 * settings button. The view stores each choice at once; the caller redraws the document when the
 * popup closes, which the done button does.
 */
public class QaPdfSettings extends BaseQuickAction {

	public QaPdfSettings(Context context) {
		super(context);
		PDFSettingsView settingsView = new PDFSettingsView(context);
		dismissOnClick(settingsView.findViewById(R.id.btn_done));
		setContentView(settingsView, R.dimen.qa_pdf_settings_width);
	}
}
