/*
 * Builds Android dialogs for activities: alerts with an OK button, date pickers, yes/no and
 * OK/cancel confirmations, and single- and multi-choice lists. Button and item clicks are wired to
 * caller-supplied callback interfaces, and a callback passed as null is skipped, so that button
 * only closes the dialog. Every method returns the created Dialog without showing it, leaving the
 * caller to decide when to show it. The four getAlert builders are static, while the rest are
 * instance methods and need an instance. Button labels come from the app's string resources, and
 * most callbacks receive a fixed tag such as "Yes", "NO", "OK" or "Cancel".
 */
package vn.obnonex.android.core.gui.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.raltaren.core.R;

import java.util.Calendar;

import vn.obnonex.android.core.activities.BaseActivity;
import vn.obnonex.android.core.activities.BaseMapActivity;
import vn.obnonex.android.core.activities.BasePreferrenceActivity;
import vn.obnonex.android.core.interfaces.IOnDialogButtonClick;
import vn.obnonex.android.core.interfaces.IOnDialogMultiItemClick;
import vn.obnonex.android.core.interfaces.IOnItemClick;

public class AppDialogsCreator {
	/**
	 * The OK button calls the activity's own onAlertDialogClick rather than a separate callback,
	 * so the activity is the only listener.
	 */
	public static Dialog getAlert(String title,String message,final BaseActivity active){
		
		Dialog d=new AlertDialog.Builder(active)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				active.onAlertDialogClick();
			}
		})
		.create();
		return d;
	}
	
	/**
	 * Same as the overload above, but the message is a string resource ID, which the builder
	 * resolves.
	 */
	public static Dialog getAlert(String title,int messageID, final BaseActivity active){
		
		Dialog d=new AlertDialog.Builder(active)
		.setTitle(title)
		.setMessage(messageID)
		.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				active.onAlertDialogClick();
			}
		})
		.create();
		return d;
	}
	
	/**
	 * Unlike the two alerts above, OK goes to btnYesClick with the tag "Yes", and
	 * onAlertDialogClick is not called.
	 */
	public static Dialog getAlert(String title,int messageID,final BaseActivity active,final IOnDialogButtonClick btnYesClick){
		Dialog d=new AlertDialog.Builder(active)
		.setTitle(title)
		.setMessage(messageID)
		.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// With a null callback the press still closes the dialog, because AlertDialog
				// buttons dismiss it after their listener runs.
				if(btnYesClick!=null){
					btnYesClick.onClickEvent("Yes");
				}
			}
		})
		.create();
		return d;
	}
	
	/**
	 * Same as the overload above, but for a BaseMapActivity, which serves as the builder's
	 * context.
	 */
	public static Dialog getAlert(String title, int messageID,final BaseMapActivity active,final IOnDialogButtonClick btnYesClick){
		Dialog d=new AlertDialog.Builder(active)
		.setTitle(title)
		.setMessage(messageID)
		.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				if(btnYesClick!=null){
					btnYesClick.onClickEvent("Yes");
				}
			}
		})
		.create();
		return d;
	}
	
	/**
	 * The picker opens on today's month and day, backYear years earlier; for example, backYear 18
	 * starts it 18 years before the current year.
	 */
	public Dialog getDataTimePicker(BaseActivity activity, int backYear, DatePickerDialog.OnDateSetListener onSetClick){
		Calendar c  =  Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR) - backYear;  
		// Calendar.MONTH is zero-based, and DatePickerDialog also takes a zero-based month, so the
		// value is passed on unchanged.
		int cmonth= c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);
		Dialog d = new DatePickerDialog(activity, onSetClick,cyear, cmonth, cday);
		return d;
	}
	
	/**
	 * Opens on the date held in calendar. Only its year, month and day are read, and the
	 * zero-based month goes to DatePickerDialog as is.
	 */
	public Dialog getDataTimePicker(BaseActivity activity, Calendar calendar, DatePickerDialog.OnDateSetListener onSetClick){
		int cyear = calendar.get(Calendar.YEAR);
		int cmonth= calendar.get(Calendar.MONTH);
		int cday = calendar.get(Calendar.DAY_OF_MONTH);
		Dialog d = new DatePickerDialog(activity, onSetClick,cyear, cmonth, cday);
		return d;
	}
	
	/**
	 * Yes is the positive button and sends "Yes". No sits in the neutral slot and sends "NO" in
	 * capitals, so a listener comparing tags must match that case.
	 */
	public Dialog getConfirmDialog(BaseActivity activity,int titleResID,  int messageContentID, final IOnDialogButtonClick btnYesClick, final IOnDialogButtonClick  btnNoClick){
		Dialog d = new AlertDialog.Builder(activity)
		.setTitle(titleResID)
		.setMessage(messageContentID)
		.setPositiveButton(R.string.buttonYES, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				if(btnYesClick!=null)
					btnYesClick.onClickEvent("Yes");
			}
		})
			.setNeutralButton(R.string.buttonNO, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					if(btnNoClick != null)
						btnNoClick.onClickEvent("NO");
				}
			}
		).create();
		return d;
	}
	/**
	 * Built on a BasePreferrenceActivity rather than a BaseActivity. Cancel is the neutral button
	 * and sends "NO", and OK is positive and sends "Yes", the same tags getConfirmDialog uses.
	 */
	public Dialog getConfirmDialogOKCancel(BasePreferrenceActivity applicationSetting, int titleResID, int messageContentID, final IOnDialogButtonClick btnOKClick, final IOnDialogButtonClick btnCancelClick){
		Dialog d = new AlertDialog.Builder(applicationSetting)
		.setTitle(titleResID)
		.setMessage(messageContentID)
		.setNeutralButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(btnCancelClick != null)
					btnCancelClick.onClickEvent("NO");
				
			}
		})
		.setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					if(btnOKClick!=null)
						btnOKClick.onClickEvent("Yes");
				}
			}
		).create();
		return d;
	}
	
	public Dialog getConfirmDialog3(final BaseActivity active, String title, int resMessageID, final IOnDialogButtonClick btnYesClick, final IOnDialogButtonClick btnNoClick){
		// getString throws Resources.NotFoundException when the ID does not name a string
		// resource.
		String message =active.getResources().getString(resMessageID);
		return getConfirmDialog3(active, title, message, btnYesClick, btnNoClick);
	}
	/**
	 * Three buttons: Yes (positive) and No (neutral) pass an empty tag rather than a button name,
	 * so one listener shared by both cannot tell them apart by the tag. Cancel (negative) has no
	 * callback and only closes the dialog.
	 */
	public Dialog getConfirmDialog3(final BaseActivity active, String title, String resMessageID, final IOnDialogButtonClick btnYesClick, final IOnDialogButtonClick btnNoClick){
		Dialog d= new AlertDialog.Builder(active)
		.setTitle(title)
		.setMessage(resMessageID)
		.setPositiveButton(R.string.buttonYES, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				if(btnYesClick != null)
					btnYesClick.onClickEvent("");
			}
		})
		.setNeutralButton(R.string.buttonNO, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(btnNoClick != null)
					btnNoClick.onClickEvent("");
			}
		})
		.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				/* User clicked Cancel */
			}
		}).create();
		return d;
	}

	/**
	 * checkedItems gives the starting tick state of each entry in data and must match its length.
	 * Each tick or untick goes to onSelected at once with the item index and new state, while Save
	 * and Cancel report "OK" and "Cancel" only when pressed.
	 */
	public Dialog getMultiChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data, boolean[] checkedItems,
			final IOnDialogMultiItemClick onSelected, final IOnDialogButtonClick onSaveClick, final IOnDialogButtonClick onCancelClick) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
				.setMultiChoiceItems(data, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
					// whichButton here is the index of the toggled entry in data, not a button.
					public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
						if(onSelected != null)
							onSelected.onClick(whichButton, isChecked);
						
					}
				}).setPositiveButton(R.string.str_save,  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(onSaveClick != null)
							onSaveClick.onClickEvent("OK");
						
					}
				}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(onCancelClick != null)
							onCancelClick.onClickEvent("Cancel");
						
					}
				}).create();
		return d;
	}
	

	/**
	 * Same list as above with only an OK button reporting "OK". Closing the dialog any other way
	 * fires no callback.
	 */
	public Dialog getMultiChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data, boolean[] checkedItems,
			final IOnDialogMultiItemClick onSelected, final IOnDialogButtonClick onOKClick) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
				.setMultiChoiceItems(data, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
						if(onSelected != null)
							onSelected.onClick(whichButton, isChecked);
						
					}
				}).setPositiveButton(R.string.buttonOK,  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if(onOKClick != null)
							onOKClick.onClickEvent("OK");
						
					}
				}).create();
		return d;
	}
	
	/**
	 * The first entry starts selected. A tap reports the entry's index to onSelected at once and
	 * leaves the dialog open, and OK then reports "OK", so the caller must keep the last index
	 * itself.
	 */
	public Dialog getSignleChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, 0, new DialogInterface.OnClickListener() {
			// whichButton is the index of the tapped entry in data.
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).create();
		return d;
	}

	/**
	 * Same as the overload above, but starts on selectedPosistion; -1 shows no entry checked.
	 */
	public Dialog getSignleChoiceDialog(final BaseActivity active, int selectedPosistion, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, selectedPosistion, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).create();
		return d;
	}

	
	/**
	 * A list with no buttons, starting on the first entry. Since a tap does not close it, it stays
	 * open until the caller dismisses it or the user cancels it.
	 */
	public Dialog getSignleChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).create();
		return d;
	}
	
	/**
	 * Same as the overload above, but the caller chooses the starting selection through position.
	 */
	public Dialog getSignleChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, int position) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, position, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).create();
		return d;
	}

	/**
	 * BaseMapActivity version with OK and Cancel buttons, which report "OK" and "Cancel". The
	 * first entry starts selected.
	 */
	public Dialog getSignleChoiceDialog(final BaseMapActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick, final IOnDialogButtonClick onCancelClick) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onCancelClick != null)
					onCancelClick.onClickEvent("Cancel");
			}
		}).create();
		return d;
	}
	
	/**
	 * As above, but the starting selection comes from position.
	 */
	public Dialog getSignleChoiceDialog(final BaseMapActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick, final IOnDialogButtonClick onCancelClick, int position) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, position, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onCancelClick != null)
					onCancelClick.onClickEvent("Cancel");
			}
		}).create();
		return d;
	}
	
	public Dialog getSignleChoiceDialog(final BaseMapActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();
		return d;
	}

	/**
	 * BaseActivity counterpart of the BaseMapActivity OK/Cancel list, starting on the first entry.
	 */
	public Dialog getSignleChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick, final IOnDialogButtonClick onCancelClick) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onCancelClick != null)
					onCancelClick.onClickEvent("Cancel");
			}
		}).create();
		return d;
	}
	
	/**
	 * As above, but the starting selection comes from position.
	 */
	public Dialog getSignleChoiceDialog(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick, final IOnDialogButtonClick onCancelClick,int position) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, position, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onCancelClick != null)
					onCancelClick.onClickEvent("Cancel");
			}
		}).create();
		return d;
	}
	
	/**
	 * Same as the overload above, but the negative button uses the clear label. It still calls
	 * onCancelClick with the tag "Cancel", so only the callback the caller passes tells Clear
	 * apart.
	 */
	public Dialog getSignleChoiceDialogWithClearBtn(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick, final IOnDialogButtonClick onCancelClick,int position) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, position, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).setNegativeButton(R.string.str_clear, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onCancelClick != null)
					onCancelClick.onClickEvent("Cancel");
				
			}
		}).create();
		return d;
	}
	
	
	/**
	 * Matches the position-taking BaseActivity OK/Cancel overload in labels, callbacks and tags.
	 */
	public Dialog getSignleChoiceDialogWithCancelBtn(final BaseActivity active, int stringTitleResID, String[] data,
			final IOnItemClick onSelected, final IOnDialogButtonClick onOkClick, final IOnDialogButtonClick onCancelClick,int position) {
		Dialog d = new AlertDialog.Builder(active).setTitle(stringTitleResID)
		.setSingleChoiceItems(data, position, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onSelected != null)
					onSelected.onClick(whichButton);
				
			}
		}).setPositiveButton(R.string.buttonOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onOkClick != null)
					onOkClick.onClickEvent("OK");
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(onCancelClick != null)
					onCancelClick.onClickEvent("Cancel");
			}
		}).create();
		return d;
	}
}
