package com.raltaren.core.eventlogging;

import com.raltaren.core.entity.EnPublicationIssue;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One event about an issue, as sent to the publisher's server: its type, the issue and when it
 * happened. The device and publication travel in the request's URL.
 */
public class LogEvent {

	/** The reader closed the issue. */
	public static final String EventType_DocumentClosed = "DocumentClosed";
	/** The issue was removed from the device because it expired. */
	public static final String EventType_DocumentExpiredRemoved = "DocumentExpiredRemoved";

	private final String eventType;
	private final String issueID;
	private final Date date;

	public LogEvent(String eventType, EnPublicationIssue issue, Date date) {
		this.eventType = eventType;
		this.issueID = issue.getUniqueID();
		this.date = date;
	}

	/**
	 * The request body, for example
	 * {"event":"DocumentClosed","issue":"2024-03","date":"2024-03-04T10:15:00Z"}; the date is UTC.
	 */
	public String toJSON() throws JSONException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		JSONObject json = new JSONObject();
		json.put("event", eventType);
		json.put("issue", issueID);
		json.put("date", format.format(date));
		return json.toString();
	}
}
