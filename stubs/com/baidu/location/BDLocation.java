/* Stand-in for the Baidu Location SDK's BDLocation: a device fix and the address of the nearest known place. */
package com.baidu.location;

/**
 * One fix, filled in directly by LocationClient; the address getters give null unless an address
 * was requested and a nearest place was found.
 */
public class BDLocation {

    double latitude;
    double longitude;
    String country;
    String countryCode;
    String province;
    String city;
    String cityCode;
    String district;
    String adCode;
    String street;
    String streetNumber;
    String locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
