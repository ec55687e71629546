/*
 * Writes the detonator's simple data to a temporary JSON file and checks that the text begins with
 * SwitchStateDetonator at -1. It then walks the process's open descriptors under /proc/self/fd and
 * fails if any of them still resolves to that file.
 */
package fenviren.preui.agents;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class DetonatorTest {

    /** The save (F5 in a story) leaves no handle open on save.json. */
    @Test
    public void savingClosesTheFile() throws IOException {
        File save = File.createTempFile("save", ".json");
        save.deleteOnExit();
        Detonator.INSTANCE.serializeSimpleData(save);
        assertTrue(Files.readString(save.toPath()).startsWith("{\"SwitchStateDetonator\":-1,"));
        for (File fd : new File("/proc/self/fd").listFiles())
            if (fd.exists())
                assertNotEquals(save.getCanonicalFile(), fd.getCanonicalFile());
    }
}
