/*
 * Supplies the managed services a provider hosts, as an array.
 */
package discovery;

public interface ServiceProvider {

    public ManagedService[] getServices();
}
