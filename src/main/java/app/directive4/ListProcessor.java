package app.directive4;

import java.util.List;

public interface ListProcessor {
    /**
     * Takes a raw List, so this interface fixes no element type.
     */
    public abstract kotlin.Unit process(List list);
}
