/*
 * Groups a device record, one service description and a list of channel id strings into a value
 * with equality, hashing and a text form. equals, hashCode and toString all go through the three
 * members in the same order and treat a null member as absent. The class has no read or write of
 * its own. ServiceUpdatesClient.servicesUpdate writes instances field by field using the
 * descriptors declared here.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;
import org.apache.commons.lang.builder.HashCodeBuilder;

import java.io.Serializable;
import java.util.List;

public final class ServiceEndpointData implements Serializable {
    public DeviceInfo device;
    public Description serviceDescription;
    public List<String> channelIds;

    /**
     * Type codes 12 and 15 mark struct and list, under ids 1, 2 and 3; the channel id list is
     * written with string elements.
     */
    public static final TField deviceField = new TField("", (byte) 12, (short) 1);
    public static final TField serviceDescriptionField = new TField("", (byte) 12, (short) 2);
    public static final TField channelIdsField = new TField("", (byte) 15, (short) 3);

    public ServiceEndpointData() {
    }

    /**
     * Keeps the given references, so later changes to a caller's channel id list show through this
     * object and its hash.
     */
    public ServiceEndpointData(DeviceInfo device, Description serviceDescription, List<String> channelIds) {
        this();
        this.device = device;
        this.serviceDescription = serviceDescription;
        this.channelIds = channelIds;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof ServiceEndpointData)) {
            return false;
        }
        ServiceEndpointData that = (ServiceEndpointData) o;
        boolean anyPresentChannelIds;
        boolean result = true;
        boolean this_present_device;
        if (this.device != null) {
            this_present_device = true;
        } else {
            this_present_device = false;
        }
        boolean that_present_device;
        if (that.device != null) {
            that_present_device = true;
        } else {
            that_present_device = false;
        }
        // Exactly one null device, or two devices that differ, makes the objects unequal; two null
        // devices count as a match.
        if ((this_present_device || that_present_device) && (!this_present_device || !that_present_device || !this.device.equals(that.device))) {
            return false;
        }

        boolean this_present_serviceDescription;
        if (this.serviceDescription != null) {
            this_present_serviceDescription = true;
        } else {
            this_present_serviceDescription = false;
        }
        boolean that_present_serviceDescription;
        if (that.serviceDescription != null) {
            that_present_serviceDescription = true;
        } else {
            that_present_serviceDescription = false;
        }
        // The same presence rule applies to the service description, compared with its own equals.
        if ((this_present_serviceDescription || that_present_serviceDescription) && (!this_present_serviceDescription || !that_present_serviceDescription || !this.serviceDescription.equals(that.serviceDescription))) {
            return false;
        }

        boolean this_present_channelIds;
        if (this.channelIds != null) {
            this_present_channelIds = true;
        } else {
            this_present_channelIds = false;
        }
        boolean that_present_channelIds;
        if (that.channelIds != null) {
            that_present_channelIds = true;
        } else {
            that_present_channelIds = false;
        }
        if (this_present_channelIds || that_present_channelIds) {
            anyPresentChannelIds = true;
        } else {
            anyPresentChannelIds = false;
        }
        // Unlike the earlier checks, this one sets result instead of returning; for example,
        // ["a","b"] against ["b","a"] gives false because List.equals is order-sensitive, while
        // null against null leaves result true.
        if (anyPresentChannelIds && (!this_present_channelIds || !that_present_channelIds || !this.channelIds.equals(that.channelIds))) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        boolean present_device;
        boolean present_serviceDescription;
        boolean present_channelIds = true;
        // Presence flags precede each present member's value, so objects that are equal under
        // equals feed identical sequences to the builder and get the same hash, provided the
        // member types hash consistently with their equals.
        HashCodeBuilder builder = new HashCodeBuilder();
        if (this.device != null) {
            present_device = true;
        } else {
            present_device = false;
        }
        builder.append(present_device);
        if (present_device) {
            builder.append(this.device);
        }
        if (this.serviceDescription != null) {
            present_serviceDescription = true;
        } else {
            present_serviceDescription = false;
        }
        builder.append(present_serviceDescription);
        if (present_serviceDescription) {
            builder.append(this.serviceDescription);
        }
        if (this.channelIds == null) {
            present_channelIds = false;
        }
        builder.append(present_channelIds);
        if (present_channelIds) {
            builder.append(this.channelIds);
        }
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // All three members always appear, with null for a missing one; for example, only channel
        // ids a and b set prints ServiceEndpointData(device:null, serviceDescription:null,
        // channelIds:[a, b]).
        StringBuffer append = new StringBuffer("ServiceEndpointData(");
        append.append("device:");
        if (this.device == null) {
            append.append("null");
        } else {
            append.append(this.device);
        }
        append.append(", ");
        append.append("serviceDescription:");
        if (this.serviceDescription == null) {
            append.append("null");
        } else {
            append.append(this.serviceDescription);
        }
        append.append(", ");
        append.append("channelIds:");
        if (this.channelIds == null) {
            append.append("null");
        } else {
            append.append(this.channelIds);
        }
        append.append(")");
        return append.toString();
    }
}
