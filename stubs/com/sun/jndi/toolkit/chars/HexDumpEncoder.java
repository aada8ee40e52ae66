package com.sun.jndi.toolkit.chars;

/**
 * Replacement for the JDK-internal hex dump encoder, which the JDK no longer ships. Each line
 * shows the offset, up to 16 bytes in hex and the same bytes as characters ('.' when not
 * printable).
 */
public class HexDumpEncoder
{
    public String encodeBuffer(byte[] buf)
    {
        StringBuilder out = new StringBuilder();
        for (int line = 0; line < buf.length; line += 16) {
            StringBuilder chars = new StringBuilder();
            out.append(String.format("%04X: ", line));
            for (int i = line; i < line + 16; i++) {
                if (i < buf.length) {
                    out.append(String.format("%02X ", buf[i] & 0xFF));
                    chars.append((buf[i] >= ' ' && buf[i] <= '~') ? (char) buf[i] : '.');
                } else {
                    out.append("   ");
                }
            }
            out.append(' ').append(chars).append('\n');
        }
        return out.toString();
    }
}
