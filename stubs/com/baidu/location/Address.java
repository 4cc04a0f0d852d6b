// Plain stand-in for the Baidu location SDK's Address (SDK not served): the address of a fix.
package com.baidu.location;

public final class Address {
    public final String country;
    public final String province;
    public final String city;
    public final String cityCode;
    public final String district;
    public final String street;
    public final String adcode;
    public final String address;

    private Address(Builder b) {
        country = b.country;
        province = b.province;
        city = b.city;
        cityCode = b.cityCode;
        district = b.district;
        street = b.street;
        adcode = b.adcode;
        address = b.address;
    }

    public static class Builder {
        private String country, province, city, cityCode, district, street, adcode, address;

        public Builder country(String v) { country = v; return this; }

        public Builder province(String v) { province = v; return this; }

        public Builder city(String v) { city = v; return this; }

        public Builder cityCode(String v) { cityCode = v; return this; }

        public Builder district(String v) { district = v; return this; }

        public Builder street(String v) { street = v; return this; }

        public Builder adcode(String v) { adcode = v; return this; }

        public Builder address(String v) { address = v; return this; }

        public Address build() { return new Address(this); }
    }
}
