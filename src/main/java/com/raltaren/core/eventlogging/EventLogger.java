package com.raltaren.core.eventlogging;

import android.content.Context;
import android.os.AsyncTask;

import com.raltaren.core.entity.EnPublicationIssue;
import com.raltaren.core.service.NetServices;
import com.raltaren.core.util.APGLog;

import java.util.Date;

/**
 * Sends issue events to the publisher's server with PUT (NetServices.serverPUTLogEventURL). Events
 * go out one at a time, in the order they were logged, off the calling thread; an event the server
 * cannot be reached for is dropped.
 */
public class EventLogger {

	private final Context context;

	private EventLogger(Context context) {
		this.context = context;
	}

	/**
	 * A logger for the application of this context.
	 */
	public static EventLogger init(Context context) {
		return new EventLogger(context.getApplicationContext());
	}

	/**
	 * Logs that an event of this type (a LogEvent.EventType_ constant) happened now to the issue.
	 * Callers check first whether the issue's events are to be logged.
	 */
	public void logEventOfType(String eventType, EnPublicationIssue issue) {
		final LogEvent event = new LogEvent(eventType, issue, new Date());
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetServices.getInstance().serverPUTLogEventURL(context, event.toJSON());
				} catch (Exception e) {
					APGLog.e("EventLogger", "log event not sent: " + e);
				}
			}
		});
	}
}
