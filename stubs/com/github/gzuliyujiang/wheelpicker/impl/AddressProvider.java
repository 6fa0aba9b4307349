/* Stand-in for the AndroidPicker address picker (not served here): three wheels over the provinces, cities and counties of an asset. */
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/** The three levels of the address data. */
public class AddressProvider {
    final List<ProvinceEntity> provinces;

    public AddressProvider(List<ProvinceEntity> provinces) {
        this.provinces = provinces;
    }

    public List<ProvinceEntity> provideFirstData() {
        return provinces;
    }

    public List<CityEntity> linkageSecondData(int first) {
        return first < provinces.size() ? provinces.get(first).getCityList() : new ArrayList<>();
    }

    public List<?> linkageThirdData(int first, int second) {
        List<CityEntity> cities = linkageSecondData(first);
        return second < cities.size() ? cities.get(second).getCountyList() : new ArrayList<>();
    }

    static int indexOf(List<?> items, Object name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    public int findFirstIndex(Object name) {
        return indexOf(provinces, name);
    }

    public int findSecondIndex(int first, Object name) {
        return indexOf(linkageSecondData(first), name);
    }

    public int findThirdIndex(int first, int second, Object name) {
        return indexOf(linkageThirdData(first, second), name);
    }
}
