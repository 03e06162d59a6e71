/*
 * Returns the given parameters unchanged when they are not null. Otherwise it asks the global
 * serialization registry for a serialization, takes that serialization's key template and converts
 * the template back into Parameters.
 */
package app.core;

import java.security.GeneralSecurityException;

public final class ProtoParams {
    public final static Parameters getProtoOrDefault(Parameters proto) throws GeneralSecurityException {
        if (proto != null) {
            return proto;
        }
        KeyTemplateProto protoParams;
        try {
            protoParams = ((ProtoParametersSerialization) SerializationRegistry.GLOBAL.serializeParameters(null)).keyTemplate;
        } catch (GeneralSecurityException e) {
            throw new ParameterParseException("Parsing parameters failed in getProto(). You probably want to call some Tink register function for " + ("null"), e);
        }
        return TemplateParameters.fromTemplate(
                protoParams.asTemplate());
    }

}
