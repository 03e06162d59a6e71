package discovery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymeren.model.Description;

/**
 * The registrar's data-exporter map: each data exporter's description with the data providers
 * associated with it, and back from each provider to its exporter.
 */
public final class RegistrarStore {
    public static RegistrarStore instance;
    public final int kind;
    /** Exporter description to the list of its provider names. */
    public Map<Description, List<String>> providersByExporter;
    /** Provider name to the exporter description it belongs to. */
    public Map<String, Description> exporterByProvider;

    public RegistrarStore(int kind) {
        this.kind = kind;
        this.providersByExporter = new HashMap<Description, List<String>>();
        this.exporterByProvider = new HashMap<String, Description>();
    }
}
