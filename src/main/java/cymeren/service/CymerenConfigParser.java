/*
 * Reads a whisperplay XML resource for one package and turns each service element into a
 * ServiceDescriptor appended to services. The pull parser is walked with nested loops, each
 * running while the next event is a start tag, so every loop stops on an end tag. Child tags fill
 * a ServiceBuilder field by field; unrecognized or unparsable values are logged and dropped rather
 * than failing the parse. Parse state lives in instance fields, so calls on one instance share it.
 * The parser is closed on every exit path.
 */
package cymeren.service;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.activity.b_2;

import config.ServiceBuilder;

import connection.WhisperLog;

import java.io.IOException;
import java.util.LinkedList;

import listener.ServiceListener;

import org.xmlpull.v1.XmlPullParserException;

import text.TextUtil;

import cymeren.model.AccessLevel;
import cymeren.model.SecurityLevel;
import cymeren.model.ServiceFlag;

public final class CymerenConfigParser {

    public String packageName;
    /**
     * Receives one entry per service element, including null when the element lacks a sid. It is
     * never cleared, so repeated parse calls keep appending.
     */
    public LinkedList services = new LinkedList();
    public LinkedList pendingServices = new LinkedList();
    public final Context context;
    public final ServiceListener listener;
    /**
     * Reset to empty at the start of each parse and reassigned from b_2.d for each valid service.
     * It is only read for the summary log.
     */
    public String serviceIds;

    public CymerenConfigParser(Context context, ServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void parse(XmlResourceParser parser, String packageName)
            throws IOException, XmlPullParserException {
        this.packageName = packageName;

        try {
        // The first event is skipped before checking for the root, so the root must be the very
        // next event after it. Event code 2 is START_TAG and 3 is END_TAG.
        parser.next();
        serviceIds = "";
        ServiceBuilder serviceBuilder;
        if ((parser.next() == 2) && (parser.getName().equals("whisperplay"))) {
            for (; ; ) {
                // The loop over top-level children ends when the next event is not a start tag,
                // normally the whisperplay end tag that is checked afterwards.
                int i = parser.next();
                if (i != 2) {
                    break;
                }
                if (parser.getName().equals("services")) {
                    while ((parser.next() == 2) && (parser.getName().equals("service"))) {
                        // Each service element gets a fresh builder carrying the context and the
                        // package name.
                        serviceBuilder = new ServiceBuilder();
                        serviceBuilder.context = context;
                        serviceBuilder.packageName = this.packageName;
                        // nextText leaves the parser on the child's end tag. The following next()
                        // then lands on the next sibling's start tag, or on the service end tag
                        // that ends this loop.
                        while (parser.next() == 2) {
                            String name = parser.getName();

                            Object parsed;

                            if (name.equals("sid")) {
                                serviceBuilder.serviceId = parser.nextText();
                            } else if (name.equals("accessLevel")) {
                                // Single accessLevel tags and the accessLevels wrapper both append
                                // to the same list, so they can be mixed and repeated. A name that
                                // fromString doesn't recognize is logged and skipped.
                                parsed = AccessLevel.fromString(parser.nextText());
                                if (parsed != null) {
                                    serviceBuilder.accessLevels.add(parsed);
                                } else {
                                    WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                }
                            } else if (name.equals("accessLevels")) {
                                // Reads every child of the wrapper as a level name, whatever its
                                // tag name, and stops at the wrapper's end tag.
                                while (parser.next() == 2) {
                                    parsed = AccessLevel.fromString(parser.nextText());
                                    if (parsed != null) {
                                        serviceBuilder.accessLevels.add(parsed);
                                    } else {
                                        WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, Access Level Not Parsed", null);
                                    }
                                }
                            } else {
                                if (name.equals("security")) {
                                    parsed = SecurityLevel.fromString(parser.nextText());
                                    if (parsed != null) {
                                        serviceBuilder.securities.add(parsed);
                                    } else {
                                        WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                    }
                                } else if (name.equals("securities")) {
                                    while (parser.next() == 2) {
                                        parsed = SecurityLevel.fromString(parser.nextText());
                                        if (parsed != null) {
                                            serviceBuilder.securities.add(parsed);
                                        } else {
                                            WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                        }
                                    }
                                } else if (name.equals("startAction")) {
                                    serviceBuilder.startAction = parser.nextText();
                                } else if (name.equals("startService")) {
                                    serviceBuilder.startService = parser.nextText();
                                } else {
                                    ServiceFlag serviceFlag;
                                    if (name.equals("flags")) {
                                        while (parser.next() == 2) {
                                            parsed = parser.nextText();
                                            serviceFlag = null;
                                            // Flag names are matched exactly. Any other text
                                            // leaves serviceFlag null and is logged.
                                            if ("EMPTY_FLAGS".equals(parsed)) {
                                                serviceFlag = ServiceFlag.EMPTY_FLAGS;
                                            } else if ("REQUIRE_DEVICE_CONN_INFO".equals(parsed)) {
                                                serviceFlag = ServiceFlag.REQUIRE_DEVICE_CONN_INFO;
                                            } else if ("REQUIRE_DEVICE".equals(parsed)) {
                                                serviceFlag = ServiceFlag.REQUIRE_DEVICE;
                                            } else if ("CONNECTABLE_WHILE_SLEEPING".equals(parsed)) {
                                                serviceFlag = ServiceFlag.CONNECTABLE_WHILE_SLEEPING;
                                            } else if ("REQUIRE_SYMMETRIC_DISCOVERY".equals(parsed)) {
                                                serviceFlag = ServiceFlag.REQUIRE_SYMMETRIC_DISCOVERY;
                                            } else if ("HIGH_BANDWIDTH".equals(parsed)) {
                                                serviceFlag = ServiceFlag.HIGH_BANDWIDTH;
                                            }

                                            if (serviceFlag != null) {
                                                serviceBuilder.flags.add(serviceFlag);
                                            } else {
                                                WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, Security Level Not Parsed", null);
                                            }
                                        }
                                    } else if (name.equals("version")) {
                                        String versionText = parser.nextText();
                                        try {
                                            // Short.valueOf accepts only -32768 to 32767 as plain
                                            // integers. So "40000" or "1.0" is logged, and the
                                            // version stays at whatever the builder held.
                                            serviceBuilder.version = Short.valueOf(versionText);
                                        } catch (NumberFormatException numberFormatException) {
                                            StringBuilder message = new StringBuilder();
                                            message.append("Invalid Whisperplay XML, Version Level Not Parsed:");
                                            message.append(versionText);
                                            WhisperLog.error("CymerenConfig", message.toString(), null);
                                        }
                                    } else if (name.equals("appData")) {
                                        serviceBuilder.appData = parser.nextText();
                                    } else {
                                        // Unknown child tags are logged by name, and their text is
                                        // not read.
                                        StringBuilder message = new StringBuilder();
                                        message.append("Imparseable Tag ");
                                        message.append(name);
                                        WhisperLog.error("CymerenConfig", message.toString(), null);
                                    }
                                }
                            }
                        }
                        ServiceDescriptor descriptor;
                        // A service without a non-empty sid still adds an entry to services, but
                        // that entry is null and its id is left out of serviceIds.
                        if (TextUtil.isNullOrEmpty(serviceBuilder.serviceId)) {
                            WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, Service ID must be specified", null);
                            descriptor = null;
                        } else {
                            serviceIds = b_2.d(new StringBuilder().append(serviceIds), serviceBuilder.serviceId, ", ");
                            listener.getClass();
                            descriptor = new ServiceDescriptor(serviceBuilder);
                        }
                        services.add(descriptor);
                    }
                } else if (parser.getEventType() == 2) {
                    // Skip the whole unknown element, including nested tags.
                    int depth = 1;
                    // Depth counts the open tags from the unknown element's start. For <x><y/></x>
                    // the events go START y to 2, END y to 1, END x to 0, leaving the parser on
                    // x's end tag.
                    while (depth != 0) {
                        i = parser.next();
                        if (i != 2) {
                            if (i == 3) {
                                depth--;
                            }
                        } else {
                            depth++;
                        }
                    }
                } else {
                    throw new IllegalStateException();
                }
            }
            StringBuilder summary = new StringBuilder();
            summary.append("Found services: ");
            summary.append(serviceIds);
            summary.append(" for package: ");
            summary.append(this.packageName);
            // The summary is logged before the closing tag is checked, so it appears even when the
            // document is then reported invalid.
            WhisperLog.info2("CymerenConfig", summary.toString(), null);
            if ((parser.getEventType() != 3) || (!parser.getName().equals("whisperplay"))) {
                WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, aborting", null);
            }
            return;
        }
        WhisperLog.error("CymerenConfig", "Invalid Whisperplay XML, aborting", null);
        } finally {
            // Runs on every path, including the early error return and any IOException or
            // XmlPullParserException, so the parser cannot be reused afterwards.
            parser.close();
        }
    }
}
