/*
 * Supplies randomness through the calling thread's ThreadLocalRandom rather than its own bit
 * generator.
 */
package app.random;

import randomness.RandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadRandomSource extends RandomSource {

    // Always throws a NullPointerException.
    @Override
    public final int nextBits(int isP) {
        throw null;
    }

    @Override
    public final Random getRandom() {
        // ThreadLocalRandom.current() returns the generator bound to the calling thread, so each
        // thread receives its own instance.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        return current;
    }
}
