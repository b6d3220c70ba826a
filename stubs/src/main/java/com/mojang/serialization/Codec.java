// Stand-in for the host: DataFixerUpper's codec, fixed to gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    /**
     * Failures throw IllegalStateException here, whereas DataFixerUpper's codecs return an error
     * DataResult.
     */
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (json instanceof JsonPrimitive p && p.isString()) {
            return p.getAsString();
        }
        throw new IllegalStateException("Not a string: " + json);
    });

    JsonElement encode(A value);

    A decode(JsonElement json);

    static Codec<Integer> intRange(int min, int max) {
        return of(JsonPrimitive::new, json -> {
            if (!(json instanceof JsonPrimitive p && p.isNumber())) {
                throw new IllegalStateException("Not a number: " + json);
            }
            int n = p.getAsNumber().intValue();
            if (n < min || n > max) {
                throw new IllegalStateException("Value " + n + " outside of range [" + min + ":" + max + "]");
            }
            return n;
        });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        }, json -> json.getAsJsonArray().asList().stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, () -> {
            throw new IllegalStateException("No key " + name);
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, () -> defaultValue);
    }

    private static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }
}
