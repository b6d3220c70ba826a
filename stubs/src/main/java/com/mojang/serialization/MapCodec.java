// Stand-in for the host: DataFixerUpper's map codec (one field of a JSON object).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import java.util.function.Supplier;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final Supplier<A> missing;

    MapCodec(String name, Codec<A> codec, Supplier<A> missing) {
        this.name = name;
        this.codec = codec;
        this.missing = missing;
    }

    public void encode(A value, JsonObject out) {
        // Always written; DataFixerUpper's optionalFieldOf omits a field whose value equals its
        // default.
        out.add(name, codec.encode(value));
    }

    public A decode(JsonObject in) {
        JsonElement value = in.get(name);
        return value != null ? codec.decode(value) : missing.get();
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }
}
