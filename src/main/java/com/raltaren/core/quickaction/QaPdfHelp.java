package com.raltaren.core.quickaction;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.raltaren.core.R;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.view.AnimatedHelpView;
import com.raltaren.core.view.BaseQuickAction;

import vn.obnonex.android.core.util.PreferenceManager;

/**
 * Hint shown under the help button when the reader opens: its button starts the animated help,
 * and its check box stores "do_not_show_help" so the hint is not shown again.
 */
public class QaPdfHelp extends BaseQuickAction {

	public QaPdfHelp(final Context context) {
		super(context);
		View root = LayoutInflater.from(context).inflate(R.layout.qa_pdf_help, null);
		final PreferenceManager preferenceManager = new PreferenceManager(context);

		CheckBox chkDoNotShow = (CheckBox) root.findViewById(R.id.chk_do_not_show_help);
		chkDoNotShow.setChecked(preferenceManager.getBoolean("do_not_show_help", false));
		chkDoNotShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferenceManager.saveBoolean("do_not_show_help", isChecked);
			}
		});

		root.findViewById(R.id.btn_show_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Same start as the reader's help button: first page, full screen.
				DisplayMetrics metrics = LayoutUtils.getScreenDimension(context);
				new AnimatedHelpView(context, metrics.widthPixels, metrics.heightPixels, 0,
						preferenceManager.getBoolean("is_tablet", false)).show();
			}
		});
		setContentView(root, R.dimen.qa_pdf_help_width);
	}
}
