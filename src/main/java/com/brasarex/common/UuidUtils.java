package com.brasarex.common;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * A uuid is stored as 16 bytes: the most significant long, then the least significant one.
 */
public class UuidUtils {

    public static byte[] toByteArray(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    public static UUID getUuidFromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    /**
     * The SQLite blob literal of the same 16 bytes, for example X'00112233445566778899AABBCCDDEEFF'.
     */
    public static String uuidToSqlLiteString(UUID uuid) {
        StringBuilder literal = new StringBuilder("X'");
        for (byte b : toByteArray(uuid)) {
            literal.append(String.format("%02X", b));
        }
        return literal.append("'").toString();
    }
}
