package com.raltaren.core.util;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import vn.obnonex.android.core.util.StringUtils;

/**
 * Utility for handling location.
 * 
 * 
 */
public final class LocationUtils {

	/**
	 * Determines whether one Location reading is better than the current Location fix.
	 * 
	 * @param location
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new one
	 * @return Whether the new Location is better than the current one.
	 */
	public static boolean isBetterLocation(final Location location, final Location currentBestLocation) {
		boolean result = false;
		// A missing reading on either side counts as better, including a null new location.
		if (currentBestLocation == null || location == null) {
			result = true;
		} else {
			// Check whether the new location fix is newer or older
			final long timeDelta = location.getTime() - currentBestLocation.getTime();
			// Two minutes in milliseconds
			final boolean isSignificantlyNewer = timeDelta > 120000L;
			// 120000 ms is two minutes.
			final boolean isSignificantlyOlder = timeDelta < -120000L;
			final boolean isNewer = timeDelta > 0;

			// If it's been more than two minutes since the
			// current location, use the new location
			// because the user has likely moved
			if (isSignificantlyNewer) {
				result = true;
				// If the new location is more than two minutes
				// older, it must be worse
			} else if (isSignificantlyOlder) {
				result = false;
			} else {

				// Check whether the new location fix is more or
				// less accurate
				final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				final boolean isLessAccurate = accuracyDelta > 0;
				final boolean isMoreAccurate = accuracyDelta < 0;
				// Only a radius more than 200 m worse counts as significantly less accurate.
				final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check if the old and new location are from
				// the same provider
				final boolean isFromSameProvider = isSameProvider(location.getProvider(),
						currentBestLocation.getProvider());

				// Determine location quality
				// using a combination of timeliness and accuracy
				if (isMoreAccurate) {
					result = true;
				} else if (isNewer && !isLessAccurate) {
					result = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Checks whether two providers are the same.
	 * 
	 * @param provider1
	 *            The first provider
	 * @param provider2
	 *            The second provider
	 * @return The status of providers
	 */
	private static boolean isSameProvider(final String provider1, final String provider2) {
		boolean result;
		// Two null providers count as the same provider.
		if (provider1 == null) {
			result = provider2 == null;
		} else {
			result = provider1.equals(provider2);
		}
		return result;
	}

	/**
	 * Check if provider is enabled
	 * 
	 * @param providerIn
	 *            The provider
	 * @param locationManager
	 *            The location manager
	 * @return The status of provider
	 */
	public static boolean isProviderEnabled(final String providerIn, final LocationManager locationManager) {
		boolean result = false;
		// A blank provider or null manager gives false, and so does any exception from the
		// manager.
		if (!StringUtils.isBlank(providerIn) && locationManager != null) {
			result = false;
			try {
				result = locationManager.isProviderEnabled(providerIn);
			} catch (final Throwable e) {
			}
		}
		return result;
	}

	/**
	 * Open location settings
	 * 
	 * @param context
	 *            The application context
	 * @return void
	 */
	public static void enableLocationSettings(final Context context) {
		if (context != null) {
			// NEW_TASK lets this start from a non-Activity context.
			final Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(settingsIntent);
		}
	}

	/**
	 * Get direction to a point.
	 * 
	 * @param scrlat
	 *            Source latitude.
	 * @param srclng
	 *            Source longitude.
	 * @param deslat
	 *            Destination latitude.
	 * @param deslng
	 *            Destination longitude.
	 * @param context
	 *            The application context.
	 * @return void
	 */
	public static void getDirectionOnMap(final double scrlat, final double srclng, final double deslat,
			final double deslng, final Context context) {

		if (context != null) {
			final StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("http://maps.google.com/maps?saddr=");
			// Java's double formatting always uses a dot, though tiny values print in exponent
			// form, for example 1.0E-4.
			strBuilder.append(scrlat).append(",").append(srclng);
			strBuilder.append("&daddr=").append(deslat).append(",").append(deslng);

			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strBuilder.toString()));
			// NEW_TASK lets this start from a non-Activity context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

	/**
	 * Get address from latitude and longitude
	 * 
	 * @param latitude
	 * @param longtitude
	 * @param ctx
	 * @return address after parse
	 */
	public static String getAddress(final double latitude, final double longtitude, final Context ctx) {
		try {
			// Geocoder does blocking I/O, so call this off the main thread. Only the first result
			// is used, with its lines joined by ", ". No result or an IOException gives null.
			final Geocoder gcd = new Geocoder(ctx, Locale.getDefault());
			final List<Address> addresses = gcd.getFromLocation(latitude, longtitude, 1);
			if (addresses.size() > 0) {
				final StringBuilder result = new StringBuilder();
				final Address add = addresses.get(0);
				final int maxIndex = add.getMaxAddressLineIndex();
				for (int x = 0; x <= maxIndex; x += 1) {
					if (x != 0) {
						result.append(",");
						result.append(" ");
					}
					result.append(add.getAddressLine(x));
				}
				return result.toString();
			}
		} catch (final IOException e) {
			return null;
		}
		return null;
	}

}
