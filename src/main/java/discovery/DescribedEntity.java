/*
 * Entity that also exposes a Description of itself.
 */
package discovery;

import cymeren.model.Description;

public interface DescribedEntity extends Entity {

    public abstract Description getDescription();
}
