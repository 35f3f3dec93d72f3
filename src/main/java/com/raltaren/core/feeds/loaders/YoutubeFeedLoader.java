/*
 * Loads videos from the YouTube GData JSON-C API for playlist, user-upload and channel sources.
 * doLoad builds the request URL from the type and the source's page URL, runs one GET and walks
 * data.items. Playlist entries wrap the video under "video", while upload entries are the video
 * itself. Each video becomes an item with its id, title, uploader, high-quality thumbnail and
 * upload date. A JSON or network error ends the loop and keeps the items already built. There is
 * no paging: setOffset does nothing.
 */
package com.raltaren.core.feeds.loaders;

import android.content.Context;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.util.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeFeedLoader extends FeedLoader
{

	public YoutubeFeedLoader(EnFeedSource feedSource, Context context)
	{
		// The type comes from the source, so one class serves all three YouTube kinds.
		super(FeedType.forValue(feedSource.getFeedType()), context);
		construct(feedSource);
	}

	@Override
	protected void construct(EnFeedSource feedSource)
	{
		fs = feedSource;
	}

	private String getUrlForPlaylist(String playlistId)
	{
		// alt=jsonc makes the reply wrap its results in data.items, which doLoad reads.
		return "https://gdata.youtube.com/feeds/api/playlists/" + playlistId + "?alt=jsonc&v=2";
	}

	private String getUrlForUser(String userName)
	{
		// Caps the reply at 20 uploads. Channels use this same endpoint, so their page URL must be
		// a user name.
		return "https://gdata.youtube.com/feeds/api/users/" + userName + "/uploads?max-results=20&v=2&alt=jsonc";
	}

	@Override
	public List<EnFeedItem> doLoad()
	{

		List<EnFeedItem> feedItems = new ArrayList<EnFeedItem>();

		String requestUrl = "";

		switch (getType())
        {
            case FEED_TYPE_YOUTUBE_PLAYLIST:
                requestUrl = getUrlForPlaylist(fs.getPageurl());
                break;
            case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
            case FEED_TYPE_YOUTUBE_CHANNEL:
                requestUrl = getUrlForUser(fs.getPageurl());
                break;
            default:
                break;
        }

		try
		{
			final HttpClient client = new DefaultHttpClient();
			final HttpUriRequest request = new HttpGet(requestUrl);
			final HttpResponse response = client.execute(request);
			final String jsonString = Utils.convertToString(response.getEntity().getContent());
			final JSONObject json = new JSONObject(jsonString);
			// A reply without data.items throws here and the load returns an empty list.
			final JSONArray jsonArray = json.getJSONObject("data").getJSONArray("items");

			for (int index = 0; index < jsonArray.length(); index++)
			{

                JSONObject jsonObject = null;

                switch (getType())
                {
                    case FEED_TYPE_YOUTUBE_PLAYLIST:
                        // A playlist entry holds the video one level down.
                        jsonObject = jsonArray.getJSONObject(index).getJSONObject("video");
                        break;
                    case FEED_TYPE_YOUTUBE_USERS_LATEST_VIDEOS:
                    case FEED_TYPE_YOUTUBE_CHANNEL:
                        jsonObject = jsonArray.getJSONObject(index);
                        break;
                    default:
                        break;
                }

				String id = jsonObject.getString("id");

				String title = jsonObject.getString("title");

				// The uploader's name becomes the item's name.
				String author = jsonObject.getString("uploader");

				// Read the player link (mobile, else default); the value is not used.
				try
                {
                    jsonObject.getJSONObject("player").getString("mobile");
                }
                catch (JSONException e)
                {
                    jsonObject.getJSONObject("player").getString("default");
                }

				// A missing thumbnail or other field throws out of the loop, keeping only the
				// items before this one.
				String thumbUrl = jsonObject.getJSONObject("thumbnail").getString("hqDefault");

				final EnFeedItem fi = new EnFeedItem();

				fi.setId(id);
				fi.setFeedType(fs.getFeedType());
				fi.setTitle(title);
				fi.setText("");
				fi.setName(author);
                fi.setImageUrl(thumbUrl);
				fi.setFeedSourceId(fs.getId());

				Date d = new Date();
				try
				{
					String date_str = jsonObject.getString("uploaded");
					// Only a trailing Z is replaced, since the Z pattern letter needs a numeric
					// offset. Example: 2013-05-10T20:56:14.000Z becomes
					// 2013-05-10T20:56:14.000+0000. A parse failure keeps the time of loading.
					date_str = date_str.replaceAll("Z$", "+0000");
					d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(date_str);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				fi.setDate(d);

				// The screen name is also set to the video id.
				fi.setScreenName(jsonObject.getString("id"));

				feedItems.add(fi);
			}
		}
		catch (final ClientProtocolException e)
		{
		}
		catch (final IOException e)
		{
		}
		catch (final JSONException e)
		{
		}

		return feedItems;
	}

	@Override
	public void setOffset(String pageAfter)
	{
	}
}
