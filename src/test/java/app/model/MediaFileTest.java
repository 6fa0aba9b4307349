/*
 * Checks that MediaFile.getFileType maps a name's suffix to a type number, and gives 1 to names
 * that match no set.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class MediaFileTest {

    private static int typeOf(String name) {
        return new MediaFile(new File("/sdcard/" + name)).getFileType();
    }

    @Test
    public void fileTypeFollowsTheSuffixSets() {
        // "Clip.MP4" gives 4, so suffix matching ignores case.
        assertEquals(4, typeOf("Clip.MP4"));
        assertEquals(3, typeOf("song.mp3"));
        assertEquals(2, typeOf("photo.jpg"));
        assertEquals(1, typeOf("notes.pdf"));
        assertEquals(1, typeOf("README"));
    }
}
