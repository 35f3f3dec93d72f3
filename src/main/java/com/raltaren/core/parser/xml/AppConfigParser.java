/*
 * Acts as a SAX handler that copies typed values from an appConfig XML section into a
 * PreferenceManager. startElement turns on capture when appConfig opens and, inside that section,
 * records each child's type attribute. endElement trims the text gathered in the inherited sb
 * buffer, picks the preference key from the element name, and passes both to
 * putValueToPreferenceManager, which converts the text according to the recorded type. The flag,
 * the type and the buffer are shared state across these callbacks, so a value is saved only when
 * its start tag, with its type, has been seen inside an open appConfig element.
 */
package com.raltaren.core.parser.xml;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import vn.obnonex.android.core.data.parser.xml.BaseXMLParser;
import vn.obnonex.android.core.util.PreferenceManager;
import vn.obnonex.android.core.util.StringUtils;

public class AppConfigParser extends BaseXMLParser {

    /**
     * These constants serve as element names to match and, except for three entries in endElement,
     * as the preference keys the values are saved under.
     */
    public static final String TAG_KEY_PUBLICATION_ID = "KEY_PUBLICATION_ID";
    public static final String TAG_KEY_PUBLICATION_FOLDER = "KEY_PUBLICATION_FOLDER";
    public static final String TAG_KEY_PDF_LIB_ACTIVATION_COMPANY_NAME = "KEY_PDF_LIB_ACTIVATION_COMPANY_NAME";
    public static final String TAG_KEY_PDF_LIB_ACTIVATION_EMAIL = "KEY_PDF_LIB_ACTIVATION_EMAIL";
    public static final String TAG_KEY_PDF_LIB_ACTIVATION_SERIAL = "KEY_PDF_LIB_ACTIVATION_SERIAL";
    public static final String TAG_APPCONFIG = "appConfig";
    public static final String TAG_TARGET_WAS_SET = "TARGET_WAS_SET";
    public static final String TAG_DEVMODE_INCLUDED = "DEVMODE_INCLUDED";
    public static final String TAG_DEVMODE_UPLOAD_INCLUDED = "DEVMODE_UPLOAD_INCLUDED";
    public static final String TAG_APPSTORE_DEBUG_SANDBOX = "APPSTORE_DEBUG_SANDBOX";
    public static final String TAG_LOCAL_TEST = "LOCAL_TEST";
    public static final String TAG_SHOW_SERVER_URL = "SHOW_SERVER_URL";
    public static final String TAG_INCLUDE_SEARCH = "INCLUDE_SEARCH";
    public static final String TAG_INCLUDE_PWD_ENCRYPTION = "INCLUDE_PWD_ENCRYPTION";
    public static final String TAG_VERIFY_RECEIPT = "VERIFY_RECEIPT";
    public static final String TAG_CUSTOM_BUTTONS = "CUSTOM_BUTTONS";
    public static final String TAG_CUSTOM_BUTTON_TEXTCOLOR = "CUSTOM_BUTTON_TEXTCOLOR";
    public static final String TAG_CUSTOM_LABEL_TEXTCOLOR = "CUSTOM_LABEL_TEXTCOLOR";
    public static final String TAG_CUSTOM_REFRESH_INFO_BUTTONS = "CUSTOM_REFRESH_INFO_BUTTONS";
    public static final String TAG_CUSTOM_REFRESH_INFO_BUTTONS_HIDE_TEXT = "CUSTOM_REFRESH_INFO_BUTTONS_HIDE_TEXT";
    public static final String TAG_HIDE_LEFT_BUTTON = "HIDE_LEFT_BUTTON";
    public static final String TAG_CUSTOM_SOCIAL_SETUP = "CUSTOM_SOCIAL_SETUP";
    public static final String TAG_SUBSCRIPTION_LOGIN_ENABLED = "SUBSCRIPTION_LOGIN_ENABLED";
    public static final String TAG_PUSH_NOTIFICATIONS = "PUSH_NOTIFICATIONS";
    public static final String TAG_CUSTOM_DEV_ACTIVATION_URL = "CUSTOM_DEV_ACTIVATION_URL";
    public static final String TAG_CUSTOM_CONTACTBUTTON_URL = "CUSTOM_CONTACTBUTTON_URL";
    public static final String TAG_LANDSCAPE_FACING_PAGES_CONTENT_ALIGN_AT_SPREAD = "LANDSCAPE_FACING_PAGES_CONTENT_ALIGN_AT_SPREAD";
    public static final String TAG_PADCLOUD_ONLY_CLIENT = "PADCLOUD_ONLY_CLIENT";
    public static final String TAG_LOG_ALL_ISSUE_EVENTS = "LOG_ALL_ISSUE_EVENTS";
    public static final String TAG_GOOGLE_PLAY_SUBSCRIPTIONS_PURCHASE = "GOOGLE_PLAY_SUBSCRIPTIONS_PURCHASE";
    public static final String TAG_GOOGLE_PLAY_SUBSCRIPTIONID = "GOOGLE_PLAY_SUBSCRIPTIONID";
    public static final String TAG_DOCUMENT_ENCRYPTION_CLIENT = "DOCUMENT_ENCRYPTION_CLIENT";
    public static final String TAG_SUBSCRIBER_REGISTRATION_CODE = "SUBSCRIBER_REGISTRATION_CODE";
    public static final String TAG_GCM_SENDER_ID = "GCM_SENDER_ID";
    /** The Twitter and Facebook keys that the feed loaders read from the preferences of these names. */
    public static final List<String> TAGS_FEED_KEYS = Arrays.asList("TWITTER_CONSUMER_KEY", "TWITTER_SECRET_KEY",
            "TWITTER_ACCESS_TOKEN", "TWITTER_ACCESS_TOKEN_SECRET", "FACEBOOK_KEY", "FACEBOOK_SECRET_KEY");

    /**
     * The value of the type attribute picks the conversion and save method. Any other value, or a
     * missing attribute, leaves the element unsaved.
     */
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_TYPE_STRING = "string";
    private static final String ATTR_TYPE_LONG = "long";
    private static final String ATTR_TYPE_DOUBLE = "double";
    private static final String ATTR_TYPE_INT = "int";
    private static final String ATTR_TYPE_FLOAT = "float";
    private static final String ATTR_TYPE_BOOLEAN = "boolean";
    /**
     * This flag is true from the opening appConfig tag to its closing tag. It gates both the type
     * capture and every save, so elements outside that span are ignored.
     */
    private boolean isFindTagAppConfig = false;
    /**
     * Holds the type attribute of the most recently started element inside appConfig. It is null
     * when that attribute is absent and stays unchanged until the next start tag.
     */
    private String type;
    private PreferenceManager preferenceManager;

    public AppConfigParser(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    /**
     * Boolean, double, float, int and long values are saved only when the text is non-blank. Text
     * that does not parse makes valueOf throw NumberFormatException, which leaves endElement and
     * stops the parse. Boolean.valueOf treats anything other than "true", in any case, as false,
     * so "yes" is saved as false.
     */
    private void putValueToPreferenceManager(String key, String value) {
        if (ATTR_TYPE_BOOLEAN.equals(type)) {
            if (StringUtils.isNotBlank(value)) {
                preferenceManager.saveBoolean(key, Boolean.valueOf(value));
            }
        } else if (ATTR_TYPE_DOUBLE.equals(type)) {
            if (StringUtils.isNotBlank(value)) {
                preferenceManager.saveDouble(key, Double.valueOf(value));
            }
        } else if (ATTR_TYPE_FLOAT.equals(type)) {
            if (StringUtils.isNotBlank(value)) {
                preferenceManager.saveFloat(key, Float.valueOf(value));
            }
        } else if (ATTR_TYPE_INT.equals(type)) {
            if (StringUtils.isNotBlank(value)) {
                preferenceManager.saveInt(key, Integer.valueOf(value));
            }
        } else if (ATTR_TYPE_LONG.equals(type)) {
            if (StringUtils.isNotBlank(value)) {
                preferenceManager.saveLong(key, Long.valueOf(value));
            }
        } else if (ATTR_TYPE_STRING.equals(type)) {
            // String values are saved even when blank or empty, unlike the typed branches above.
            preferenceManager.saveString(key, value);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // A new buffer is created before each document so that text from an earlier parse cannot
        // leak into the first value.
        sb = new StringBuilder();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The appConfig name matches case-insensitively, and its own type attribute is never read.
        if (TAG_APPCONFIG.equalsIgnoreCase(localName)) {
            isFindTagAppConfig = true;
        } else {
            if (isFindTagAppConfig) {
                // Every start tag overwrites the type. With A typed int that contains a child
                // typed string before A's text 5, the value 5 for A is saved as a string.
                type = attributes.getValue(ATTR_TYPE);
            }
        }
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Text is read only after the closing tag, by which point every text chunk for the element
        // has been gathered in sb.
        if (isFindTagAppConfig) {
            // Names match case-insensitively, but the key saved is the constant, so a closing tag
            // written devmode_included is still stored under DEVMODE_INCLUDED.
            if (TAG_KEY_PUBLICATION_ID.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_KEY_PUBLICATION_ID, StringUtils.trim(sb.toString()));
            } else if (TAG_KEY_PUBLICATION_FOLDER.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_KEY_PUBLICATION_FOLDER, StringUtils.trim(sb.toString()));
            } else if (TAG_KEY_PDF_LIB_ACTIVATION_COMPANY_NAME.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_KEY_PDF_LIB_ACTIVATION_COMPANY_NAME, StringUtils.trim(sb.toString()));
            } else if (TAG_KEY_PDF_LIB_ACTIVATION_EMAIL.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_KEY_PDF_LIB_ACTIVATION_EMAIL, StringUtils.trim(sb.toString()));
            } else if (TAG_KEY_PDF_LIB_ACTIVATION_SERIAL.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_KEY_PDF_LIB_ACTIVATION_SERIAL, StringUtils.trim(sb.toString()));
            } else if (TAG_TARGET_WAS_SET.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_TARGET_WAS_SET, StringUtils.trim(sb.toString()));
            } else if (TAG_DEVMODE_INCLUDED.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_DEVMODE_INCLUDED, StringUtils.trim(sb.toString()));
            } else if (TAG_DEVMODE_UPLOAD_INCLUDED.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_DEVMODE_UPLOAD_INCLUDED, StringUtils.trim(sb.toString()));
            } else if (TAG_APPSTORE_DEBUG_SANDBOX.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_APPSTORE_DEBUG_SANDBOX, StringUtils.trim(sb.toString()));
            } else if (TAG_LOCAL_TEST.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_LOCAL_TEST, StringUtils.trim(sb.toString()));
            } else if (TAG_SHOW_SERVER_URL.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_SHOW_SERVER_URL, StringUtils.trim(sb.toString()));
            } else if (TAG_INCLUDE_SEARCH.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_INCLUDE_SEARCH, StringUtils.trim(sb.toString()));
            } else if (TAG_INCLUDE_PWD_ENCRYPTION.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_INCLUDE_PWD_ENCRYPTION, StringUtils.trim(sb.toString()));
            } else if (TAG_VERIFY_RECEIPT.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_VERIFY_RECEIPT, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_BUTTONS.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_BUTTONS, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_BUTTON_TEXTCOLOR.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_BUTTON_TEXTCOLOR, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_LABEL_TEXTCOLOR.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_LABEL_TEXTCOLOR, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_REFRESH_INFO_BUTTONS.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_REFRESH_INFO_BUTTONS, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_REFRESH_INFO_BUTTONS_HIDE_TEXT.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_REFRESH_INFO_BUTTONS_HIDE_TEXT, StringUtils.trim(sb.toString()));
            } else if (TAG_HIDE_LEFT_BUTTON.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_HIDE_LEFT_BUTTON, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_SOCIAL_SETUP.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_SOCIAL_SETUP, StringUtils.trim(sb.toString()));
            } else if (TAG_SUBSCRIPTION_LOGIN_ENABLED.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_SUBSCRIPTION_LOGIN_ENABLED, StringUtils.trim(sb.toString()));
            } else if (TAG_PUSH_NOTIFICATIONS.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_PUSH_NOTIFICATIONS, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_DEV_ACTIVATION_URL.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_DEV_ACTIVATION_URL, StringUtils.trim(sb.toString()));
            } else if (TAG_CUSTOM_CONTACTBUTTON_URL.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_CUSTOM_CONTACTBUTTON_URL, StringUtils.trim(sb.toString()));
            } else if (TAG_LANDSCAPE_FACING_PAGES_CONTENT_ALIGN_AT_SPREAD.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_LANDSCAPE_FACING_PAGES_CONTENT_ALIGN_AT_SPREAD, StringUtils.trim(sb.toString()));
            } else if (TAG_PADCLOUD_ONLY_CLIENT.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_PADCLOUD_ONLY_CLIENT, StringUtils.trim(sb.toString()));
            } else if (TAG_LOG_ALL_ISSUE_EVENTS.equalsIgnoreCase(localName)) {
                // These three tags are saved under camelCase keys rather than their tag names, so
                // a reader of the preferences must use those keys.
                putValueToPreferenceManager("logAllIssueEvents", StringUtils.trim(sb.toString()));
            } else if (TAG_GOOGLE_PLAY_SUBSCRIPTIONS_PURCHASE.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager("googlePlaySubscriptionsPurchase", StringUtils.trim(sb.toString()));
            } else if (TAG_GOOGLE_PLAY_SUBSCRIPTIONID.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager("googlePlaySubscriptionId", StringUtils.trim(sb.toString()));
            } else if (TAG_DOCUMENT_ENCRYPTION_CLIENT.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_DOCUMENT_ENCRYPTION_CLIENT, StringUtils.trim(sb.toString()));
            } else if (TAG_SUBSCRIBER_REGISTRATION_CODE.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_SUBSCRIBER_REGISTRATION_CODE, StringUtils.trim(sb.toString()));
            } else if (TAG_GCM_SENDER_ID.equalsIgnoreCase(localName)) {
                putValueToPreferenceManager(TAG_GCM_SENDER_ID, StringUtils.trim(sb.toString()));
            } else if (TAG_APPCONFIG.equalsIgnoreCase(localName)) {
                isFindTagAppConfig = false;
            } else if ("TEST_SERVER".equalsIgnoreCase(localName)) {
                putValueToPreferenceManager("TEST_SERVER", StringUtils.trim(sb.toString()));
            } else if (TAGS_FEED_KEYS.contains(localName.toUpperCase(Locale.ROOT))) {
                putValueToPreferenceManager(localName.toUpperCase(Locale.ROOT), StringUtils.trim(sb.toString()));
            }
        }
        // The buffer is cleared after every end tag, inside or outside appConfig, so each value
        // holds only the text since the previous closing tag.
        sb.setLength(0);
        super.endElement(uri, localName, qName);
    }

    @Override
    public void endDocument() throws SAXException {
        // Nothing is saved at the end of the document; all saving happens in endElement.
        super.endDocument();
    }
}
