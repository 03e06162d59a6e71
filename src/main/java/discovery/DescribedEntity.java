package discovery;

import api.ServiceDescription;

public interface DescribedEntity extends Entity {

    public abstract ServiceDescription getDescription();
}
