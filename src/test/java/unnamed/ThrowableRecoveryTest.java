/*
 * Checks that ThrowableRecovery builds an IllegalStateException from a cause through each of four
 * constructor shapes, chosen by its first argument, and gives null when that number does not fit
 * the constructor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.IOException;

import org.junit.Test;

public class ThrowableRecoveryTest {
    @Test
    public void copiesThroughEachConstructorShapeOrGivesNull() throws Exception {
        IOException cause = new IOException("boom");
        Class<IllegalStateException> c = IllegalStateException.class;
        Throwable[] copies = {
                new ThrowableRecovery(0, c.getConstructor(String.class, Throwable.class)).invoke(cause),
                new ThrowableRecovery(1, c.getConstructor(Throwable.class)).invoke(cause),
                new ThrowableRecovery(2, c.getConstructor(String.class)).invoke(cause),
                new ThrowableRecovery(3, c.getConstructor()).invoke(cause)};
        // Shape 1 goes through IllegalStateException(Throwable), whose message is the cause's
        // toString; the no-argument shape has no message, yet every copy gets the same cause.
        String[] messages = {"boom", "java.io.IOException: boom", "boom", null};
        for (int i = 0; i < 4; i++) {
            assertEquals(c, copies[i].getClass());
            assertEquals(messages[i], copies[i].getMessage());
            assertSame(cause, copies[i].getCause());
        }
        assertNull(new ThrowableRecovery(1, c.getConstructor()).invoke(cause));
    }
}
