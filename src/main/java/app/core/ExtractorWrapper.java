/*
 * Exposes an InnerExtractor through the PlayerFragment interface, creating one delegate in the
 * constructor and passing read, sniff and seek to it unchanged. init does not call the delegate;
 * it writes the output sink straight into the delegate's output field.
 */
package app.core;

import java.io.IOException;

public final class ExtractorWrapper implements PlayerFragment {
    public final InnerExtractor delegate;

    public ExtractorWrapper() {
        this.delegate = new InnerExtractor();
    }

    @Override
    public final void init(OutputSink output) {
        InnerExtractor extractor = this.delegate;
        extractor.output = output;
    }

    @Override
    public final int read(MediaInput input, ContainerFragment containerFragment) throws IOException {
        // The delegate's result is returned as is, so its meaning for the caller is the
        // delegate's.
        return this.delegate.read(input, containerFragment);
    }

    @Override
    public final boolean sniff(DefaultMediaInput input) {
        return this.delegate.sniff(input);
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }
}
