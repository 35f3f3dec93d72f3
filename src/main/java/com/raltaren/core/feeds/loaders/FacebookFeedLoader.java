/*
 * Fetches one page of Facebook Graph data for a feed source and turns it into EnFeedItems. doLoad
 * picks a request URL by the loader's type (album photos, group feed or user posts), using the
 * source's page URL as the Graph object id. It runs one HTTP GET and hands the "data" array to
 * parseAlbumItems or parsePageItems. Album paging runs in a loop with the caller: the response's
 * "after" cursor is stored in the last item's name, and passing it to setOffset adds it to the
 * next album request. Network and JSON errors do not throw; the list returned is whatever was
 * assigned before the error.
 */
package com.raltaren.core.feeds.loaders;

import android.content.Context;
import android.net.Uri;

import com.raltaren.core.entity.EnFeedItem;
import com.raltaren.core.entity.EnFeedSource;
import com.raltaren.core.feeds.FeedLoader;
import com.raltaren.core.feeds.FeedType;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

import vn.obnonex.android.core.util.PreferenceManager;

public class FacebookFeedLoader extends FeedLoader
{

	/**
	 * Page size for album requests only; the group and user requests ask for a fixed 10.
	 */
	public static final int FACEBOOK_PAGE_LIMIT = 25;

	/**
	 * Paging cursor for albums. Empty means the first page, and only setOffset changes it.
	 */
	private String offset = "";

	public FacebookFeedLoader(EnFeedSource feedSource, Context context)
	{
		// The type comes from the source's stored value, so one class serves all three Facebook
		// source kinds.
		super(FeedType.forValue(feedSource.getFeedType()), context);
		construct(feedSource);
	}

	@Override
	protected void construct(EnFeedSource feedSource)
	{
		fs = feedSource;
	}

    private String getAccessToken()
    {
        // The token joins two stored preference values with "|". A missing entry becomes an empty
        // string, so the token can be as short as "|".
        PreferenceManager preferenceManager = new PreferenceManager(getContext());

        String mAccessToken = preferenceManager.getString("FACEBOOK_KEY", "");
        mAccessToken += "|";
        mAccessToken += preferenceManager.getString("FACEBOOK_SECRET_KEY", "");

        return mAccessToken;
    }

    public String getUrlForAlbum(String albumId)
    {
        // The requested fields "album" and "images" are exactly what parseAlbumItems reads.
        Uri.Builder builder = new Uri.Builder().scheme("https").authority("graph.facebook.com")
                .path("v2.0/" + albumId + "/photos").appendQueryParameter("fields", "album,images")
                .appendQueryParameter("limit", String.valueOf(FACEBOOK_PAGE_LIMIT))
                .appendQueryParameter("access_token", getAccessToken());

        // The "after" cursor is added only once setOffset has set a non-empty value; otherwise the
        // first page is fetched.
        if (!offset.equalsIgnoreCase(""))
            builder.appendQueryParameter("after", offset);

        Uri url = builder.build();
        return url.toString();
    }

	public String getUrlForGroupPosts(String groupId)
	{

		// Asks for the fields parsePageItems reads. There is no cursor, so only the first 10 posts
		// are ever returned.
		Uri url = new Uri.Builder().scheme("https").authority("graph.facebook.com").path("v2.0/" + groupId + "/feed")
				.appendQueryParameter("fields", "id,message,created_time").appendQueryParameter("limit", "10")
				.appendQueryParameter("access_token", getAccessToken()).build();
		return url.toString();
	}

	public String getUrlForUserPosts(String userId)
	{

		// Same shape as the group request, read from the user's posts edge, capped at 10 and with
		// no paging.
		Uri url = new Uri.Builder().scheme("https").authority("graph.facebook.com").path("v2.0/" + userId + "/posts")
				.appendQueryParameter("fields", "message,picture,created_time").appendQueryParameter("limit", "10")
				.appendQueryParameter("access_token", getAccessToken()).build();
		return url.toString();
	}

	@Override
	public List<EnFeedItem> doLoad()
	{
		List<EnFeedItem> feedItems = new ArrayList<EnFeedItem>();

		String requestUrl = "";

		// Any other type leaves requestUrl empty, and the guard below then returns an empty list.
		switch (getType())
        {
            case FEED_TYPE_FACEBOOK_PAGE_ALBUM:
                requestUrl = getUrlForAlbum(fs.getPageurl());
                break;
            case FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS:
                requestUrl = getUrlForGroupPosts(fs.getPageurl());
                break;
            case FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS:
                requestUrl = getUrlForUserPosts(fs.getPageurl());
                break;
        }

		if (requestUrl == null || requestUrl.isEmpty())
			return feedItems;

		try
        {
            try
            {
                final HttpClient client = new DefaultHttpClient();
                final HttpUriRequest request = new HttpGet(requestUrl);
                final HttpResponse response = client.execute(request);

                // The body is parsed whatever the HTTP status. A reply without a "data" array
                // makes getJSONArray throw, and the load ends in the JSONException handler with an
                // empty list.
                final String jsonString = Utils.convertToString(response.getEntity().getContent());

                final JSONObject json = new JSONObject(jsonString);
                final JSONArray jsonArray = json.getJSONArray("data");

                switch (getType())
                {
                    case FEED_TYPE_FACEBOOK_PAGE_ALBUM:
                        feedItems = parseAlbumItems(jsonArray);

                        // getJSONObject throws when "paging" is absent. Because feedItems is
                        // already set, the items are still returned, just without a cursor.
                        JSONObject jsonPaging = json.getJSONObject("paging");

                        // The cursor for the next page is kept in the name of the last item.
                        if (jsonPaging != null && jsonPaging.has("next") && jsonPaging.has("cursors")
                                && !feedItems.isEmpty())
                            {
                            JSONObject jsonCursor = jsonPaging.getJSONObject("cursors");
                            // Example: a page of three photos whose cursors.after is C gives the
                            // third item the name C. Calling setOffset(C) then fetches the page
                            // that follows it.
                            feedItems.get(feedItems.size() - 1).setName(jsonCursor.getString("after"));
                        }

                        break;
                    // Group and user posts share one parser.
                    case FEED_TYPE_FACEBOOK_PAGE_GROUP_POSTS:
                    case FEED_TYPE_FACEBOOK_PAGE_PUBLIC_POSTS:
                        feedItems = parsePageItems(jsonArray);
                        break;
                }

            }
            catch (final ClientProtocolException e)
            {
            }
        }
        catch (final IOException e)
        {
        }
        catch (JSONException e)
        {
            // Only JSON errors are logged; protocol and I/O errors end the load silently.
            APGLog.d("DRW", e.getMessage());
        }

		return feedItems;
	}

	/**
	 * Items without "images" are skipped. The remaining images are sorted by ascending height, so
	 * the first gives the thumbnail and the last the full-size URL. Example: heights 130, 720 and
	 * 480 sort to 130, 480, 720, so the 130 image is the thumb and the 720 image the full size. A
	 * missing "album" or "id" throws and abandons the whole page.
	 */
	private List<EnFeedItem> parseAlbumItems(JSONArray jsonArray) throws JSONException
	{

		List<EnFeedItem> feedItems = new ArrayList<EnFeedItem>();

		for (int index = 0; index < jsonArray.length(); index++)
		{

			final JSONObject jsonObject = jsonArray.getJSONObject(index);

			if (!jsonObject.has("images"))
				continue;

			final JSONArray imgArray = jsonObject.getJSONArray("images");
			String albumName = jsonObject.getJSONObject("album").getString("name");

			// Copied into a list because JSONArray cannot be sorted in place.
			ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>(imgArray.length());
			for (int i = 0; i < imgArray.length(); i++)
			{
				arrayList.add(imgArray.getJSONObject(i));
			}
			String id = jsonObject.getString("id");
			Collections.sort(arrayList, new ImgHeightComparator());
			String thumbUrl = arrayList.get(0).getString("source");
			String fullsizeUrl = arrayList.get(arrayList.size() - 1).getString("source");

			if (thumbUrl == null || fullsizeUrl == null)
				continue;

			final EnFeedItem fi = new EnFeedItem();

			fi.setId(id);
			fi.setFeedType(fs.getFeedType());
			// For album items the thumbnail URL is kept in the text field. A photo has no title:
			// an empty one, since the database reads the title back trimmed.
			fi.setTitle("");
			fi.setText(thumbUrl);
            fi.setImageUrl(fullsizeUrl);
			fi.setFeedSourceId(fs.getId());
			// The screen name carries the album's name.
			fi.setScreenName(albumName);

			feedItems.add(fi);
		}

		return feedItems;
	}

	/**
	 * Posts without a "message" (for example photo-only posts) are skipped. Each kept post gets
	 * the source's own square profile picture as its image, so all items share one image URL.
	 */
	private List<EnFeedItem> parsePageItems(JSONArray jsonArray) throws JSONException
	{

		List<EnFeedItem> feedItems = new ArrayList<EnFeedItem>();

		String gid = fs.getPageurl();

		for (int index = 0; index < jsonArray.length(); index++)
		{

			final JSONObject jsonObject = jsonArray.getJSONObject(index);

			if (!jsonObject.has("message"))
				continue;

			String date_str = jsonObject.getString("created_time");
			String message = jsonObject.getString("message");
			String id = jsonObject.getString("id");
			String thumbUrl = "http://graph.facebook.com/" + gid + "/picture?type=square";

			final EnFeedItem fi = new EnFeedItem();

			fi.setId(id);
			fi.setFeedType(fs.getFeedType());
			fi.setTitle("");
			fi.setText(message);
            fi.setImageUrl(thumbUrl);
			fi.setFeedSourceId(fs.getId());

			Date d = new Date();
			try
			{
				// The pattern wants a numeric zone such as +0000. A Graph time like
				// 2014-05-01T12:00:00+0000 parses, and any failure leaves the date as the time of
				// loading.
				d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(date_str);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			fi.setDate(d);

			feedItems.add(fi);
		}

		return feedItems;
	}

	/**
	 * Orders images by ascending "height". When lhs lacks a height both values stay 0 and they
	 * compare equal. When only rhs lacks one, h2 stays 0, so lhs sorts after it.
	 */
	private class ImgHeightComparator implements Comparator<JSONObject>
	{

		@Override
		public int compare(JSONObject lhs, JSONObject rhs)
		{
			int h1 = 0, h2 = 0;
			try
			{
				h1 = lhs.getInt("height");
				h2 = rhs.getInt("height");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			return h1 - h2;
		}
	}

	/**
	 * Only the album URL reads the offset. It stays set until changed, so set it back to "" to
	 * start again from the first page.
	 */
	@Override
	public void setOffset(String pageAfter)
	{
		this.offset = pageAfter;
	}
}
