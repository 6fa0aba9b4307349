/* Stand-in for the AndroidPicker address picker (not served here; the app calls its obfuscated members): three wheels over the provinces, cities and counties of an asset. */
package c.c.a.b.d;

/** A county: b its name. */
public class c_2 {
    public String b;

    @Override
    public String toString() {
        return b;
    }
}
