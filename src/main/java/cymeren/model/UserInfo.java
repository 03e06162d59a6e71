/*
 * Holds a user id, a first name and a last name as strings, with value equality, hashing and a
 * text form; the descriptors assign them string fields 1 to 3. equals and hashCode go through the
 * three members in the same order and treat null as absent. So a null value and a non-null value
 * differ, while two nulls match.
 */
package cymeren.model;

import org.apache.thrift.protocol.TField;
import org.apache.commons.lang.builder.HashCodeBuilder;

import java.io.Serializable;

public final class UserInfo implements Serializable {
    public String userId;
    public String firstName;
    public String lastName;

    /**
     * All three descriptors use type 11, the Thrift string type.
     */
    public static final TField userIdField = new TField("", (byte) 11, (short) 1);
    public static final TField firstNameField = new TField("", (byte) 11, (short) 2);
    public static final TField lastNameField = new TField("", (byte) 11, (short) 3);

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo that = (UserInfo) o;
        boolean anyPresentLastName;
        boolean this_present_userId;
        if (this.userId != null) {
            this_present_userId = true;
        } else {
            this_present_userId = false;
        }
        boolean that_present_userId;
        if (that.userId != null) {
            that_present_userId = true;
        } else {
            that_present_userId = false;
        }
        // Returns false when only one side has a user id or the two differ; String.equals is
        // case-sensitive, so "Ab" and "ab" differ.
        if ((this_present_userId || that_present_userId) && (!this_present_userId || !that_present_userId || !this.userId.equals(that.userId))) {
            return false;
        }

        boolean this_present_firstName;
        if (this.firstName != null) {
            this_present_firstName = true;
        } else {
            this_present_firstName = false;
        }
        boolean that_present_firstName;
        if (that.firstName != null) {
            that_present_firstName = true;
        } else {
            that_present_firstName = false;
        }
        // The first name follows the same rule: two nulls match, while one null or two different
        // values make the objects unequal.
        if ((this_present_firstName || that_present_firstName) && (!this_present_firstName || !that_present_firstName || !this.firstName.equals(that.firstName))) {
            return false;
        }

        boolean this_present_lastName;
        if (this.lastName != null) {
            this_present_lastName = true;
        } else {
            this_present_lastName = false;
        }
        boolean that_present_lastName;
        if (that.lastName != null) {
            that_present_lastName = true;
        } else {
            that_present_lastName = false;
        }
        if (this_present_lastName || that_present_lastName) {
            anyPresentLastName = true;
        } else {
            anyPresentLastName = false;
        }
        // User id and first name already match at this point, so two null last names make the
        // objects equal.
        if (!anyPresentLastName) {
            return true;
        }
        if (!this_present_lastName || !that_present_lastName || !this.lastName.equals(that.lastName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        boolean present_userId;
        boolean present_firstName;
        boolean present_lastName = true;
        // Each presence flag is appended before its value; a user with only userId "u1" feeds
        // true, "u1", false, false, so equal objects always build the same sequence and hash.
        HashCodeBuilder builder = new HashCodeBuilder();
        if (this.userId != null) {
            present_userId = true;
        } else {
            present_userId = false;
        }
        builder.append(present_userId);
        if (present_userId) {
            builder.append(this.userId);
        }
        if (this.firstName != null) {
            present_firstName = true;
        } else {
            present_firstName = false;
        }
        builder.append(present_firstName);
        if (present_firstName) {
            builder.append(this.firstName);
        }
        if (this.lastName == null) {
            present_lastName = false;
        }
        builder.append(present_lastName);
        if (present_lastName) {
            builder.append(this.lastName);
        }
        return builder.toHashCode();
    }

    @Override
    public final String toString() {
        // The user id always appears, with null when missing, while first and last name appear
        // only when set; for example, userId null and firstName "Ann" gives UserInfo(userId:null,
        // firstName:Ann).
        StringBuffer append = new StringBuffer("UserInfo(");
        append.append("userId:");
        if (this.userId == null) {
            append.append("null");
        } else {
            append.append(this.userId);
        }
        if (this.firstName != null) {
            append.append(", ");
            append.append("firstName:");
            if (this.firstName == null) {
                append.append("null");
            } else {
                append.append(this.firstName);
            }
        }
        if (this.lastName != null) {
            append.append(", ");
            append.append("lastName:");
            if (this.lastName == null) {
                append.append("null");
            } else {
                append.append(this.lastName);
            }
        }
        append.append(")");
        return append.toString();
    }
}
