/*
 * Checks that MdnsRecord.parse splits colon-separated instance names into service id, uuid, hash
 * and sequence, and that RecordMap finds records by full name and by service id plus uuid.
 */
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
        // The service id may itself contain a dot; the four colon-separated parts map in order.
        MdnsRecord record = MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:41");
        assertEquals("amzn.dmgr", record.serviceId);
        assertEquals("uuid-1", record.uuid);
        assertEquals("abc123", record.hash);
        assertEquals(41, record.sequence);
    }

    @Test
    public void rejectsNamesOutsideTheFormat() {
        // Rejected, each with null: three parts, an empty uuid, a sequence of 1000000, and a
        // non-numeric sequence.
        assertNull(MdnsRecord.parse("amzn.dmgr:uuid-1:abc123"));
        assertNull(MdnsRecord.parse("amzn.dmgr::abc123:1"));
        assertNull(MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:1000000"));
        assertNull(MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:x"));
    }

    @Test
    public void replacedRecordIsFoundUnderItsNewNameOnly() {
        RecordMap map = new RecordMap();
        MdnsRecord first = MdnsRecord.parse("amzn.dmgr:uuid-1:abc123:1");
        MdnsRecord second = MdnsRecord.parse("amzn.dmgr:uuid-1:def456:2");
        // Putting first in place of itself stores it; replacing it with second must drop the entry
        // under first's name.
        map.replaceRecord(first, first);
        map.replaceRecord(first, second);
        assertNull(map.getRecord("amzn.dmgr:uuid-1:abc123:1"));
        assertEquals(second, map.getRecord("amzn.dmgr:uuid-1:def456:2"));
        assertEquals(second, map.findRecord("amzn.dmgr", "uuid-1"));
        assertNull(map.findRecord("other.sid", "uuid-1"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyNameThrows() {
        // Unlike the malformed names above, the empty string throws instead of returning null.
        MdnsRecord.parse("");
    }
}
