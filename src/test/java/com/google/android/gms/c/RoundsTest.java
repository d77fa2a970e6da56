/*
 * Checks each of ab, ac, ah and ai, all built around a u, by reading and writing every instance
 * int field of u through reflection. A random state must come out changed. Bits are tested lane by
 * lane: a state built from a single bit position must give the same bit at that position as the
 * full run.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

public class RoundsTest {
    /**
     * read and stateOf both index this one list, so position i always means the same field.
     */
    private static final List<Field> FIELDS = new ArrayList<>();

    static {
        for (Field f : u.class.getDeclaredFields()) {
            if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                FIELDS.add(f);
            }
        }
    }

    /**
     * Each entry builds a round over a given state; run applies it and reads that same state back.
     */
    private static final List<Function<u, w>> ROUNDS = List.of(ab::new, ac::new, ah::new, ai::new);

    private static int[] read(u state) throws IllegalAccessException {
        int[] values = new int[FIELDS.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = FIELDS.get(i).getInt(state);
        }
        return values;
    }

    private static u stateOf(int[] values) throws IllegalAccessException {
        u state = new u();
        for (int i = 0; i < values.length; i++) {
            FIELDS.get(i).setInt(state, values[i]);
        }
        return state;
    }

    private static int[] run(Function<u, w> round, int[] input) throws IllegalAccessException {
        u state = stateOf(input);
        // Null arrays are passed; the test looks only at the changed fields of state.
        round.apply(state).a(null, null);
        return read(state);
    }

    /** Each round changes the shared state in place and treats every bit lane on its own. */
    @Test
    public void roundsMixStateInPlaceLaneByLane() throws IllegalAccessException {
        // A fixed seed keeps the random inputs, and so any failure, reproducible.
        Random random = new Random(42);
        for (Function<u, w> round : ROUNDS) {
            int[] input = new int[FIELDS.size()];
            for (int i = 0; i < input.length; i++) {
                input[i] = random.nextInt();
            }
            int[] output = run(round, input);
            // Fails if a round leaves the state unchanged.
            assertFalse(Arrays.equals(input, output));

            for (int lane : new int[] {0, 5}) {
                int[] laneInput = new int[input.length];
                for (int i = 0; i < input.length; i++) {
                    // Spreads one bit to the whole word: with input 0b100000 and lane 5 the field
                    // becomes -1, and with lane 0 it becomes 0.
                    laneInput[i] = (input[i] >>> lane & 1) == 0 ? 0 : -1;
                }
                int[] laneOutput = run(round, laneInput);
                for (int i = 0; i < output.length; i++) {
                    String name = FIELDS.get(i).getName();
                    // Output from an all-0 or all-1 state must still be all-0 or all-1 in every
                    // field.
                    assertTrue(name, laneOutput[i] == 0 || laneOutput[i] == -1);
                    // The lane run's bit must equal bit lane of the full output, so that output
                    // bit depends only on the input bits in the same lane.
                    assertEquals(name, laneOutput[i] & 1, output[i] >>> lane & 1);
                }
            }
        }
    }
}
