// Stand-in for the host: DataFixerUpper's record codec builder (one or two fields).
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /**
     * Codecs built here encode to and decode from Gson JSON directly and hand back plain values,
     * unlike DataFixerUpper, whose codecs work over any DynamicOps and return a DataResult.
     */
    private static <O> Codec<O> record(List<RecordCodecBuilder<O, ?>> fields, Function<JsonObject, O> ctor) {
        return new Codec<>() {
            @Override
            public JsonElement encode(O value) {
                JsonObject out = new JsonObject();
                fields.forEach(f -> f.write(value, out));
                return out;
            }

            @Override
            public O decode(JsonElement json) {
                return ctor.apply(json.getAsJsonObject());
            }
        };
    }

    private void write(O value, JsonObject out) {
        codec.encode(getter.apply(value), out);
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return (instance, ctor) -> record(List.of(f1), json -> ctor.apply(f1.codec.decode(json)));
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return (instance, ctor) -> record(List.of(f1, f2), json -> ctor.apply(f1.codec.decode(json), f2.codec.decode(json)));
        }
    }

    public interface P1<O, F1> {
        Codec<O> apply(Instance<O> instance, Function<F1, O> ctor);
    }

    public interface P2<O, F1, F2> {
        Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> ctor);
    }
}
