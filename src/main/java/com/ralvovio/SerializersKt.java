package com.ralvovio;

import kotlin.Unit;

/**
 * Every accessor returns an existing shared instance, so nothing is allocated per call and callers
 * may compare by reference.
 */
public abstract class SerializersKt {
    public static final Serializer booleanArraySerializer() {
        return kotlinx.serialization.internal.OooO00o.OooO0OO;
    }

    public static final Serializer byteArraySerializer() {
        return kotlinx.serialization.internal.OooO0O0.OooO0OO;
    }

    public static final Serializer charArraySerializer() {
        return kotlinx.serialization.internal.OooO0OO.OooO0OO;
    }

    public static final Serializer doubleArraySerializer() {
        return kotlinx.serialization.internal.OooO0o.OooO0OO;
    }

    public static final Serializer intArraySerializer() {
        return kotlinx.serialization.internal.OooOO0.OooO0OO;
    }

    public static final Serializer floatArraySerializer() {
        return kotlinx.serialization.internal.OooO.OooO0OO;
    }

    public static final Serializer longArraySerializer() {
        return kotlinx.serialization.internal.OooOO0O.OooO0OO;
    }

    public static final Serializer nothingSerializer() {
        return NothingSerializer.INSTANCE;
    }

    public static final Serializer shortArraySerializer() {
        return kotlinx.serialization.internal.OooOOO0.OooO0OO;
    }

    public static final Serializer ubyteArraySerializer() {
        return kotlinx.serialization.internal.OooOOO.OooO0OO;
    }

    public static final Serializer ulongArraySerializer() {
        return kotlinx.serialization.internal.OooOo00.OooO0OO;
    }

    public static final Serializer uintArraySerializer() {
        return kotlinx.serialization.internal.OooOOOO.OooO0OO;
    }

    public static final Serializer ushortArraySerializer() {
        return kotlinx.serialization.internal.OooOo.OooO0OO;
    }

    /**
     * The argument only chooses the overload; it is never read and may be null.
     */
    public static final Serializer serializer(Unit unit) {
        return UnitSerializer.INSTANCE;
    }

    public static final Serializer serializer(ByteCompanion companion) {
        return ByteSerializer.INSTANCE;
    }

    public static final Serializer serializer(BooleanCompanion companion) {
        return BooleanSerializer.INSTANCE;
    }

    public static final Serializer serializer(CharCompanion companion) {
        return CharSerializer.INSTANCE;
    }

    public static final Serializer serializer(LongCompanion companion) {
        return LongSerializer.INSTANCE;
    }

    public static final Serializer serializer(Duration.Companion companion) {
        return DurationSerializer.INSTANCE;
    }

    public static final Serializer serializer(DoubleCompanion companion) {
        return DoubleSerializer.INSTANCE;
    }

    public static final Serializer serializer(FloatCompanion companion) {
        return FloatSerializer.INSTANCE;
    }

    public static final Serializer serializer(IntCompanion companion) {
        return IntSerializer.INSTANCE;
    }

    public static final Serializer serializer(StringCompanion companion) {
        return StringSerializer.INSTANCE;
    }

    public static final Serializer serializer(ShortCompanion companion) {
        return ShortSerializer.INSTANCE;
    }

    public static final Serializer serializer(UByte.Companion companion) {
        return UByteSerializer.INSTANCE;
    }

    public static final Serializer serializer(ULong.Companion companion) {
        return ULongSerializer.INSTANCE;
    }

    public static final Serializer serializer(UInt.Companion companion) {
        return UIntSerializer.INSTANCE;
    }

    public static final Serializer serializer(UShort.Companion companion) {
        return UShortSerializer.INSTANCE;
    }

    public static final Serializer serializer(Uuid.Companion companion) {
        return UuidSerializer.INSTANCE;
    }

    /**
     * A serializer that is already nullable is returned as is, so repeated calls never wrap twice.
     */
    public static final Serializer asNullableSerializer(Serializer serializer) {
        return serializer.getDescriptor().isNullable() ? serializer : new NullableSerializer(serializer);
    }

    public static final Serializer nullableSerializer(Serializer serializer) {
        return new ArrayListSerializer(serializer);
    }

    public static final Serializer pairSerializer(Serializer keySerializer, Serializer valueSerializer) {
        return new HashMapSerializer(keySerializer, valueSerializer);
    }
}
