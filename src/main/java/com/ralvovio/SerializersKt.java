/*
 * Static accessors for kotlinx.serialization serializers: primitive arrays, Kotlin primitive and
 * unsigned types, Unit, Duration, Uuid and Nothing, plus wrappers for nullable values and pairs.
 * Each serializer overload takes a companion object or Unit only to select the overload. The
 * argument is never read, and the library's shared INSTANCE is returned.
 */
package com.ralvovio;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.Unit;
import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.ByteCompanionObject;
import kotlin.jvm.internal.CharCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.ShortCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.time.Duration;
import kotlin.uuid.Uuid;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.BooleanArraySerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.CharArraySerializer;
import kotlinx.serialization.internal.CharSerializer;
import kotlinx.serialization.internal.DoubleArraySerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.DurationSerializer;
import kotlinx.serialization.internal.FloatArraySerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.IntArraySerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongArraySerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.NothingSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.PairSerializer;
import kotlinx.serialization.internal.ShortArraySerializer;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.UByteArraySerializer;
import kotlinx.serialization.internal.UByteSerializer;
import kotlinx.serialization.internal.UIntArraySerializer;
import kotlinx.serialization.internal.UIntSerializer;
import kotlinx.serialization.internal.ULongArraySerializer;
import kotlinx.serialization.internal.ULongSerializer;
import kotlinx.serialization.internal.UShortArraySerializer;
import kotlinx.serialization.internal.UShortSerializer;
import kotlinx.serialization.internal.UnitSerializer;
import kotlinx.serialization.internal.UuidSerializer;

public abstract class SerializersKt {
    /**
     * The array accessors take no arguments and return the library singletons, so repeated calls
     * yield the same object.
     */
    public static final KSerializer booleanArraySerializer() {
        return BooleanArraySerializer.INSTANCE;
    }

    public static final KSerializer byteArraySerializer() {
        return ByteArraySerializer.INSTANCE;
    }

    public static final KSerializer charArraySerializer() {
        return CharArraySerializer.INSTANCE;
    }

    public static final KSerializer doubleArraySerializer() {
        return DoubleArraySerializer.INSTANCE;
    }

    public static final KSerializer intArraySerializer() {
        return IntArraySerializer.INSTANCE;
    }

    public static final KSerializer floatArraySerializer() {
        return FloatArraySerializer.INSTANCE;
    }

    public static final KSerializer longArraySerializer() {
        return LongArraySerializer.INSTANCE;
    }

    /**
     * The serializer for Nothing, for positions that never hold a value.
     */
    public static final KSerializer nothingSerializer() {
        return NothingSerializer.INSTANCE;
    }

    public static final KSerializer shortArraySerializer() {
        return ShortArraySerializer.INSTANCE;
    }

    /**
     * The unsigned array accessors follow the same singleton pattern as the signed ones above.
     */
    public static final KSerializer ubyteArraySerializer() {
        return UByteArraySerializer.INSTANCE;
    }

    public static final KSerializer ulongArraySerializer() {
        return ULongArraySerializer.INSTANCE;
    }

    public static final KSerializer uintArraySerializer() {
        return UIntArraySerializer.INSTANCE;
    }

    public static final KSerializer ushortArraySerializer() {
        return UShortArraySerializer.INSTANCE;
    }

    /**
     * The Unit value only selects this overload; the returned singleton does not depend on it.
     */
    public static final KSerializer serializer(Unit unit) {
        return UnitSerializer.INSTANCE;
    }

    /**
     * Passing ByteCompanionObject, for example, selects ByteSerializer.INSTANCE without touching
     * the companion; the same holds for every companion overload below.
     */
    public static final KSerializer serializer(ByteCompanionObject companion) {
        return ByteSerializer.INSTANCE;
    }

    public static final KSerializer serializer(BooleanCompanionObject companion) {
        return BooleanSerializer.INSTANCE;
    }

    public static final KSerializer serializer(CharCompanionObject companion) {
        return CharSerializer.INSTANCE;
    }

    public static final KSerializer serializer(LongCompanionObject companion) {
        return LongSerializer.INSTANCE;
    }

    /**
     * Duration's companion selects the library's Duration serializer.
     */
    public static final KSerializer serializer(Duration.Companion companion) {
        return DurationSerializer.INSTANCE;
    }

    public static final KSerializer serializer(DoubleCompanionObject companion) {
        return DoubleSerializer.INSTANCE;
    }

    public static final KSerializer serializer(FloatCompanionObject companion) {
        return FloatSerializer.INSTANCE;
    }

    public static final KSerializer serializer(IntCompanionObject companion) {
        return IntSerializer.INSTANCE;
    }

    public static final KSerializer serializer(StringCompanionObject companion) {
        return StringSerializer.INSTANCE;
    }

    public static final KSerializer serializer(ShortCompanionObject companion) {
        return ShortSerializer.INSTANCE;
    }

    /**
     * The unsigned companions select their matching unsigned scalar serializers, kept apart from
     * the signed ones by parameter type.
     */
    public static final KSerializer serializer(UByte.Companion companion) {
        return UByteSerializer.INSTANCE;
    }

    public static final KSerializer serializer(ULong.Companion companion) {
        return ULongSerializer.INSTANCE;
    }

    public static final KSerializer serializer(UInt.Companion companion) {
        return UIntSerializer.INSTANCE;
    }

    public static final KSerializer serializer(UShort.Companion companion) {
        return UShortSerializer.INSTANCE;
    }

    /**
     * Uuid's companion selects the library's Uuid serializer.
     */
    public static final KSerializer serializer(Uuid.Companion companion) {
        return UuidSerializer.INSTANCE;
    }

    public static final KSerializer asNullableSerializer(KSerializer serializer) {
        // A serializer whose descriptor already reports nullable comes back as is; any other is
        // wrapped once. Passing IntSerializer.INSTANCE yields a NullableSerializer around it.
        // Passing that result in again returns it unchanged, since NullableSerializer's descriptor
        // reports nullable.
        return serializer.getDescriptor().isNullable() ? serializer : new NullableSerializer(serializer);
    }

    public static final KSerializer nullableSerializer(KSerializer serializer) {
        // Wraps with no check, so an already nullable serializer ends up nested inside a second
        // NullableSerializer.
        return new NullableSerializer(serializer);
    }

    public static final KSerializer pairSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        // Builds a new PairSerializer on every call; the first serializer handles the pair's first
        // element, the second its second.
        return new PairSerializer(keySerializer, valueSerializer);
    }
}
