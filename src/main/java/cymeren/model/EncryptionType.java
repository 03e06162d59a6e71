/*
 * Thrift enum-style constants for encryption modes. Each wraps the integer that getValue puts on
 * the wire, and fromString maps an exact constant name back to its shared instance.
 */
package cymeren.model;

import java.io.Serializable;
import org.apache.thrift.TEnum;

public final class EncryptionType
    implements TEnum, Serializable
{

    // fields
    public static final EncryptionType NO_ENCRYPTION =
        new EncryptionType( 0 );
    public static final EncryptionType EXTERNAL_ENCRYPTION =
        new EncryptionType( 1 );
    public static final EncryptionType SERVICE_ENCRYPTION =
        new EncryptionType( 2 );
    public static final EncryptionType INTERNAL_ENCRYPTION =
        new EncryptionType( 4 );
    public static final EncryptionType AUTHENTICATED =
        new EncryptionType( 8 );
    /**
     * 9 is the sum of AUTHENTICATED (8) and EXTERNAL_ENCRYPTION (1).
     */
    public static final EncryptionType AUTHENTICATED_EXTERNAL_ENCRYPTION =
        new EncryptionType( 9 );

    // variables
    public final int value;

    // constructors
    public EncryptionType( int value )
    {
        // The constructor is public and equals is not overridden, so new EncryptionType(1) is a
        // different object from EXTERNAL_ENCRYPTION; compare getValue() when an instance may not
        // be one of the constants.
        this.value = value;
    }

    // standard operations
    public static EncryptionType fromString( String name )
    {
        // Matching is exact and case-sensitive; a null or unknown name falls through to null.
        if ( "NO_ENCRYPTION".equals( name ) )
            return NO_ENCRYPTION;
        if ( "EXTERNAL_ENCRYPTION".equals( name ) )
            return EXTERNAL_ENCRYPTION;
        if ( "SERVICE_ENCRYPTION".equals( name ) )
            return SERVICE_ENCRYPTION;
        if ( "INTERNAL_ENCRYPTION".equals( name ) )
            return INTERNAL_ENCRYPTION;
        if ( "AUTHENTICATED".equals( name ) )
            return AUTHENTICATED;
        if ( "AUTHENTICATED_EXTERNAL_ENCRYPTION".equals( name ) )
            return AUTHENTICATED_EXTERNAL_ENCRYPTION;
        return null;
    }

    @Override
    public final int getValue()
    {
        return this.value;
    }

}

// end EncryptionType
