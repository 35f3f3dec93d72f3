package vn.prirarel;

import org.apache.commons.lang3.StringEscapeUtils;

public class HtmlEscapeHelper {

	public static String escape(String text) {
		return text == null ? null : StringEscapeUtils.escapeHtml4(text);
	}

	public static String toHtml(String text) {
		// Escaping runs first, so the inserted <br/> tags stay unescaped.
		return text == null ? null : escape(text).replace("\n", "<br/>");
	}

	public static String toPlainText(String html) {
		if (html == null) return null;
		// <br/> becomes a newline before the other tags are stripped. Unescaping runs last, so
		// "&lt;b&gt;" comes out as literal text rather than being removed as a tag.
		final String plain = html.replace("<br/>", "\n").replaceAll("<!--.*?-->|<[^>]+>", "");
		return unescape(plain);
	}

	public static String unescape(String text) {
		return text == null ? null : StringEscapeUtils.unescapeHtml4(text);
	}

}
