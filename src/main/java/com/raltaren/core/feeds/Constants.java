/*
 * Shared string keys, an image extension pattern, and link highlight flags that combine bitwise,
 * so BOTH is HIGHLIGHT | UNDERLINE, which is 0x1 | 0x2, giving 0x3.
 */
package com.raltaren.core.feeds;

public interface Constants {
    String EXTRA_ACCOUNT_ID = "account_id";
    String EXTRA_LIST_ID = "list_id";
    String EXTRA_USER_ID = "user_id";
    String EXTRA_STATUS_ID = "status_id";
    String AVAILABLE_IMAGE_SHUFFIX = "(png|jpeg|jpg|gif|bmp)";

    final static int VALUE_LINK_HIGHLIGHT_OPTION_CODE_NONE = 0x0,
            VALUE_LINK_HIGHLIGHT_OPTION_CODE_HIGHLIGHT = 0x1, VALUE_LINK_HIGHLIGHT_OPTION_CODE_UNDERLINE = 0x2,
            VALUE_LINK_HIGHLIGHT_OPTION_CODE_BOTH = VALUE_LINK_HIGHLIGHT_OPTION_CODE_HIGHLIGHT
                    | VALUE_LINK_HIGHLIGHT_OPTION_CODE_UNDERLINE;

}
