/*
 * Consumer that closes each Resource passed to it.
 */
package app.routing;

import java.util.function.Consumer;

import resources.Resource;

public final class Closer implements Consumer {

    @Override
    public void accept(Object o) {
        Resource resource = (Resource) o;
        resource.close();
    }
}
