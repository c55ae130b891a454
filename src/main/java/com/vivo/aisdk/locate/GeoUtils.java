/*
 * Converts between coordinates and addresses through the platform Geocoder, and measures the
 * distance between two points. Every coordinate-to-address lookup ends in queryAddress. It checks
 * the range, then a bounded soft-referenced cache keyed by default language and coordinates, and
 * only then calls the Geocoder with the context from SdkGlobalHolder. Only the first result is
 * cached and returned. Name lookups skip the cache. Bad input or failed lookups give null, or
 * infinity for distance.
 */
package com.vivo.aisdk.locate;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.vivo.aisdk.SdkGlobalHolder;
import com.vivo.aisdk.support.LogUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GeoUtils {
    private static final String TAG = "GeoUtils";
    /**
     * Limit on cache size: the put that would make 201 entries evicts the entry inserted earliest.
     */
    private static final int MAX_CACHE_SIZE = 200;
    // Reverse-geocoding cache keyed by language and coordinates, evicting the eldest entry once full
    private static final HashMap<String, SoftReference<Address>> addressCache = new LinkedHashMap<String, SoftReference<Address>>(200) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Address>> eldest) {
            // Called after each put. The LinkedHashMap keeps insertion order, so a cache hit does
            // not protect an entry from eviction.
            return size() > MAX_CACHE_SIZE;
        }
    };

    /**
     * Takes longitude before latitude. The call to Location.distanceBetween below swaps them into
     * latitude-first order. The result is in meters, widened from float.
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        LogUtils.d(TAG, "getDistance");
        if (lat1 < -90.0d || lat1 > 90.0d || lat2 < -90.0d || lat2 > 90.0d) {
            LogUtils.e(TAG, "getDistance error Lat illegal");
            return Double.POSITIVE_INFINITY;
        } else if (lon1 < -180.0d || lon1 > 180.0d || lon2 < -180.0d || lon2 > 180.0d) {
            LogUtils.e(TAG, "getDistance error Lon illegal");
            return Double.POSITIVE_INFINITY;
        } else if (lon1 == lon2 && lat1 == lat2) {
            return 0.0d;
        } else {
            float[] results = new float[1];
            Location.distanceBetween(lat1, lon1, lat2, lon2, results);
            return results[0];
        }
    }

    public static String getLocalityByBD09(double lat, double lon) {
        Address address = getAddressByBD09(lat, lon);
        if (address != null) {
            String loc = address.getLocality();
            // An empty locality is returned as null, so callers only need a null check.
            if (!TextUtils.isEmpty(loc)) {
                return loc;
            }
        }
        return null;
    }

    public static Address getAddress(double lat, double lon) {
        LogUtils.d(TAG, "toAddr");
        return queryAddress(lat, lon, 1);
    }

    public static Address getAddressByBD09(double lat, double lon) {
        LogUtils.d(TAG, "toAddrByBD09");
        // Asks for up to 14 results, but only the first is kept. The cache key does not include
        // maxResult, so an address cached by getAddress for the same coordinates is returned here
        // unchanged.
        return queryAddress(lat, lon, 14);
    }

    public static String getAddressLine(double lat, double lon) {
        LogUtils.d(TAG, "loc2Name");
        Address addr = getAddress(lat, lon);
        if (addr != null) {
            return addr.getAddressLine(0);
        }
        return null;
    }

    public static String getLocality(double lat, double lon) {
        Address addr = getAddress(lat, lon);
        if (addr != null) {
            String loc = addr.getLocality();
            if (!TextUtils.isEmpty(loc)) {
                return loc;
            }
        }
        return null;
    }

    private static Address queryAddress(double lat, double lon, int maxResult) {
        LogUtils.d(TAG, "toAddr maxResult = " + maxResult);
        Address address = null;
        List<Address> addrList = null;
        if (lat < -90.0d || lat > 90.0d) {
            LogUtils.e(TAG, "toAddr error Lat == " + lat);
            return null;
        } else if (lon < -180.0d || lon > 180.0d) {
            LogUtils.e(TAG, "toAddr error Lon == " + lon);
            return null;
        } else {
            // Builds the key from language and raw coordinates. For example, "en", 22.5 and 114.0
            // give "enLat22.5Lon114.0". After the default locale changes, lookups miss the cache
            // and query again in the new language.
            StringBuilder sb = new StringBuilder();
            sb.append(Locale.getDefault().getLanguage());
            sb.append("Lat");
            sb.append(lat);
            sb.append("Lon");
            sb.append(lon);
            String addrKey = sb.toString();
            SoftReference<Address> addrValue = addressCache.get(addrKey);
            if (addrValue != null) {
                // The garbage collector may have cleared the soft reference. The lookup then falls
                // through to a fresh geocode, and the cleared entry stays in the map until it is
                // overwritten or evicted.
                Address addr = addrValue.get();
                if (addr != null) {
                    return addr;
                }
            }
            Geocoder geocoder = new Geocoder(SdkGlobalHolder.getInstance().getContext(), Locale.getDefault());
            // Either exception leaves addrList null. Nothing is cached and the method returns
            // null.
            try {
                addrList = geocoder.getFromLocation(lat, lon, maxResult);
            } catch (IOException e) {
                LogUtils.e(TAG, "toAddr error!!" + e);
            } catch (IllegalArgumentException e2) {
                LogUtils.e(TAG, "toAddr error!!" + e2);
            }
            if (addrList != null && !addrList.isEmpty()) {
                addressCache.put(addrKey, new SoftReference<>(addrList.get(0)));
                address = addrList.get(0);
            }
            return address;
        }
    }

    public static Address getLocationByName(String locationName) {
        LogUtils.d(TAG, "name2Loc: " + locationName);
        if (TextUtils.isEmpty(locationName)) {
            return null;
        }
        List<Address> addressList = null;
        Geocoder geocoder = new Geocoder(SdkGlobalHolder.getInstance().getContext(), Locale.getDefault());
        try {
            // Asks for up to five candidates and returns the first. It has no cache, so each call
            // queries the Geocoder.
            addressList = geocoder.getFromLocationName(locationName, 5);
        } catch (IOException e) {
            LogUtils.e(TAG, "name2LocError" + e);
        }
        if (addressList == null || addressList.isEmpty() || addressList.size() <= 0) {
            LogUtils.i(TAG, "name2Loc: null");
            return null;
        }
        Address addr = addressList.get(0);
        logAddress(addr);
        return addr;
    }

    public static void logAddress(Address addr) {
        // Null-safe, so callers may pass a lookup result without checking it first.
        if (addr == null) {
            LogUtils.d(TAG, "addr is null.");
            return;
        }
        LogUtils.i(TAG, addr.getFeatureName() + ", " + addr.getLocality() + ", " + addr.getAdminArea() + ", " + addr.getCountryName());
        LogUtils.i(TAG, "locale:" + addr.getLocale().getDisplayName() + ", Premises:" + addr.getPremises() + ", Thoroughfare:" + addr.getThoroughfare() + ", SubThoroughfare:" + addr.getSubThoroughfare() + ", SubLocality:" + addr.getSubLocality() + ", SubAdminArea:" + addr.getSubAdminArea() + ", Url:" + addr.getUrl() + ", Longitude:" + addr.getLongitude() + ", Latitude:" + addr.getLatitude());
        for (int i = 0; i < addr.getMaxAddressLineIndex(); i++) {
            LogUtils.i(TAG, ("addrLine " + i + ":") + addr.getAddressLine(i));
        }
    }
}
