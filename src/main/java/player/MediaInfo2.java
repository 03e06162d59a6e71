/*
 * Holds three optional strings that describe the current media, with value equality over all three
 * and a readable text form. PlayerClient.getMediaInfo fills the public fields straight from a
 * reply struct, where field 1 carries source, field 2 metadata and field 3 extra, all as Thrift
 * strings (type 11); the static descriptors here record the same numbering. A null field means the
 * reply did not carry it.
 */
package player;

import org.apache.thrift.protocol.TField;

import java.io.Serializable;

public final class MediaInfo2 implements Serializable {
   private static final TField SOURCE_FIELD_DESC = new TField("", (byte)11, (short)1);
   private static final TField METADATA_FIELD_DESC = new TField("", (byte)11, (short)2);
   private static final TField EXTRA_FIELD_DESC = new TField("", (byte)11, (short)3);
   public String source;
   public String extra;
   public String metadata;

   /**
    * Compares source, metadata and extra in that order and returns at the first mismatch. For each
    * field, two nulls count as equal, a null against a non-null counts as unequal, and two strings
    * are compared with String.equals. A null argument or one that is not a MediaInfo2 gives false.
    * Example: {source "a", metadata null} equals another {source "a", metadata null} but not
    * {source "a", metadata "m"}.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         if(!(other instanceof MediaInfo2)) {
            return false;
         }

         MediaInfo2 that = (MediaInfo2)other;
         String thisSource = this.source;
         int thisSourceSet;
         if(thisSource != null) {
            thisSourceSet = 1;
         } else {
            thisSourceSet = 0;
         }

         String thatSource = that.source;
         int thatSourceSet;
         if(thatSource != null) {
            thatSourceSet = 1;
         } else {
            thatSourceSet = 0;
         }

         boolean anySourceSet;
         if(thisSourceSet == 0 && thatSourceSet == 0) {
            anySourceSet = false;
         } else {
            anySourceSet = true;
         }

         boolean sourcesEqual = false;
         // This is reached only when at least one side is set. sourcesEqual stays false unless
         // both sides are set, so a null on one side rejects the match.
         if(anySourceSet) {
            if(thisSourceSet != 0 && thatSourceSet != 0) {
               sourcesEqual = thisSource.equals(thatSource);
            }

            if(!sourcesEqual) {
               return false;
            }
         }

         String thisMetadata = this.metadata;
         int thisMetadataSet;
         if(thisMetadata != null) {
            thisMetadataSet = 1;
         } else {
            thisMetadataSet = 0;
         }

         String thatMetadata = that.metadata;
         int thatMetadataSet;
         if(thatMetadata != null) {
            thatMetadataSet = 1;
         } else {
            thatMetadataSet = 0;
         }

         boolean anyMetadataSet;
         if(thisMetadataSet == 0 && thatMetadataSet == 0) {
            anyMetadataSet = false;
         } else {
            anyMetadataSet = true;
         }

         if(anyMetadataSet) {
            boolean metadataEqual = false;
            if(thisMetadataSet != 0) {
               metadataEqual = false;
               if(thatMetadataSet != 0) {
                  metadataEqual = thisMetadata.equals(thatMetadata);
               }
            }

            if(!metadataEqual) {
               return false;
            }
         }

         String thisExtra = this.extra;
         int thisExtraSet;
         if(thisExtra != null) {
            thisExtraSet = 1;
         } else {
            thisExtraSet = 0;
         }

         String thatExtra = that.extra;
         int thatExtraSet;
         if(thatExtra != null) {
            thatExtraSet = 1;
         } else {
            thatExtraSet = 0;
         }

         boolean anyExtraSet;
         if(thisExtraSet == 0 && thatExtraSet == 0) {
            anyExtraSet = false;
         } else {
            anyExtraSet = true;
         }

         if(anyExtraSet) {
            boolean extrasEqual = false;
            if(thisExtraSet != 0) {
               extrasEqual = false;
               if(thatExtraSet != 0) {
                  extrasEqual = thisExtra.equals(thatExtra);
               }
            }

            if(!extrasEqual) {
               return false;
            }
         }

         result = true;
      }

      return result;
   }

   /**
    * Returns the same constant for every instance. That stays consistent with equals whatever the
    * fields hold, but every instance lands in one hash bucket.
    */
   @Override
   public final int hashCode() {
      return 0;
   }

   /**
    * Prints the fields in the order source, metadata, extra and writes null literally, for example
    * SimplePlayerMediaInfo(source:x, metadata:null, extra:y).
    */
   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer("SimplePlayerMediaInfo(");
      buffer.append("source:");
      if(this.source == null) {
         buffer.append("null");
      } else {
         buffer.append(this.source);
      }

      buffer.append(", ");
      buffer.append("metadata:");
      if(this.metadata == null) {
         buffer.append("null");
      } else {
         buffer.append(this.metadata);
      }

      buffer.append(", ");
      buffer.append("extra:");
      if(this.extra == null) {
         buffer.append("null");
      } else {
         buffer.append(this.extra);
      }

      buffer.append(")");
      return buffer.toString();
   }
}
