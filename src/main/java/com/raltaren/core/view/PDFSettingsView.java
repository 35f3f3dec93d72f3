/*
 * Shows a settings panel from layout_pdf_viewer_settings and mirrors two stored integers into its
 * segmented radio groups: "show_active_areas" (0 off, 1 short, 2 long, default 1) and "FLIP_MODe"
 * (0 curl, 1 slide, default 0). Both constructors run loadViews, which checks the stored buttons
 * before attaching the listeners, so onCheckedChanged writes a preference only when the user
 * changes a setting.
 */
package com.raltaren.core.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltaren.core.R;

import vn.obnonex.android.core.gui.layout.BaseLinearLayout;
import vn.obnonex.android.core.util.PreferenceManager;

/**
 * The PDF Settings view
 * Shows settings for active areas and the page animation effect.
 *
 */
public class PDFSettingsView extends BaseLinearLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private SegmentedRadioGroup mShowActiveAreas;
	private SegmentedRadioGroup mPageAnimation;
    private LinearLayout mLayoutLogout;
    private Handler mHandler;
    private PreferenceManager mPreferenceManager;

	public PDFSettingsView(Context context) {
		super(context);
		loadViews();
	}

	public PDFSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadViews();
	}

	private void loadViews() {
		mHandler = new Handler();
		
		setContentView(R.layout.layout_pdf_viewer_settings);
		mPreferenceManager = new PreferenceManager(this.getContext());
		
		int showActiveAreas = mPreferenceManager.getInt("show_active_areas", 1);
        // The key string must match exactly the one written in onCheckedChanged, or the saved
        // choice would not be read back.
        int pageAnimation = mPreferenceManager.getInt("FLIP_MODe", 0);
        
        mShowActiveAreas	= (SegmentedRadioGroup) findViewById(R.id.sg_show_active_areas);
        mPageAnimation 		= (SegmentedRadioGroup) findViewById(R.id.sg_page_animation);
        mLayoutLogout	= (LinearLayout) findViewById(R.id.img_log_out_social_service);
        // The logout row is hidden here, although it still receives a click listener below.
        mLayoutLogout.setVisibility(View.GONE);
        
        // 0: off, 1: short, 2: long
        switch (showActiveAreas) {
    		case 0:
    			((RadioButton) findViewById(R.id.btn_off)).setChecked(true);
    			break;
    		case 1:
    			((RadioButton) findViewById(R.id.btn_short)).setChecked(true);
    			break;
    		case 2:
    			((RadioButton) findViewById(R.id.btn_long)).setChecked(true);
    			break;
        }
        
        // 0: curl, 1: slide
        switch(pageAnimation) {
        	case 0:
        		((RadioButton) findViewById(R.id.btn_curl)).setChecked(true);
        		break;
        	case 1:
        		((RadioButton) findViewById(R.id.btn_slide)).setChecked(true);
        		break;
        }
        
        // Attached after the setChecked calls, so the initial selection is not written back; a
        // stored value outside the listed cases leaves its group with no button checked.
        mShowActiveAreas.setOnCheckedChangeListener(this);
        mPageAnimation.setOnCheckedChangeListener(this);
        mLayoutLogout.setOnClickListener(this);
        initTwitter();
	}

    private void initTwitter(){

    }

	/**
	 * Inflates into this view with attachToRoot true, so findViewById on this view finds the
	 * layout's children.
	 */
	private void setContentView(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutId, this, true);
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		int viewId = radioGroup.getId();
		int checkedButtonId = radioGroup.getCheckedRadioButtonId();
    	// The group's view id tells the two settings apart, and the checked button's id decides
    	// the value stored under that setting's key.
    	if (R.id.sg_show_active_areas == viewId) {
    		if (R.id.btn_off == checkedButtonId) {
    			mPreferenceManager.saveInt("show_active_areas", 0);
    		} else if (R.id.btn_short == checkedButtonId) {
    			mPreferenceManager.saveInt("show_active_areas", 1);
    		} else if (R.id.btn_long == checkedButtonId) {
    			mPreferenceManager.saveInt("show_active_areas", 2);
    		}
    	} else if (R.id.sg_page_animation == viewId) {
    		if (R.id.btn_curl == checkedButtonId) {
    			mPreferenceManager.saveInt("FLIP_MODe", 0);
    		} else if (R.id.btn_slide == checkedButtonId) {
    			mPreferenceManager.saveInt("FLIP_MODe", 1);
    		}
    	}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(R.id.img_log_out_social_service == viewId){

		}
	}

}
