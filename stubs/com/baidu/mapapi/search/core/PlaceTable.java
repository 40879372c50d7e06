/* Part of the Baidu LBS stand-ins (servers not served): the small place table that the POI, geocoder and location stand-ins answer from. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Answers from these eight places alone, where the SDK's searches ask Baidu's servers, so nothing
 * else is ever found or named.
 */
public final class PlaceTable {
    public static final class Place {
        public final String name, address, province, city, district, town, street, streetNumber, cityCode, adCode;
        /** BD09LL. */
        public final double latitude, longitude;

        private Place(String name, String province, String city, String district, String town, String street,
                      String streetNumber, String cityCode, String adCode, double latitude, double longitude) {
            this.name = name;
            this.address = district + street + streetNumber;
            this.province = province;
            this.city = city;
            this.district = district;
            this.town = town;
            this.street = street;
            this.streetNumber = streetNumber;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("杭州东站", "浙江省", "杭州市", "上城区", "彭埠街道", "天城路", "1号", "179", "330102", 30.297012, 120.219047),
            new Place("湖滨银泰in77", "浙江省", "杭州市", "上城区", "湖滨街道", "东坡路", "7号", "179", "330102", 30.263245, 120.169512),
            new Place("杭州大厦", "浙江省", "杭州市", "拱墅区", "武林街道", "武林广场", "1号", "179", "330105", 30.278731, 120.170218),
            new Place("浙江大学玉泉校区", "浙江省", "杭州市", "西湖区", "灵隐街道", "浙大路", "38号", "179", "330106", 30.269536, 120.129604),
            new Place("上海虹桥站", "上海市", "上海市", "闵行区", "新虹街道", "申贵路", "1500号", "289", "310112", 31.200412, 121.327309),
            new Place("东方明珠广播电视塔", "上海市", "上海市", "浦东新区", "陆家嘴街道", "世纪大道", "1号", "289", "310115", 31.245808, 121.506327),
            new Place("上海博物馆", "上海市", "上海市", "黄浦区", "南京东路街道", "人民大道", "201号", "289", "310101", 31.234617, 121.481906),
            new Place("静安寺", "上海市", "上海市", "静安区", "静安寺街道", "南京西路", "1686号", "289", "310106", 31.229621, 121.452118));

    private PlaceTable() {
    }

    /** The place closest to the point. */
    public static Place nearest(double latitude, double longitude) {
        // A point far from every entry still gets one of them, where the SDK's geocoder would
        // describe the point itself.
        LatLng point = new LatLng(latitude, longitude);
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = DistanceUtil.getDistance(point, new LatLng(place.latitude, place.longitude));
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** Places in the city (any city when empty; "杭州" finds "杭州市") whose name or address contains the keyword. */
    public static List<Place> search(String city, String keyword) {
        String key = keyword == null ? "" : keyword;
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            boolean inCity = city == null || city.isEmpty() || place.city.equals(city) || place.city.equals(city + "市");
            if (inCity && (place.name.contains(key) || place.address.contains(key))) {
                found.add(place);
            }
        }
        return found;
    }
}
