/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.entity;

/** A county: its name. */
public class CountyEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
