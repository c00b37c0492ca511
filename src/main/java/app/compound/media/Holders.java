package app.compound.media;

/**
 * Marker interface with two stateless singletons, HolderA and HolderB, each shared through
 * INSTANCE.
 */
public interface Holders {
    final class HolderB implements Holders {
        public static final Holders.HolderB INSTANCE = new Holders.HolderB();
    }

    final class HolderA implements Holders {
        public static final Holders.HolderA INSTANCE = new Holders.HolderA();
    }
}
