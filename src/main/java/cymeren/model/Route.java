/*
 * A network route record with a hardware address, IPv4 and IPv6 strings, a URI and two integer
 * ports, plus Thrift field descriptors for ids 1 to 6. Presence is tracked in two ways: a string
 * field counts as present when non-null, and a port counts as present only when its isSet flag is
 * true. equals, hashCode and toString all apply this same rule, so absent fields are ignored. A
 * port left at 0 without its setter is therefore treated as absent, not as 0.
 */
package cymeren.model;

import java.io.Serializable;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;

public final class Route
    implements Serializable
{

    // fields
    public String hardwareAddr;
    public String ipv4;
    public String ipv6;
    public String uri;
    public int unsecurePort;
    public int securePort;

    public static final TField HARDWARE_ADDR_FIELD =
        new TField("", (byte)11, (short)1 );
    public static final TField IPV4_FIELD =
        new TField("", (byte)11, (short)2 );
    public static final TField IPV6_FIELD =
        new TField("", (byte)11, (short)3 );
    public static final TField URI_FIELD =
        new TField("", (byte)11, (short)4 );
    public static final TField UNSECURE_PORT_FIELD =
        new TField("", (byte)8, (short)5 );
    public static final TField SECURE_PORT_FIELD =
        new TField("", (byte)8, (short)6 );

    /**
     * isSet[0] marks unsecurePort and isSet[1] marks securePort. Only setUnsecurePort and
     * setSecurePort raise them, so assigning the public int fields directly leaves the port
     * absent.
     */
    public boolean[] isSet = new boolean[2];

    // constructors
    public Route()
    {
    }

    /**
     * The presence flags are copied first. Strings are immutable, so sharing the references gives
     * an independent copy, and a null other throws NullPointerException at the arraycopy.
     */
    public Route( Route other )
    {
        java.lang.System.arraycopy(
            other.isSet, 0, this.isSet, 0, other.isSet.length );
        if ( other.hardwareAddr != null )
            this.hardwareAddr = other.hardwareAddr;
        if ( other.ipv4 != null )
            this.ipv4 = other.ipv4;
        if ( other.ipv6 != null )
            this.ipv6 = other.ipv6;
        if ( other.uri != null )
            this.uri = other.uri;
        this.unsecurePort = other.unsecurePort;
        this.securePort = other.securePort;
    }

    // accessors
    public final void unsetHardwareAddr()
    {
        // Null is the absent state for strings, so this drops hardwareAddr from equals, hashCode
        // and toString.
        this.hardwareAddr = null;
    }

    public final void setIpv4( String ipv4 )
    {
        this.ipv4 = ipv4;
    }

    public final void setIpv6( String ipv6 )
    {
        this.ipv6 = ipv6;
    }

    public final void setSecurePort( int securePort )
    {
        this.securePort = securePort;
        // Raising the flag is what makes the port count in equals and hashCode; 0 is a valid set
        // value.
        this.isSet[1] = true;
    }

    public final void setUnsecurePort( int unsecurePort )
    {
        this.unsecurePort = unsecurePort;
        this.isSet[0] = true;
    }

    // standard operations
    @Override
    public final boolean equals( Object other )
    {
        // Any object that is not a Route, null included, is unequal.
        if ( other == null )
            return false;
        else if ( other instanceof Route )
            return this.equalsStruct( (Route)other );
        else
            return false;
    }

    private boolean equalsStruct( Route other )
    {

        boolean this_present_hardwareAddr =
            ( this.hardwareAddr != null );
        boolean other_present_hardwareAddr =
            ( other.hardwareAddr != null );

        // Each block returns false when exactly one side has the field and compares values only
        // when both have it; two absent fields match.
        if ( !( !this_present_hardwareAddr && !other_present_hardwareAddr ) )
        {
            if ( !( this_present_hardwareAddr && other_present_hardwareAddr ) )
                return false;
            if ( !this.hardwareAddr.equals( other.hardwareAddr ) )
                return false;
        }

        boolean this_present_ipv4 =
            ( this.ipv4 != null );
        boolean other_present_ipv4 =
            ( other.ipv4 != null );

        if ( !( !this_present_ipv4 && !other_present_ipv4 ) )
        {
            if ( !( this_present_ipv4 && other_present_ipv4 ) )
                return false;
            if ( !this.ipv4.equals( other.ipv4 ) )
                return false;
        }

        boolean this_present_ipv6 =
            ( this.ipv6 != null );
        boolean other_present_ipv6 =
            ( other.ipv6 != null );

        if ( !( !this_present_ipv6 && !other_present_ipv6 ) )
        {
            if ( !( this_present_ipv6 && other_present_ipv6 ) )
                return false;
            if ( !this.ipv6.equals( other.ipv6 ) )
                return false;
        }

        boolean this_present_uri =
            ( this.uri != null );
        boolean other_present_uri =
            ( other.uri != null );

        if ( !( !this_present_uri && !other_present_uri ) )
        {
            if ( !( this_present_uri && other_present_uri ) )
                return false;
            if ( !this.uri.equals( other.uri ) )
                return false;
        }

        // Ports are compared by flag first: with isSet[0] false on both sides, the Routes stay
        // equal even if unsecurePort was assigned 80 directly on one and left 0 on the other.
        boolean this_present_unsecurePort = isSet[0];
        boolean other_present_unsecurePort = other.isSet[0];

        if ( !( !this_present_unsecurePort && !other_present_unsecurePort ) )
        {
            if ( !( this_present_unsecurePort && other_present_unsecurePort ) )
                return false;
            if ( !( this.unsecurePort == other.unsecurePort ) )
                return false;
        }

        boolean this_present_securePort = isSet[1];
        boolean other_present_securePort = other.isSet[1];

        if ( !( !this_present_securePort && !other_present_securePort ) )
        {
            if ( !( this_present_securePort && other_present_securePort ) )
                return false;
            if ( !( this.securePort == other.securePort ) )
                return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Appending the presence boolean before the value keeps hashCode consistent with equals;
        // an absent port adds only false, so its leftover int never changes the hash.
        boolean presence_hardwareAddr = ( hardwareAddr != null );
        builder.append(presence_hardwareAddr);
        if ( presence_hardwareAddr )
            builder.append( hardwareAddr );

        boolean presence_ipv4 = ( ipv4 != null );
        builder.append(presence_ipv4);
        if ( presence_ipv4 )
            builder.append( ipv4 );

        boolean presence_ipv6 = ( ipv6 != null );
        builder.append(presence_ipv6);
        if ( presence_ipv6 )
            builder.append( ipv6 );

        boolean presence_uri = ( uri != null );
        builder.append(presence_uri);
        if ( presence_uri )
            builder.append( uri );

        boolean presence_unsecurePort = isSet[0];
        builder.append(presence_unsecurePort);
        if ( presence_unsecurePort )
            builder.append( unsecurePort );

        boolean presence_securePort = isSet[1];
        builder.append(presence_securePort);
        if ( presence_securePort )
            builder.append( securePort );

        return builder.toHashCode();
    }

    @Override
    public final String toString()
    {
        // count > 0 once a field has been written, so later ones get a separator
        int count = 0;
        StringBuffer buffer = new StringBuffer( 64 );
        buffer.append( "Route(" );

        // Absent fields are left out entirely; for example, ipv4 "a" with setSecurePort(443)
        // prints Route(ipv4:a, securePort:443).
        if ( this.hardwareAddr != null )
        {
            buffer.append( "hardwareAddr:" );
            if ( this.hardwareAddr == null )
                buffer.append( "null" );
            else
                buffer.append( this.hardwareAddr );
            count = 1;
        }

        if ( this.ipv4 != null )
        {
            if ( count > 0 )
                buffer.append( ", " );
            buffer.append( "ipv4:" );
            if ( this.ipv4 == null )
                buffer.append( "null" );
            else
                buffer.append( this.ipv4 );
            count = 1;
        }

        if ( this.ipv6 != null )
        {
            if ( count > 0 )
                buffer.append( ", " );
            buffer.append( "ipv6:" );
            if ( this.ipv6 == null )
                buffer.append( "null" );
            else
                buffer.append( this.ipv6 );
            count = 1;
        }

        if ( this.uri != null )
        {
            if ( count > 0 )
                buffer.append( ", " );
            buffer.append( "uri:" );
            if ( this.uri == null )
                buffer.append( "null" );
            else
                buffer.append( this.uri );
            count = 1;
        }

        if ( isSet[0] )
        {
            if ( count > 0 )
                buffer.append( ", " );
            buffer.append( "unsecurePort:" );
            buffer.append( this.unsecurePort );
            count = 1;
        }

        // securePort is written last, so count needs no update after it.
        if ( isSet[1] )
        {
            if ( count > 0 )
                buffer.append( ", " );
            buffer.append( "securePort:" );
            buffer.append( this.securePort );
        }

        buffer.append( ")" );
        return buffer.toString();
    }

}

// end Route
