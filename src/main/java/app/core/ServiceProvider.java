/*
 * A ValueProvider whose get builds one of four values, chosen by the type passed to the
 * constructor: a BridgeSourceImpl, a SignalHandler over a pending request, a ContextTaskProvider,
 * or a feature-gated set of signal handlers. Branches 1 and 0 call get on the providers, while
 * branch 2 and the default branch cast first to a concrete holder type.
 */
package app.core;

import android.content.Context;

import bridge.BridgeSource;
import client.Services;
import support.Clock;

import java.util.Collections;
import java.util.Set;

public final class ServiceProvider implements ValueProvider {
    public final int type;
    public final Provider first;
    public final Provider second;

    @Override
    public final Object get() {
        switch (this.type) {
            case 1:
                BridgeSource bridgeSource = (BridgeSource) this.first.get();
                Logger logger = (Logger) this.second.get();
                return new BridgeSourceImpl(bridgeSource, logger);
            case 2:
                // In this branch first must be a ProviderHolder; its own provider and pair fields
                // supply every piece, and second is never read.
                ProviderHolder holder = (ProviderHolder) this.first;
                PendingRequest request = (PendingRequest) holder.provider.get();
                SourcePair pair = (SourcePair) holder.pair;
                SignalParser parser = ((SignalParserFactory) pair.first).get();
                Clock clock = ((ClockHolder) pair.second).get();
                ParserSource parserSource = new ParserSource(parser, clock);
                ResponseAdapter adapter = new ResponseAdapter(request, parserSource);
                TaskRunner runner = ExecutorHolder.instance;
                Preconditions.checkNotNull(runner);
                return new SignalHandler(adapter, runner);
            // Any type other than 0, 1 or 2 ends up here, and first must be a ContextHolder.
            default:
                Context context = ((ContextHolder) this.first).getContext();
                TaskRunner contextRunner = ExecutorHolder.instance;
                Preconditions.checkNotNull(contextRunner);
                return new ContextTaskProvider(context, contextRunner);
            case 0:
                SignalSource signalSource = (SignalSource) this.first.get();
                TaskRunner signalRunner = ExecutorHolder.instance;
                Preconditions.checkNotNull(signalRunner);
                FlagKey flag = FlagKeys.featureEnabled;
                Set signals;
                // When the flag is true the result is a one-element set holding a new handler;
                // when it is false the result is an empty set, never null.
                if (((Boolean) Services.core.flags.get(flag)).booleanValue()) {
                    signals = Collections.singleton(new SignalHandler(signalSource, signalRunner));
                } else {
                    signals = Collections.emptySet();
                }
                Preconditions.checkNotNull(signals);
                return signals;
        }
    }

    public ServiceProvider(Provider first, Provider second, int i) {
        this.type = i;
        this.first = first;
        this.second = second;
    }
}
