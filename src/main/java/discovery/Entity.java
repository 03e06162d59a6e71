/*
 * Contract for an object with an id and label that can be released.
 */
package discovery;

public interface Entity {
    public abstract String getId();
    public abstract String getLabel();
    public abstract void release();
}
