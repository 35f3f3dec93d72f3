package com.raltaren.core.feeds.loaders;

import android.content.Context;

import android.util.Xml;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.Constants;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.feeds.FeedType;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads the items of an RSS 2.0 feed, read from the source's page URL.
 */
public class RssFeedLoader extends FeedLoader
{

	private static final String NS_MEDIA = "http://search.yahoo.com/mrss/";
	private static final String NS_DC = "http://purl.org/dc/elements/1.1/";

	/**
	 * pubDate forms (RFC 822), tried in turn; Z also reads zone names such as GMT.
	 */
	private static final String[] DATE_PATTERNS = { "EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z",
			"EEE, dd MMM yyyy HH:mm Z" };

	public RssFeedLoader(EnFeedSource feedSource, Context context)
	{
		// The type is always RSS here, whatever feed type the source itself records.
		super(FeedType.FEED_TYPE_RSS_FEED, context);
		construct(feedSource);
	}

	@Override
	protected void construct(EnFeedSource feedSource)
	{
		this.fs = feedSource;
	}

	/**
	 * One item per &lt;item&gt;: the id holds the item's link (its guid when it has no link),
	 * the title and text its title and description, the name its author (dc:creator or author)
	 * or else the channel title, and the image URL the first image enclosure or media:content,
	 * else its media:thumbnail. Missing texts are empty, since the database reads them back
	 * trimmed. An unreadable pubDate keeps the current time. A network or XML error ends the
	 * load and keeps the items read before it.
	 */
	@Override
	public List<EnFeedItem> doLoad()
	{
		List<EnFeedItem> feedItems = new ArrayList<EnFeedItem>();
		InputStream in = null;
		try
		{
			final HttpClient client = new DefaultHttpClient();
			final HttpResponse response = client.execute(new HttpGet(fs.getPageurl()));
			in = response.getEntity().getContent();

			final XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);

			String channelTitle = "";
			EnFeedItem fi = null;
			String link = "", guid = "", author = "", image = "", thumbnail = "";

			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				final String name = parser.getName();
				final String ns = parser.getNamespace();
				if (event == XmlPullParser.START_TAG)
				{
					if (fi == null)
					{
						if ("item".equals(name) && ns.isEmpty())
						{
							fi = new EnFeedItem();
							fi.setTitle("");
							fi.setText("");
							link = guid = author = image = thumbnail = "";
						}
						else if ("title".equals(name) && ns.isEmpty() && parser.getDepth() == 3)
						{
							channelTitle = parser.nextText().trim();
						}
					}
					else if (ns.isEmpty())
					{
						if ("title".equals(name))
							fi.setTitle(parser.nextText().trim());
						else if ("description".equals(name))
							fi.setText(parser.nextText().trim());
						else if ("link".equals(name))
							link = parser.nextText().trim();
						else if ("guid".equals(name))
							guid = parser.nextText().trim();
						else if ("author".equals(name))
							author = parser.nextText().trim();
						else if ("pubDate".equals(name))
							fi.setDate(parseDate(parser.nextText().trim()));
						else if ("enclosure".equals(name) && image.isEmpty())
							image = imageUrl(parser);
					}
					else if (NS_MEDIA.equals(ns))
					{
						if ("content".equals(name) && image.isEmpty())
							image = imageUrl(parser);
						else if ("thumbnail".equals(name) && thumbnail.isEmpty())
							thumbnail = nullToEmpty(parser.getAttributeValue(null, "url"));
					}
					else if (NS_DC.equals(ns) && "creator".equals(name) && author.isEmpty())
					{
						author = parser.nextText().trim();
					}
				}
				else if (event == XmlPullParser.END_TAG && fi != null && "item".equals(name) && ns.isEmpty())
				{
					fi.setId(link.isEmpty() ? guid : link);
					fi.setName(author.isEmpty() ? channelTitle : author);
					fi.setImageUrl(image.isEmpty() ? thumbnail : image);
					if (fi.getDate() == null)
						fi.setDate(new Date());
					fi.setFeedType(FeedType.FEED_TYPE_RSS_FEED.getValue());
					fi.setFeedSourceId(fs.getId());
					feedItems.add(fi);
					fi = null;
				}
			}
		}
		catch (final IOException e)
		{
		}
		catch (final XmlPullParserException e)
		{
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return feedItems;
	}

	/**
	 * The url of an enclosure or media:content when it is an image: its type or medium says so,
	 * or its path ends in an image extension. Empty otherwise.
	 */
	private static String imageUrl(XmlPullParser parser)
	{
		final String url = nullToEmpty(parser.getAttributeValue(null, "url"));
		final String type = nullToEmpty(parser.getAttributeValue(null, "type"));
		final String medium = nullToEmpty(parser.getAttributeValue(null, "medium"));
		if (type.startsWith("image/") || medium.equals("image")
				|| url.matches("(?i).*\\." + Constants.AVAILABLE_IMAGE_SHUFFIX + "(\\?.*)?"))
			return url;
		return "";
	}

	private static Date parseDate(String text)
	{
		for (String pattern : DATE_PATTERNS)
		{
			try
			{
				return new SimpleDateFormat(pattern, Locale.US).parse(text);
			}
			catch (ParseException e)
			{
			}
		}
		return null;
	}

	private static String nullToEmpty(String text)
	{
		return text != null ? text : "";
	}

	@Override
	public void setOffset(String pageAfter)
	{
	}
}
