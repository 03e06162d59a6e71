package app.jmdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdnsRecordTest {

    @Test
    public void parsesServiceIdUuidHashAndSequence() {
        MdnsRecord record = MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:41");
        assertEquals("amzn.dmgr", record.serviceId);
        assertEquals("uuid-1", record.uuid);
        assertEquals("abc123", record.hash);
        assertEquals(41, record.sequence);
    }

    @Test
    public void rejectsNamesOutsideTheFormat() {
        assertNull(MdnsRecord.parse("amzn.dmgr:uuid-1:abc123"));
        assertNull(MdnsRecord.parse("amzn.dmgr::abc123:1"));
        assertNull(MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:1000000"));
        assertNull(MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:x"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyNameThrows() {
        MdnsRecord.parse("");
    }
}
