/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b.d;

/** A province: b its name, c its parts. */
public class e_2 {
    public String b;
    public java.util.List<b_2> c = new java.util.ArrayList<>();

    @Override
    public String toString() {
        return b;
    }
}
