/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b.g;

import c.c.a.b.d.b_2;
import c.c.a.b.d.e_2;

import java.util.ArrayList;
import java.util.List;

/** The three levels of the address data. */
public class a_2 {
    final List<e_2> provinces;

    public a_2(List<e_2> provinces) {
        this.provinces = provinces;
    }

    public List<e_2> provideFirstData() {
        return provinces;
    }

    public List<b_2> linkageSecondData(int first) {
        return first < provinces.size() ? provinces.get(first).c : new ArrayList<>();
    }

    public List<?> linkageThirdData(int first, int second) {
        List<b_2> cities = linkageSecondData(first);
        return second < cities.size() ? cities.get(second).c : new ArrayList<>();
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
