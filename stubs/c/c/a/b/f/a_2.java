/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b.f;

import c.c.a.b.d.b_2;
import c.c.a.b.d.c_2;
import c.c.a.b.d.e_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses [{name, city: [{name, area: [name]}]}]. */
public class a_2 {
    public List<e_2> a(String json) {
        List<e_2> provinces = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.getJSONObject(i);
                e_2 province = new e_2();
                province.b = p.getString("name");
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    b_2 city = new b_2();
                    city.b = c.getString("name");
                    JSONArray areas = c.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        c_2 county = new c_2();
                        county.b = areas.getString(k);
                        city.c.add(county);
                    }
                    province.c.add(city);
                }
                provinces.add(province);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return provinces;
    }
}
