/*
 * Adapts one shared target object to many unrelated callback, RPC and helper interfaces: each
 * method casts the public target field to the type it needs and acts on it. The int kind picks
 * which branch accept() runs, and the constructors pair a kind with a target; kinds 3, 15 and 17
 * are fixed by the typed constructors and kind 7 by the no-argument one. Nothing checks that
 * target matches the method being called, so a caller must invoke only methods whose cast fits the
 * object it supplied, or a ClassCastException follows. The target and the objects it points at are
 * the only state the methods share.
 */
package cymeren.model;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.core.BinaryProtocol;
import app.core.ByteReader;
import app.core.Caption;
import app.core.CaptionBuilder;
import app.core.CaptionPacket;
import app.core.CipherState;
import app.core.CloseListener;
import app.core.DatabaseTask;
import app.core.Disposable;
import app.core.Engine;
import app.core.EngineHolder;
import app.core.Entry;
import app.core.FlushListener;
import app.core.Ignorable;
import app.core.ItemCallback;
import app.core.ListSource;
import app.core.PairHolder;
import app.core.PlayerConstants;
import app.core.PlayerEventListener;
import app.core.Presenter;
import app.core.ProgressListener;
import app.core.Receiver;
import app.core.RemoteCallback;
import app.core.ResultCallback;
import app.core.SchemaUtil;
import app.core.ServiceClient;
import app.core.ServiceException;
import app.core.ServiceHolder;
import app.core.ServiceStub;
import app.core.SessionHost;
import app.core.SessionOptions;
import app.core.SettingsListener;
import app.core.Stoppable;
import app.core.TextEncodings;
import app.core.Timeline;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

import service.Result;

import util.ErrorWrapper;
import util.Logger;

import ads.CloseClickListener;
import codec.ProtocolUtil;
import common.StreamUtils;
import discovery.EndpointDiscoveryService;
import filter.Filter;
import lifecycle.Finisher;
import logs.LogTag;
import media.Callback;
import media.Images;
import protocol.ProtocolError;
import protocol.Request;
import rpc.ApplicationException;
import rpc.ConnectionHandler;
import rpc.ProcessException;
import session.BaseSession;
import session.Session;
import session.TransportListener;
import storage.FileLocator;
import transport.Transport;

/**
 * Every interface method below reads the single target field, so which of them may be called
 * depends on the object given to the constructor, not on the interfaces declared here.
 */
public final class TaggedHandler implements ConnectionHandler, Callback, TransportListener, ProgressListener, Receiver, ResultCallback, Stoppable, Disposable, SettingsListener, FlushListener, CloseListener {
    // Selects which wrapped behaviour accept() performs on the target.
    public final int kind;
    /**
     * Held as Object and cast per method, so its runtime type decides which methods work; being
     * public and non-final it can also be replaced after construction.
     */
    public Object target;

    /**
     * Kind 7 has no branch in accept(), so such an instance only runs its default cast; no method
     * in this class casts the target to a map.
     */
    public TaggedHandler() {
        this.kind = 7;
        this.target = new WeakHashMap();
    }

    /**
     * Serves one framed request: it reads the header and arguments from in, calls the discovery
     * service held in target, and writes any reply to out. addServiceFilter and
     * removeServiceFilter write nothing back and skip the flush, while refresh and unknown names
     * get a reply followed by a flush. Returns false only when a ProtocolError is caught; other
     * exceptions, such as the null-filter IllegalArgumentException, propagate to the caller.
     */
    @Override
    public final boolean process(BinaryProtocol in, BinaryProtocol out) throws ProcessException {
        // The request's seqId is copied into every reply header so the caller can pair each reply
        // with its request.
        final Request header = in.readMessageBegin();
        int seqId = header.seqId;
        // Stays true on every path that completes, including the unknown-name error reply; only
        // the ProtocolError handler clears it.
        boolean handled = true;
        try {
            // One-way call: the decoded filter and callback go straight to startSearch and no
            // reply is written.
            if (header.name.equals("addServiceFilter")) {
                final PropertyBag propertyBag = new PropertyBag();
                propertyBag.read(in);
                // Reading ends before the service call, so if read() throws a ProtocolError the
                // service is never reached.
                in.readMessageEnd();
                ((EndpointDiscoveryService)this.target).startSearch(propertyBag.filter, propertyBag.callback);
            }
            else if (header.name.equals("removeServiceFilter")) {
                final ParamBag paramBag = new ParamBag();
                paramBag.read(in);
                in.readMessageEnd();
                final EndpointDiscoveryService endpointDiscoveryService = (EndpointDiscoveryService)this.target;
                final HashMap filter = paramBag.filter;
                final RegistrarListener callback = paramBag.callback;
                // A missing filter is rejected before a Filter is built; this
                // IllegalArgumentException is not a ProtocolError, so it leaves process() without
                // an error reply being written.
                if (filter == null) {
                    throw new IllegalArgumentException("filter cannot be null.");
                }
                // The raw map is wrapped in a Filter before removal; this method puts no check on
                // the callback.
                endpointDiscoveryService.removeCallback(new Filter(filter), callback);
            }
            else {
                if (header.name.equals("refresh")) {
                    final AttributeBag attributeBag = new AttributeBag();
                    attributeBag.read(in);
                    in.readMessageEnd();
                    // The one-element flag array marks whether the result field exists; it is set
                    // true right after the call, so a refresh that returns normally always writes
                    // the success field.
                    final boolean[] array = new boolean[1];
                    // refreshSearch runs only after the input is fully read, and its boolean
                    // becomes the reply's single success field.
                    final boolean refreshSearch = ((EndpointDiscoveryService)this.target).refreshSearch(attributeBag.filter, attributeBag.callback);
                    array[0] = true;
                    // The reply header uses message type 2 with the original name and seqId; the
                    // error replies below use type 3 instead.
                    out.writeMessageBegin(new Request((byte)2, seqId, "refresh"));
                    out.writeStructBegin();
                    if (array[0]) {
                        out.writeFieldBegin(RefreshResult.SUCCESS_FIELD);
                        out.writeBool(refreshSearch);
                        out.writeFieldEnd();
                    }
                    out.writeFieldStop();
                    out.writeStructEnd();
                    out.writeMessageEnd();
                }
                else {
                    // Unknown method: the unread argument payload is skipped so the input reaches
                    // its message end before the error reply is written.
                    ProtocolUtil.skip(in, (byte)12);
                    in.readMessageEnd();
                    // Error code 1 carries the offending name; for example, a request named foo
                    // yields the text Invalid method name: 'foo' in a type-3 reply with the same
                    // seqId.
                    final ApplicationException ex = new ApplicationException(1, "Invalid method name: '" + header.name + "'");
                    out.writeMessageBegin(new Request((byte)3, seqId, header.name));
                    ex.write(out);
                    out.writeMessageEnd();
                }
                ((Transport)out.transport).flush();
            }
        }
        catch (ProtocolError ex2) {
            // On a ProtocolError the request is closed off, an error reply with code 7 and the
            // error's own message is written and flushed, and the method returns false instead of
            // rethrowing.
            in.readMessageEnd();
            final ApplicationException ex3 = new ApplicationException(7, ex2.getMessage());
            out.writeMessageBegin(new Request((byte)3, seqId, header.name));
            ex3.write(out);
            out.writeMessageEnd();
            ((Transport)out.transport).flush();
            handled = false;
        }
        return handled;
    }

    /**
     * Loads settings JSON from the File held in target and returns null when the file does not
     * exist or when opening, reading or parsing fails; failures are logged at error level and
     * never thrown.
     */
    public final JSONObject readCachedSettings() {
        JSONObject jsonObject = null;
        // Level 3 is android.util.Log.DEBUG and level 2 below is VERBOSE, so each message is
        // written only when the tag is enabled at that level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            final File file = (File)this.target;
            // A missing file is not an error: it is noted at verbose level and null is returned.
            if (file.exists()) {
                fileInputStream = new FileInputStream(file);
                // The whole file is read into a string before parsing, so a malformed file raises
                // a JSONException that the catch turns into a null result.
                jsonObject = new JSONObject(StreamUtils.streamToString(fileInputStream));
            }
            else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            }
        }
        catch (Exception ex) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", (Throwable)ex);
        }
        finally {
            // Runs on every path, so the stream opened above is closed even when parsing fails;
            // when the file was absent the stream passed here is still null.
            StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return jsonObject;
    }

    /**
     * True only when the target listener has no custom tag (null or empty, per TextUtils.isEmpty)
     * and its configured log tag is enabled at DEBUG level; when a custom tag is set, the && stops
     * before getConfig() is called.
     */
    public final boolean shouldLog() {
        return TextUtils.isEmpty(((CloseClickListener)this.target).customTag) && Log.isLoggable(((CloseClickListener)this.target).getConfig().getLogTag(), 3);
    }

    // Reads caption service descriptors (tag 134) into CEA-608/708 caption formats.
    public final List parseCaptionFormats(final CaptionPacket packet) {
        // Walks a run of tag, length and body descriptors, handling one descriptor per loop pass.
        final ByteReader reader = new ByteReader(packet.descriptorBytes);
        // Starts from the list held in target, so that list is returned unchanged when no tag-134
        // descriptor is present.
        List formats = (List)this.target;
        // Loops while unread bytes remain between position and limit; an empty descriptor block
        // returns the target list at once.
        while (reader.limit - reader.position > 0) {
            final int descriptorTag = reader.readUnsignedByte();
            final int descriptorLength = reader.readUnsignedByte();
            // The end of this descriptor is computed from its length byte before the body is read,
            // so setPosition below jumps to the next descriptor whether the body was parsed or
            // ignored.
            final int nextPosition = reader.position + descriptorLength;
            if (descriptorTag == 134) {
                final ArrayList list = new ArrayList();
                // Each tag-134 descriptor starts a fresh list, so when several appear only the
                // last one's services are returned.
                formats = list;
                // Only the low five bits count services, giving 0 to 31 entries; for example, a
                // byte 0xE3 means 3 services.
                final int serviceCount = reader.readUnsignedByte() & 0x1f;
                for (int index = 0; index < serviceCount; index++) {
                    // Each service entry takes six bytes: a three-byte language code, the flags
                    // byte, one more flag byte and one skipped byte.
                    final String language = reader.readString(3, TextEncodings.DEFAULT);
                    final int serviceFlags = reader.readUnsignedByte();
                    // The top bit picks the caption type: flags 0x85 give CEA-708 with channel 5
                    // from the low six bits, while flags 0x05 give CEA-608 with the channel fixed
                    // at 1 and the low bits ignored.
                    final boolean digital = (serviceFlags & 0x80) != 0;
                    final int channel;
                    final String mimeType;
                    if (digital) {
                        channel = serviceFlags & 0x3f;
                        mimeType = "application/cea-708";
                    }
                    else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    // Read back as a signed byte; only its 0x40 bit is used below.
                    final byte extraFlags = (byte)reader.readUnsignedByte();
                    reader.skipBytes(1);
                    // Only 708 services get initialization data: a single byte that is 1 when bit
                    // 0x40 of the extra flag byte is set and 0 otherwise; 608 services get null.
                    final List initData = digital ? Collections.singletonList((extraFlags & 0x40) != 0 ? new byte[]{1} : new byte[]{0})
                            : null;
                    final CaptionBuilder builder = new CaptionBuilder();
                    builder.mimeType = mimeType;
                    builder.language = language;
                    builder.channel = channel;
                    builder.initData = initData;
                    // One Caption is added per service entry, in stream order.
                    list.add(new Caption(builder));
                }
            }
            reader.setPosition(nextPosition);
        }
        return formats;
    }

    @Override
    public final Object execute(final Object database) {
        // Applies the schema described by the DatabaseTask in target to the database passed in;
        // the return value is always null.
        final DatabaseTask task = (DatabaseTask)this.target;
        SchemaUtil.applySchema((SQLiteDatabase)database, task);
        return null;
    }

    /**
     * Pairs a behaviour kind with its target; nothing ties the kind to the target's type.
     */
    public TaggedHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) {
        // Each case casts the target and the argument to the types that kind expects, so a kind
        // built with a mismatched target fails with ClassCastException.
        switch (this.kind) {
            // Kind 6 logs and then releases the reference held by the target engine.
            case 6: {
                final EngineHolder engineHolder = (EngineHolder)o;
                Logger.info("Releasing engine reference.");
                ((Engine)this.target).reference.release();
                return;
            }
            // Kind 11 pushes the target options into the session host passed in.
            case 11:
                ((SessionHost)o).applyOptions((SessionOptions)this.target);
                return;
            // Kind 12 forwards the stored pair to the callback, casting its first element to
            // Entry, so the pair must hold an Entry there.
            case 12: {
                final PairHolder pairHolder = (PairHolder)this.target;
                final ItemCallback itemCallback = (ItemCallback)o;
                final Object entry = pairHolder.first;
                final String label = pairHolder.second;
                itemCallback.onItem((Entry)entry, label);
                return;
            }
            // Kind 13 reads the presenter's state at call time and reports it to the listener; the
            // state is not cached.
            case 13: {
                final PlayerEventListener playerEventListener = (PlayerEventListener)o;
                final int defaultValue = PlayerConstants.DEFAULT;
                playerEventListener.onStateChanged(((Presenter)this.target).getState());
                return;
            }
            // Kind 14 hands the stored timeline to the listener.
            case 14:
                ((PlayerEventListener)o).onTimelineChanged((Timeline)this.target);
                return;
            // Every other kind, including 3, 7, 15 and 17 from the typed constructors, lands here:
            // the argument must be an Ignorable or null or the cast throws, and nothing else
            // happens.
            default: {
                final Ignorable ignorable = (Ignorable)o;
                return;
            }
        }
    }

    /**
     * Kind 3 has no case in accept(), so these instances reach only its default branch.
     */
    public TaggedHandler(final ListSource source) {
        this.kind = 3;
        this.target = source;
    }

    /**
     * Kind 15 likewise has no case in accept().
     */
    public TaggedHandler(final ServiceClient client) {
        this.kind = 15;
        this.target = client;
    }

    /**
     * Same as the kind-first constructor, with the two arguments in the other order.
     */
    public TaggedHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedHandler(final Object target, final int kind, final int unused) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Points target at a fixed settings file name inside the locator's files directory, which
     * readCachedSettings() later reads; the file need not exist yet.
     */
    public TaggedHandler(final FileLocator locator) {
        this.kind = 17;
        this.target = new File(locator.filesDir, "com.crashlytics.settings.json");
    }

    // Mixes the cipher state words in place; the two buffers are not read or written.
    @Override
    public final void permute(final byte[] input, final byte[] output) {
        // All results land in the CipherState fields; the method returns nothing, so a caller sees
        // its effect only by reading the state afterwards.
        CipherState state = (CipherState)this.target;
        // Locals snapshot words before later assignments overwrite them; w82, w99 and w111, for
        // example, are read early and get new values later in the same call, so moving a write
        // above a read of the same word changes every later result.
        int t0 = state.w29;
        int t1 = state.w45;
        int t2 = ~t1 & t0 ^ state.w149;
        int w53 = state.w53;
        int t3 = state.w103;
        int t4 = (w53 | t1) ^ t3;
        int t5 = t1 ^ t0;
        int t6 = t5 ^ w53;
        int t7 = ~w53;
        int t8 = t1 & t0;
        int t9 = w53 | t8;
        int t10 = t3 ^ t9;
        int t11 = ~t8 & t0;
        int t12 = t8 & t7;
        int t13 = t0 ^ t12;
        int t14 = state.w82;
        int t15 = state.w34;
        int t16 = ~t15;
        int t17 = t1 ^ t12;
        int t18 = t14 & t16 ^ state.w99;
        int t19 = state.w72 | t15;
        int t20 = (w53 | t11) ^ t3;
        int t21 = t19 ^ state.w100;
        int t22 = state.w50;
        int t23 = t18 ^ ~t21 & t22 ^ state.w7;
        int t24 = state.w26;
        // w2 is cached because the field is replaced further down with a value that xors this old
        // copy back in.
        int w2 = state.w2;
        int t25 = w2 ^ t24 & t15 ^ state.w133;
        int t26 = state.w73 ^ t25 ^ state.w85 ^ state.w25;
        // The new w25 is formed from its old value and stored at once; later terms use t26, the
        // new value.
        state.w25 = t26;
        int w17 = state.w17;
        int t27 = ~t26;
        int t28 = w17 & t27;
        int t29 = t26 | w17;
        int t30 = state.w33;
        int t31 = ~(w17 ^ t29) & t30;
        int w9 = state.w9;
        int t32 = state.w106 | t26;
        int t33 = ~w9;
        int t34 = t16 & state.w117 ^ state.w155 ^ state.w132 ^ state.w57;
        int t35 = state.w41;
        int t36 = t34 & t35;
        state.w132 = t36;
        int t37 = state.w147 ^ t36;
        int w3 = state.w3;
        // The chained assignment stores the new w147 and keeps it in t38; the old w147 was already
        // folded into t37.
        int t38 = state.w147 = (t37 | w3) ^ t34;
        int t39 = t36 ^ t30 & t36 ^ state.w102;
        int t40 = ~t36 & t35;
        state.w117 = t40;
        int t41 = ~t40 & t30;
        int t42 = ~t41 & w3;
        int t43 = state.w82 = t40 ^ t30;
        int t44 = ~t34;
        int t45 = t30 & (t35 & t44);
        state.w100 = t45;
        int t46 = ~t45 & w3;
        int t47 = state.w119 ^ t34;
        int t48 = state.w49;
        int t49 = t47 ^ (t26 | (t47 | w3)) | t48;
        int t50 = t30 & t34;
        state.w119 = t50;
        int t51 = ~w3;
        int t52 = state.w56 = t50 & t51;
        int t53 = state.w154 ^ ~t35 & t34;
        state.w154 = t53;
        int t54 = t34 | t35;
        state.w138 = t54;
        int t55 = state.w102 = t42 ^ (state.w66 ^ t54) ^ (t39 | t26);
        int t56 = t34 ^ t35;
        state.w66 = t56;
        int t57 = t30 & t56;
        // Nested assignments set w81 first, then set w105 to that new w81 xored with the old w105,
        // and keep the result in t58 for later terms.
        int t58 = state.w105 = (state.w81 = (t48 | (~(t40 ^ t57) & w3 ^ t50) & t27 ^ t52) ^ t55) ^ state.w105;
        int t59 = state.w143 = state.w143 ^ t56 ^ w3;
        int t60 = state.w106 = t43 ^ (t56 ^ t41) & t51 ^ t32;
        int t61 = state.w99 = (t46 ^ t54) & t27 ^ (t43 ^ w3 & t56);
        // w155 is replaced inside this expression before w0 is built from it, and the old w0 is
        // xored into the new one.
        int t62 = state.w0 = ~t48 & ((state.w155 = t53 ^ (t36 ^ t57 | w3)) ^ (w3 & t53 | t26)) ^ t60 ^ state.w0;
        state.w14 = (state.w74 = (state.w124 = (t45 ^ (~t56 & t30 ^ t54 | w3)) & t27 ^ t59) ^ t49) ^ state.w14;
        // The compound ^= updates w144 in place partway through this expression, and the updated
        // value is the one used here.
        int t63 = (t38 ^ (t26 | (state.w144 ^= t56) ^ w3 & t44) | t48) ^ t61 ^ state.w36;
        state.w36 = t63;
        int w6 = state.w6;
        int t64 = w6 | t63;
        int t65 = (state.w130 | state.w59) ^ state.w18;
        int t66 = state.w48;
        int t67 = t8 ^ t12;
        int t68 = t5 & t7;
        int t69 = t65 ^ t66;
        int t70 = state.w70 & t69 ^ state.w123;
        int t71 = ~state.w150 & t69 ^ state.w122;
        int t72 = state.w86;
        int t73 = ~t72;
        int t74 = ~state.w131;
        int t75 = state.w153 ^ t74 & t69;
        int t76 = ~state.w93;
        int t77 = (state.w114 ^ t76 & t69 | t72) ^ t70 ^ state.w37;
        int t78 = t77 | t3;
        int t79 = t23 & ~(state.w157 ^ t78);
        int t80 = state.w146;
        int t81 = ~t80 & t77 ^ t67;
        int w61 = state.w61;
        int t82 = ~(t81 ^ t81 & t23) & w61;
        int t83 = t23 & (t68 ^ (t77 | t9));
        int t84 = ~t77;
        int t85 = t23 & ~(state.w89 ^ t10 & t84);
        int t86 = t6 ^ t77 ^ t23 & ~(t8 ^ t67 & t84) ^ (w53 ^ state.w158 & t84 ^ t79) & w61 ^ w2;
        state.w2 = t86;
        int t87 = state.w135;
        int t88 = t87 | t86;
        int t89 = ~t4 & t77 ^ t80;
        int t90 = ~t86;
        int t91 = t87 & t90;
        int t92 = t87 ^ t88;
        int t93 = t2 ^ t78;
        int t94 = t80 ^ (t77 | t20);
        int w21 = state.w21;
        int t95 = w21 & t84;
        int t96 = t17 ^ t80 & t84;
        int w5 = state.w5;
        int t97 = t77 | w5;
        int t98 = w21 & t97;
        int t99 = t0 & ~(t97 & ~w5 ^ t98);
        int t100 = t84 & w5;
        int t101 = t100 ^ t98 ^ state.w101;
        int t102 = state.w84;
        int t103 = t100 & w21 ^ w5;
        int t104 = t77 & w5;
        int t105 = state.w120 ^ t0 & ~(w21 & t104);
        int w121 = state.w121;
        int t106 = t105 ^ t101 & t102;
        int t107 = t106 | w121;
        int t108 = t94 ^ t83;
        int t109 = ~t104;
        int t110 = w21 & t109;
        int t111 = t0 & ~t110;
        int t112 = t106 & w121;
        int t113 = ~(state.w96 ^ (t110 ^ t77)) & t102;
        int t114 = t0 & (t104 ^ t95);
        int t115 = t109 & w5;
        int t116 = ~t115 & w21 ^ t77;
        int t117 = t113 ^ (t99 ^ t116);
        int t118 = ~(t114 ^ (t115 ^ t95)) & t102 ^ (t0 & ~(t104 ^ w21 & t77) ^ t103);
        int t119 = state.w149 = (t117 | w121) ^ t118 ^ t69;
        int t120 = ~t88;
        int t121 = t117 & w121 ^ t118 ^ t15;
        state.w34 = t121;
        int t122 = ~t121;
        int w52 = state.w52;
        int t123 = t111 ^ t116 ^ ~(t103 ^ t114) & t102;
        int t124 = state.w52 = t123 ^ t112 ^ w52;
        int t125 = t123 ^ t107 ^ state.w62;
        state.w62 = t125;
        int t126 = ~t62;
        state.w153 = t62 ^ t125 & t126;
        state.w122 = t125 & t62;
        int t127 = t92 & t122;
        int t128 = state.w22 = t96 ^ t23 & ~(t13 ^ (t77 | t5)) ^ t82 ^ state.w22;
        int t129 = w61 & ~(t11 ^ t23 & ~(t68 ^ (state.w98 | t77)));
        int t130 = state.w4 ^ (t108 ^ t129);
        state.w4 = t130;
        int w20 = state.w20;
        // w98 becomes t130 & w20, and w112 is then derived from that new w98 in the same
        // statement.
        state.w112 = ~(state.w98 = t130 & w20) & w20;
        int t131 = ~w20;
        int t132 = state.w104 = t130 & t131;
        int t133 = ~t63;
        state.w77 = t132 & t133;
        int t134 = ~t130;
        state.w88 = (state.w70 = w20 & t134) & t63;
        state.w146 = t130 ^ w20;
        state.w101 = t131 & (state.w129 = w20 | t130);
        int t135 = t89 ^ t85 ^ (t93 ^ ((t77 | t8) ^ state.w113) & t23) & w61 ^ state.w16;
        state.w16 = t135;
        int t136 = t72 | ~state.w107 & t69 ^ state.w13;
        // w111 is read here but assigned only later in the call, so this term uses the value left
        // by the previous call.
        int t137 = state.w111 & t69;
        int t138 = state.w110 ^ t137 ^ t71 & t73 ^ state.w15;
        int t139 = state.w39;
        int t140 = t138 ^ t139;
        int t141 = state.w31;
        int t142 = state.w151 ^ t140 & t141 ^ state.w71;
        int t143 = ~w61 & t138;
        int t144 = ~t139;
        int t145 = (t143 ^ t143 & t144) & t141;
        int t146 = t141 & (t143 ^ t139);
        int t147 = t143 | t139;
        int t148 = t138 ^ w61;
        int t149 = t148 ^ state.w136;
        int w68 = state.w68;
        int t150 = t138 & t144;
        int t151 = t150 ^ w68;
        int w23 = state.w23;
        int t152 = ~w23;
        int t153 = w23 | (w61 | t143) & t144 ^ (t148 ^ t150) & t141;
        int t154 = t138 | w61;
        int t155 = ~t154 & t141 ^ t140 ^ state.w79;
        int t156 = t154 | t139;
        int t157 = ~t138 & w61;
        int t158 = state.w160 ^ (t148 ^ ((~t157 & w61 | t139) ^ t157) & t141);
        int t159 = t23 & ~(t145 ^ (state.w76 ^ t157) & t152);
        int t160 = state.w32 ^ (t155 ^ t159);
        state.w32 = t160;
        int t161 = ~t135 & t160;
        int t162 = t62 | t160;
        int t163 = t160 & t135;
        int t164 = t163 & t62;
        int t165 = ~t160;
        int t166 = ~t161;
        int t167 = t135 ^ t160;
        int t168 = t62 | t167;
        int t169 = state.w50 = t158 ^ t23 & (state.w142 ^ ((t157 | t139) ^ t146)) ^ t22;
        int t170 = t138 & w61;
        int t171 = t142 ^ ((t147 ^ t170 | t141) ^ state.w128 ^ state.w94) & t23 ^ state.w28;
        state.w28 = t171;
        int t172 = t171 | w6;
        int t173 = t63 & ~t172;
        int t174 = t171 | t63;
        int t175 = ~t171;
        int t176 = w6 & t175;
        int t177 = t176 & t133;
        int t178 = t170 & t144;
        // The new w54 is stored and also masked into w68, so w68 holds the bits of w54 that are
        // clear in the new w0.
        state.w68 = (state.w54 = ~t178 & t141 ^ (t156 ^ t138) ^ t153 ^ t23 & ~(t149 ^ t178 & t141 ^ t151 & t152) ^ state.w54) & t126;
        int t179 = t69 & ~state.w115 ^ state.w95 ^ t136 ^ state.w19;
        int t180 = ~t179;
        int t181 = w3 & t180;
        int t182 = state.w134;
        int t183 = t182 ^ t181;
        int w11 = state.w11;
        int t184 = ~w11;
        int t185 = state.w162 | t179;
        int t186 = state.w91;
        int t187 = state.w92;
        int w116 = state.w116;
        int t188 = w116 ^ t187 & t180;
        int t189 = t179 | t186;
        int t190 = t185 ^ t186 ^ w11;
        int t191 = w3 ^ t189 ^ state.w108;
        int t192 = state.w35;
        int t193 = t179 | t192;
        int t194 = w11 | t186 ^ t193;
        int t195 = t182 & t180;
        int t196 = t182 ^ t195;
        int t197 = t34 | state.w126 ^ t196;
        int t198 = t34 | t183 & t184 ^ t196;
        int t199 = state.w27;
        int t200 = t196 ^ state.w161;
        int t201 = w116 & t180;
        int w75 = state.w75;
        int t202 = t135 & t165;
        int t203 = t202 | t160;
        int t204 = t135 | t160;
        int t205 = t160 & t166;
        int t206 = (t187 ^ t195 ^ w75) & t44;
        int w125 = state.w125;
        int t207 = t201 ^ t186;
        int t208 = state.w42 = t188 ^ w11 & ~t207 ^ (t34 | t192 ^ (t192 ^ t201) & w11)
                ^ ~((w11 | t179) ^ (t34 | t193 ^ ~(w116 ^ t179) & w11)) & t199 ^ state.w42;
        int t209 = t207 ^ (t181 | w11) ^ t198 ^ ~(t179 ^ (t196 ^ (t187 ^ t192 & t180) & w11) & t44) & t199 ^ state.w38;
        state.w38 = t209;
        int t210 = (state.w163 | t179) ^ w125;
        int t211 = t199 & ~(t200 ^ (t210 ^ t194) & t44) ^ (t189 ^ (w3 ^ t180 & w125) & w11 ^ t197) ^ state.w24;
        state.w24 = t211;
        int t212 = t86 | t211;
        int t213 = t212 ^ t88;
        int t214 = ~(t213 ^ t119 & t120) & t160;
        int t215 = t119 | (t87 | t212);
        int t216 = t87 | t211;
        int t217 = t86 ^ t211;
        int t218 = t119 | t217;
        int t219 = ~t87;
        int t220 = t217 & t219;
        int t221 = t86 ^ t220;
        int t222 = t217 ^ t87;
        int t223 = t62 | t211 & t160;
        int t224 = t211 & t203 ^ t160;
        int t225 = t86 & ~t211;
        int t226 = ~t119;
        int t227 = t225 | t211;
        int t228 = t227 ^ t87;
        int t229 = t211 & t86;
        int t230 = (t213 ^ t225 & t226) & t160;
        int t231 = t229 ^ t229 & t219;
        int t232 = ~(t221 ^ t229 & t226) & t160;
        int t233 = t119 | t229;
        int t234 = t167 ^ t211;
        int t235 = ~(t215 ^ t225) & t160;
        int t236 = t211 & t163;
        int t237 = t236 ^ t168;
        int t238 = ~(t231 ^ t218) & t160;
        int t239 = t211 ^ t88;
        int t240 = t163 ^ ~t202 & t211;
        int t241 = ~t239 & t119;
        int t242 = ~t167 & t211 ^ t167;
        int t243 = t211 & t90;
        int t244 = ~t204;
        int t245 = ~t243 & t211;
        int t246 = t87 | t245;
        int t247 = t243 ^ t243 & t219;
        int t248 = ~t247 & t160;
        int t249 = t87 | t243;
        int t250 = ~(t243 ^ t249) & t119;
        int t251 = (t245 ^ t211 & t219 ^ (t243 | t119)) & t160;
        int t252 = (t119 | t227 ^ t249) ^ (t245 ^ t220) ^ t160;
        int t253 = t62 | t211 & t166 ^ t205;
        int t254 = t161 ^ t253;
        int t255 = t211 & t165;
        int t256 = t62 | t202 ^ t255;
        int t257 = t62 | ~t205 & t211 ^ t167;
        int t258 = t160 ^ t255;
        int t259 = t258 & t126;
        int t260 = t62 | t258;
        int t261 = t160 ^ t211 & t161;
        int t262 = t62 | t261;
        int t263 = t62 | t255;
        int t264 = t62 & (t135 ^ t236);
        int t265 = state.w87;
        int t266 = t31 & t33;
        int t267 = (t191 ^ (t34 | t210 ^ t265)) & t199 ^ (t190 ^ t206) ^ state.w44;
        state.w44 = t267;
        int t268 = ~w6;
        int t269 = ~t267 & w6;
        int t270 = t269 & t175;
        int t271 = (t269 ^ t270) & t133;
        int t272 = t267 & t268;
        int t273 = (t272 ^ t270) & t133;
        int t274 = t267 ^ w6;
        int t275 = t274 & t175;
        int t276 = t267 & w6;
        state.w162 = t276;
        int t277 = ~t276 & w6;
        int t278 = t277 ^ t174;
        int t279 = t272 ^ (t171 | t277) ^ t63;
        int t280 = t277 ^ t172;
        int t281 = t280 & t133;
        int t282 = t276 ^ t176;
        int t283 = t282 ^ t177;
        int t284 = t276 & t175 & t133;
        int t285 = t171 | t276;
        int t286 = t267 | w6;
        int t287 = t286 & t175;
        int t288 = t171 | t286;
        int t289 = t286 ^ t288 ^ t63;
        int t290 = t272 ^ t288 ^ t64;
        int t291 = (t276 ^ t287) & t133;
        int t292 = t286 & t268;
        state.w87 = t292;
        int t293 = t292 ^ t275;
        int t294 = t293 ^ t177;
        int t295 = t63 & ~t293;
        // w111 gets its new value only here, after its old value has already fed t137.
        int t296 = state.w111 = t276 ^ (t171 | t292);
        int t297 = t63 | t287 ^ t292;
        int t298 = t75 ^ (state.w78 & t69 ^ state.w69 | t72) ^ state.w1;
        state.w1 = t298;
        int t299 = w17 & t298;
        int w63 = state.w63;
        int t300 = t299 ^ t299 & t27;
        int t301 = t30 & t300;
        int t302 = t298 ^ w17;
        int t303 = t26 | t302;
        int t304 = t30 & ~(t299 ^ t29) ^ t266 | w63;
        int t305 = t302 ^ t28;
        int t306 = t302 ^ t302 & t27;
        state.w78 = (w9 | t305 ^ t30 & ~(t302 ^ t303)) ^ (t306 ^ t30 & (t26 | w17 & ~t299)) | w63;
        int t307 = t30 & t305;
        int t308 = ~t30;
        int t309 = t30 & ~t300;
        int t310 = ~w17;
        int t311 = t298 & t310 ^ t26;
        int t312 = t26 | t298;
        int t313 = t298 | w17;
        state.w103 = t311 ^ t30 & t313 ^ (t298 ^ t303 ^ ~t312 & t30) & t33;
        int t314 = t305 & t308;
        int t315 = t280 ^ t273;
        int t316 = t296 ^ t281;
        int t317 = t282 ^ t297;
        int t318 = (state.w65 | t298) ^ state.w97 ^ state.w60;
        state.w60 = t318;
        state.w65 = t209 | t318;
        int t319 = w63 & (t306 ^ t301 ^ (w9 | t307 ^ t313 & t310));
        state.w75 = (state.w108 = ~t128 & t318) | t128;
        state.w163 = t128 | t318;
        int t320 = state.w3 = t279 ^ t318 & (t277 ^ t284) ^ (t271 ^ t318 & t278 | t124) ^ w3;
        int t321 = state.w115 = ~(t274 ^ t288 ^ t291) & t318 ^ (t280 ^ t295) ^ (t124 | t292 ^ t273 ^ ~t285 & t318) ^ w17;
        state.w59 = t318 & t128;
        int t322 = ~(state.w126 = ~t318 & t128);
        state.w71 = t209 & t322;
        state.w92 = t128 & t322;
        int t323 = (t124 | t289 ^ t318 & t290) ^ (~t173 & t318 ^ t316) ^ w23;
        state.w23 = t323;
        int t324 = (t318 & t283 ^ t317) & ~t124 ^ (t315 ^ t318 & ~t294) ^ w5;
        state.w5 = t324;
        state.w160 = t128 ^ t318;
        int t325 = state.w10 = (state.w127 | t298) ^ state.w80 ^ state.w10;
        int t326 = t298 & t27;
        int t327 = w17 ^ t326 ^ t309;
        int t328 = t298 ^ t312;
        state.w80 = w9 | t303 ^ t30 & ~t328;
        int t329 = t217 ^ t250;
        int t330 = t239 ^ (t217 ^ t246) & t226;
        int t331 = t202 ^ t211 & t244;
        int t332 = t221 ^ t241;
        int t333 = t222 ^ t233;
        int t334 = t216 ^ t231 & t226;
        int t335 = t228 ^ t225 & t219 & t226;
        int t336 = t311 ^ t314;
        int t337 = t234 ^ t264;
        int t338 = t242 ^ t263;
        int t339 = t234 ^ t262;
        int t340 = t261 ^ t260;
        int t341 = t211 ^ t259;
        int t342 = t211 & t202 ^ t257;
        int t343 = t240 ^ t256;
        int t344 = t331 ^ t253;
        int t345 = t247 ^ t251;
        int t346 = t329 ^ t248;
        int t347 = t330 ^ t214;
        int t348 = t333 ^ t235;
        int t349 = t335 ^ t230;
        int t350 = (state.w137 | t298) ^ state.w152 ^ state.w8;
        state.w8 = t350;
        int t351 = t125 & (t254 ^ t350 & (t224 ^ t223));
        int t352 = t334 ^ t232;
        int t353 = ~t125;
        int t354 = t332 ^ t238;
        int t355 = state.w41 = t343 ^ t350 & t340 ^ (t125 | t164 ^ t350 & t261) ^ t35;
        int t356 = t339 ^ ~t341 & t350;
        int t357 = t356 ^ (t342 ^ t350 & t237 | t125) ^ t199;
        state.w27 = t357;
        int t358 = ~t357;
        int t359 = t324 & t358;
        state.w157 = t324 ^ t359;
        state.w142 = t357 | t324;
        state.w76 = t324 ^ t357;
        state.w161 = t359;
        int t360 = state.w31 = t356 ^ t351 ^ t141;
        int t361 = (t350 & t338 ^ t344) & t353 ^ (t337 ^ t350 & t162) ^ t102;
        state.w84 = t361;
        int t362 = ~t361;
        int t363 = state.w64 & ~t298 ^ state.w145 ^ state.w58;
        state.w58 = t363;
        int t364 = t208 & t363;
        int t365 = t324 | t361;
        int t366 = t121 ^ t363;
        int t367 = t208 & t366;
        int t368 = t324 & t362;
        int t369 = ~t363;
        int t370 = t121 & t369;
        int t371 = t121 | t363;
        int t372 = t363 & t122;
        int t373 = ~t372;
        int t374 = t169 & t373;
        int t375 = t336 ^ (w9 | t326 & t308) ^ t304 ^ state.w40;
        state.w40 = t375;
        int t376 = ~t345 & t375 ^ t346 ^ t138;
        state.w15 = t376;
        state.w140 = ~t323 & t376;
        state.w133 = t323 & t376;
        state.w158 = (state.w89 = t347 ^ ~t349 & t375 ^ t298) & t321;
        int t377 = t252 ^ ~t354 & t375 ^ t77;
        state.w37 = t377;
        int t378 = ~t324;
        int t379 = t324 | t377;
        int t380 = t348 ^ t375 & t352 ^ t179;
        state.w19 = t380;
        int t381 = t363 & t373;
        state.w93 = t380 & t358;
        state.w159 = t380 | t357;
        int t382 = (state.w116 = t327 ^ (w9 | t328 ^ t30 & t326)) ^ t319 ^ t24;
        state.w26 = t382;
        int t383 = t208 & (~t371 & t382);
        int t384 = t208 | t382 & t369;
        int t385 = t371 ^ t382;
        int t386 = t208 & (t382 & t121 ^ t363);
        int t387 = t373 & t382;
        int t388 = t370 ^ t387;
        int t389 = t208 & t388;
        int t390 = t382 & (t363 | t370);
        int t391 = t169 & (t121 ^ t390 ^ t364);
        int t392 = t86 | (t87 | t382);
        int t393 = t382 & t122;
        int t394 = t366 ^ t393;
        int t395 = t208 & t394;
        int t396 = ~t208;
        int t397 = ~t381 & t382 ^ t363;
        int t398 = t382 & t87;
        state.w94 = t398;
        int t399 = t92 ^ t398 & t122;
        int t400 = ~t58;
        int t401 = t398 & t90;
        int t402 = t87 ^ t382;
        state.w97 = t402;
        int t403 = (t372 ^ t387) & t396 ^ t388 ^ t374;
        int t404 = t402 ^ t392;
        int t405 = t58 | t121 & t404;
        int t406 = t86 | t402;
        int t407 = t325 & (t382 ^ t392 ^ (t406 | t121) ^ (t58 | t398 ^ (t398 ^ t86 | t121)));
        int t408 = t406 & t122;
        int t409 = t382 & t219;
        int t410 = t121 & ~t404;
        state.w96 = (t409 ^ t127) & t400;
        int t411 = state.w152 = t409 ^ t86;
        int t412 = t363 ^ t393;
        int t413 = t121 & ~(t398 ^ (t86 | ~t409 & t382));
        int t414 = ~t366 & t382 ^ t366;
        int t415 = ~t414 & t208;
        int t416 = state.w7 = (~t370 & t382 ^ t366 | t208) ^ t412 ^ t169 & (~t412 & t208 ^ t397)
                ^ (t130 | t381 ^ t389 ^ t169 & ~(t414 ^ t367)) ^ t23;
        int t417 = ~(t372 ^ t382 & t372) & t208 ^ t385 ^ t391;
        int t418 = t383 ^ t385;
        int t419 = t377 & t378;
        state.w136 = t416 & (t360 | t376);
        int t420 = t381 ^ t393;
        int t421 = ~t420 & t208;
        int t422 = t382 & t363 ^ t366;
        int t423 = t169 & ~(t394 & t396 ^ t412) ^ (t422 ^ t384) ^ (t130 | t386 ^ t169 & (t121 ^ t208 & t422)) ^ w21;
        state.w21 = t423;
        int t424 = t377 & ~t423;
        int t425 = t377 & ~t424;
        state.w107 = (t424 ^ t379) & t362 ^ t423;
        int t426 = t324 | t424;
        int t427 = ~t377 & t423;
        int t428 = t324 | t427;
        int t429 = t377 | t427;
        state.w85 = t423 ^ t429 & t378 ^ (t361 | t429 ^ t428);
        state.w110 = t427 & t378 ^ t424 ^ t368;
        int t430 = (t377 | t423) ^ t419;
        state.w113 = t361 & ~t430 ^ t423;
        state.w73 = t430 ^ (t361 | t377 ^ t426);
        int t431 = t423 ^ t324 | t361;
        state.w145 = t424 & t378 ^ t431;
        state.w95 = t431 ^ (t425 ^ t428);
        state.w120 = t423 ^ t377 ^ t426 ^ t365;
        int t432 = t403 ^ (t169 & (t390 ^ t415) ^ t418) & t134 ^ t34;
        state.w57 = t432;
        // w79 and w72 receive the same value, and w131, w150 and w128 below all receive t433, so
        // the next call starts with those words equal.
        state.w79 = state.w72 = ~t355 & t432;
        int t433 = t432 & t355;
        state.w131 = t433;
        state.w150 = t433;
        state.w13 = t432 & t320;
        state.w127 = t320 & (t432 ^ t355);
        state.w128 = t433;
        state.w47 = (t420 ^ t421 ^ t169 & ~(t370 ^ t390 ^ t395)) & t134 ^ t417 ^ state.w47;
        int t434 = t87 & ~t382;
        state.w114 = t434;
        int t435 = (t382 | t434) & t90;
        int t436 = t87 ^ t435;
        state.w139 = t436;
        int t437 = t436 ^ t408 ^ t405 ^ t407 ^ t26;
        state.w134 = t437;
        int t438 = state.w137 = t321 | t437;
        int t439 = state.w86 = t437 & ~t321;
        state.w164 = t438;
        state.w151 = t439;
        state.w69 = t436 ^ t410;
        state.w64 = t325 & ~(t401 ^ t435 & t122);
        int t440 = t86 | t434;
        int t441 = t87 ^ t440;
        state.w141 = (t58 | t86 ^ (t434 ^ t91 | t121)) ^ (t402 ^ t441 & t122);
        int t442 = t325 & ~(t92 ^ t121 & (t434 & t90 ^ t434) ^ t399 & t400)
                ^ (t402 ^ t413 ^ (t411 ^ t121 & t441) & t400) ^ t139;
        state.w39 = t442;
        int t443 = state.w123 = ~t360 & t442;
        state.w91 = t360 ^ t442;
        state.w125 = t443;
        // w48 and w118 also end the call equal.
        state.w48 = state.w118 = t442 & t360;
        state.w67 = t402 ^ t440;
    }

    @Override
    public final void onFlagChanged(final BaseSession baseSession, final boolean b) {
        final Session session = (Session)baseSession;
    }

    @Override
    public final void onProgress(final BaseSession baseSession, final int n) {
        final Session session = (Session)baseSession;
    }

    /**
     * The only session callback here that acts: after the cast it tells the target Finisher to
     * finish, without consulting the int argument.
     */
    @Override
    public final void onFinished(final BaseSession baseSession, final int n) {
        final Session session = (Session)baseSession;
        ((Finisher)this.target).finish();
    }

    @Override
    public final void onMessage(final BaseSession baseSession, final String s) {
        final Session session = (Session)baseSession;
    }

    /**
     * Wraps the throwable before handing it to the remote callback in target; a RemoteException
     * from that cross-process call is logged as a warning and swallowed, so the caller never
     * learns the error was not delivered.
     */
    @Override
    public final void sendError(final Throwable error) {
        try {
            ((RemoteCallback)this.target).onError(ErrorWrapper.wrap(error));
        }
        catch (RemoteException ex) {
            Logger.warn("Service can't call client", (Throwable)ex);
        }
    }

    @Override
    public final void onStart(final BaseSession baseSession) {
        final Session session = (Session)baseSession;
    }

    @Override
    public final void onCancel(final BaseSession baseSession) {
        final Session session = (Session)baseSession;
    }

    /**
     * Fits a frame into a 16:9 bitmap of the same width and hands the result to the target Images
     * with 0 as the second argument; a null bitmap is forwarded as null.
     */
    @Override
    public final void onBitmapReady(final Bitmap bitmap) {
        final LogTag logTag = Images.LOG_TAG;
        Bitmap croppedBitmap = null;
        if (bitmap != null) {
            final int width = bitmap.getWidth();
            final float widthF = width;
            final int height = bitmap.getHeight();
            // Target height for a 16:9 frame of the same width.
            final int targetHeight = (int)(9.0F * widthF / 16.0F + 0.5F);
            // The source is centred vertically: a 1920x1200 frame gives targetHeight (int)(1080 +
            // 0.5) = 1080 and top -60, so source rows 60 to 1139 survive, while a 1920x800 frame
            // gets top 140 and unfilled bands above and below.
            final float top = (targetHeight - height) / 2.0F;
            // The destination rectangle has the source's own width and height, so drawBitmap only
            // shifts the image and never scales it.
            final RectF destination = new RectF(0.0F, top, widthF, height + top);
            final Bitmap.Config config = bitmap.getConfig();
            // A missing config falls back to ARGB_8888; a zero width makes targetHeight zero, and
            // createBitmap rejects zero dimensions with an IllegalArgumentException.
            croppedBitmap = Bitmap.createBitmap(width, targetHeight, config == null ? Bitmap.Config.ARGB_8888 : config);
            new Canvas(croppedBitmap).drawBitmap(bitmap, null, destination, null);
        }
        ((Images)this.target).deliver(croppedBitmap, 0);
    }

    @Override
    public final void onIndex(final BaseSession baseSession, final int n) {
        final Session session = (Session)baseSession;
    }

    @Override
    public final void onName(final BaseSession baseSession, final String s) {
        final Session session = (Session)baseSession;
    }

    @Override
    public final void onCount(final BaseSession baseSession, final int n) {
        final Session session = (Session)baseSession;
    }

    /**
     * Asks the stub inside the target ServiceHolder for its result and rethrows any
     * RemoteException as a ServiceException with the original as its cause, so callers handle a
     * single checked type.
     */
    @Override
    public final Result fetchService() throws ServiceException {
        final ServiceHolder serviceHolder = (ServiceHolder)this.target;
        try {
            return ((ServiceStub)serviceHolder.stub).getResult();
        }
        catch (RemoteException cause) {
            throw new ServiceException(cause);
        }
    }

    /**
     * Passes the descriptor to the remote callback; as in sendError, a RemoteException is only
     * logged, so a failed delivery is not reported to the caller.
     */
    @Override
    public final void sendDescriptor(final Object o) {
        final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)o;
        try {
            ((RemoteCallback)this.target).onDescriptor(parcelFileDescriptor);
        }
        catch (RemoteException ex) {
            Logger.warn("Service can't call client", (Throwable)ex);
        }
    }
}
