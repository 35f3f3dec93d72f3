/*
 * Holds the keys, option codes and defaults shared by classes that implement this interface, such
 * as the link click handler, which uses them unqualified. The notification flags are separate bits
 * meant to be combined with OR; for example, ringtone plus light gives 1 | 0x4 = 5, and none is 0.
 */
package vn.prirarel;

public interface Constants {

	public static final String FORMAT_PATTERN_TITLE = "[TITLE]";
	public static final String FORMAT_PATTERN_NAME = "[NAME]";
	public static final String FORMAT_PATTERN_TEXT = "[TEXT]";
	public static final String FORMAT_PATTERN_LINK = "[LINK]";

	public static final String VALUE_NONE = "none";
	
	/**
	 * Regex alternation of image extensions, grouped so it can be appended to a larger pattern; it
	 * matches lowercase extensions only unless the pattern is compiled case-insensitive.
	 */
	public static final String AVAILABLE_IMAGE_SHUFFIX = "(png|jpeg|jpg|gif|bmp)";

	public static final String EXTRA_ACCOUNT_ID = "account_id";
	public static final String EXTRA_STATUS_ID = "status_id";
	public static final String EXTRA_LIST_ID = "list_id";
	public static final String EXTRA_USER_ID = "user_id";
	
	public static final int VALUE_TAB_DIPLAY_OPTION_CODE_ICON = 1;
	public static final int VALUE_TAB_DIPLAY_OPTION_CODE_LABEL = 2;
	/**
	 * BOTH equals ICON | LABEL (1 | 2 = 3), so each part can be tested with a bitwise AND.
	 */
	public static final int VALUE_TAB_DIPLAY_OPTION_CODE_BOTH = 3;
	
	public static final int VALUE_LINK_HIGHLIGHT_OPTION_CODE_NONE = 0;
	public static final int VALUE_LINK_HIGHLIGHT_OPTION_CODE_HIGHLIGHT = 1;
	public static final int VALUE_LINK_HIGHLIGHT_OPTION_CODE_UNDERLINE = 2;
	/**
	 * BOTH equals HIGHLIGHT | UNDERLINE (1 | 2 = 3), and NONE is 0, so these codes also work as
	 * bit flags.
	 */
	public static final int VALUE_LINK_HIGHLIGHT_OPTION_CODE_BOTH = 3;

	public static final String VALUE_CARD_HIGHLIGHT_OPTION_BACKGROUND = "background";
	
	public static final int VALUE_NOTIFICATION_FLAG_NONE = 0;
	public static final int VALUE_NOTIFICATION_FLAG_RINGTONE = 1;
	public static final int VALUE_NOTIFICATION_FLAG_VIBRATION = 0x2;
	public static final int VALUE_NOTIFICATION_FLAG_LIGHT = 0x4;
	
	public static final String VALUE_COMPOSE_NOW_ACTION_COMPOSE = "compose";
	
	public static final String SHARED_PREFERENCES_NAME = "preferences";

	public static final String VALUE_THEME_FONT_FAMILY_REGULAR = "sans-serif";
	/**
	 * Each default points at a named value, so changing the default leaves the value constant
	 * unchanged.
	 */
	public static final String DEFAULT_THEME_FONT_FAMILY = VALUE_THEME_FONT_FAMILY_REGULAR;
	
	public static final String VALUE_THEME_NAME_TWIDERE = "twidere";
	public static final String DEFAULT_THEME = VALUE_THEME_NAME_TWIDERE;

	public static final String VALUE_THEME_BACKGROUND_DEFAULT = "default";
	public static final String DEFAULT_THEME_BACKGROUND = VALUE_THEME_BACKGROUND_DEFAULT;
	
	/**
	 * As an alpha, 0xa0 is 160 out of 255, about 63% opacity.
	 */
	public static final int DEFAULT_THEME_BACKGROUND_ALPHA = 0xa0;
	
	public static final int DEFAULT_DATABASE_ITEM_LIMIT = 100;
	public static final int DEFAULT_LOAD_ITEM_LIMIT = 20;
}
