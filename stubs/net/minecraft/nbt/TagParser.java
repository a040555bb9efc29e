// Stand-in for Minecraft's TagParser: reads SNBT (compounds, lists, quoted and bare strings, numbers with b/s/L/f/d suffixes).
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    public static CompoundTag parseTag(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.readCompound();
        parser.skipSpaces();
        if (parser.pos < text.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipSpaces();
        while (peek() != '}') {
            String key = peek() == '"' || peek() == '\'' ? readQuoted() : readBare();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.put(key, readValue());
            if (!next(',')) break;
            skipSpaces();
        }
        expect('}');
        return tag;
    }

    private Object readValue() throws CommandSyntaxException {
        skipSpaces();
        char c = peek();
        if (c == '{') return readCompound();
        if (c == '"' || c == '\'') return readQuoted();
        // Typed arrays such as [I;1,2] fail here, since ';' is never read; Minecraft parses them.
        if (c == '[') {
            pos++;
            List<Object> list = new ArrayList<>();
            skipSpaces();
            while (peek() != ']') {
                list.add(readValue());
                if (!next(',')) break;
            }
            expect(']');
            return list;
        }
        String bare = readBare();
        if (bare.isEmpty()) throw error("Expected value");
        return number(bare);
    }

    private static Object number(String s) {
        try {
            char suffix = Character.toLowerCase(s.charAt(s.length() - 1));
            String digits = s.substring(0, s.length() - 1);
            switch (suffix) {
                case 'b': return Byte.parseByte(digits);
                case 's': return Short.parseShort(digits);
                case 'l': return Long.parseLong(digits);
                case 'f': return Float.parseFloat(digits);
                case 'd': return Double.parseDouble(digits);
                // Leading zeros, as in 007, and words that Double reads, such as NaN or Infinity,
                // give numbers here; Minecraft keeps such words as strings.
                default: return s.matches("[-+]?\\d+") ? (Object) Integer.parseInt(s) : (Object) Double.parseDouble(s);
            }
        } catch (NumberFormatException e) {
            return s.equals("true") ? (byte) 1 : s.equals("false") ? (Object) (byte) 0 : s;
        }
    }

    private String readQuoted() throws CommandSyntaxException {
        char quote = text.charAt(pos++);
        StringBuilder out = new StringBuilder();
        while (pos < text.length() && text.charAt(pos) != quote) {
            if (text.charAt(pos) == '\\') pos++;
            if (pos < text.length()) out.append(text.charAt(pos++));
        }
        expect(quote);
        return out.toString();
    }

    private String readBare() {
        skipSpaces();
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) pos++;
        return text.substring(start, pos);
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private char peek() throws CommandSyntaxException {
        skipSpaces();
        if (pos >= text.length()) throw error("Unexpected end of input");
        return text.charAt(pos);
    }

    private boolean next(char c) throws CommandSyntaxException {
        if (peek() != c) return false;
        pos++;
        return true;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!next(c)) throw error("Expected '" + c + "'");
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + pos + ": " + text);
    }
}
