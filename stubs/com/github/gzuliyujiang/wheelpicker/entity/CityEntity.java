/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.entity;

/** A city: its name and its parts. */
public class CityEntity {
    private String name;
    private final java.util.List<CountyEntity> countyList = new java.util.ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<CountyEntity> getCountyList() {
        return countyList;
    }

    @Override
    public String toString() {
        return name;
    }
}
