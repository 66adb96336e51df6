/*
 * Converts chat text to and from a form without spaces, newlines, brackets, backslashes, quotes,
 * percent signs or colons, by swapping each of them for a fixed word token. escape first strips
 * trailing spaces, then replaces the characters in a set order. unescapeContent and unescapeText
 * both restore spaces, then the other characters, then newlines. Text that already contains a
 * token word, such as CO_L_ON, comes back changed. buildPicUrl separately rewrites an image URL
 * into a sized form.
 */
package com.oblalio.group.log;

/**
 * public class TextEscaper<br>
 * <br>
 * 
 * 描 述：将一段聊天内容转义成无任何特殊字符的内容
 */
public final class TextEscaper {

    // 将原文转义为没有特殊字符的内容
    public static String escape(String content) {
        // replaceAll takes regular expressions, hence the escaped brackets; e.g. "a: [b]  "
        // becomes "aCO_L_ONSTR__SPACE__TO__OMIDDLE_LEFT_PAIRbMIDDLE_RIGHT_PAIR".
        return trimTrailingSpace(content)
                .replaceAll(" ", "STR__SPACE__TO__O")
                .replaceAll("\n", "STR__N__TO__M") // 空格、换行
                .replaceAll("\\[", "MIDDLE_LEFT_PAIR")
                .replaceAll("\\]", "MIDDLE_RIGHT_PAIR") // 中括号
                .replaceAll("\\}", "BIG_RIGHT_PAIR")
                .replaceAll("\\{", "BIG_LEFT_PAIR") // 大括号
                .replaceAll("\\>", "AN_GLE_BR_ACKET_RIGHT")
                .replaceAll("\\<", "AN_GLE_BR_ACKET_LEFT") // 尖括号
                .replaceAll("\\\\", "SIN_GLE_SL_ASH") // 单斜杠
                .replaceAll("\"", "DOU_BLE_QU_OTES_MARK") // 双引号
                .replaceAll("'", "SIN_GLE_QU_OTES_MARK") // 单引号
                .replaceAll("%", "P__ER__CENT") // 百分号
                .replaceAll(":", "CO_L_ON"); // 冒号
    }

    /**
     * 还原转义后的内容（空格、特殊字符、换行）
     */
    public static String unescapeContent(String content) {
        content = restoreSpaces(content);

        content = restoreSpecialChars(content);

        content = restoreNewlines(content);

        return content;
    }

    /**
     * 还原转义后的聊天消息体（空格、特殊字符、换行）
     */
    public static String unescapeText(String content) {
        content = restoreSpaces(content);

        content = restoreSpecialChars(content);

        content = restoreNewlines(content);

        return content;
    }

    // 去掉末尾的空格
    private static String trimTrailingSpace(String content) {

        // Removes one space per recursive call until the text no longer ends in a space; tabs and
        // newlines are kept, and all-space text becomes empty.
        if (content.endsWith(" ")) {
            content = content.substring(0, content.length() - 1);
            content = trimTrailingSpace(content);
        }

        return content;
    }

    // 将转义了特殊字符的content还原
    private static String restoreSpecialChars(String content) {
        // In a replaceAll replacement a backslash escapes the next character, so "\\\\" inserts a
        // single backslash.
        return content.replaceAll("BIG_RIGHT_PAIR", "}").replaceAll("BIG_LEFT_PAIR", "{")
                .replaceAll("MIDDLE_RIGHT_PAIR", "]").replaceAll("MIDDLE_LEFT_PAIR", "[")
                .replaceAll("AN_GLE_BR_ACKET_RIGHT", ">").replaceAll("AN_GLE_BR_ACKET_LEFT", "<")
                .replaceAll("SIN_GLE_SL_ASH", "\\\\").replaceAll("DOU_BLE_QU_OTES_MARK", "\"")
                .replaceAll("SIN_GLE_QU_OTES_MARK", "\'").replaceAll("P__ER__CENT", "%")
                .replaceAll("CO_L_ON", ":");
    }

    private static String restoreSpaces(String content) {

        // Two space tokens are accepted, but only one is restored per call: if O________O occurs,
        // any STR__SPACE__TO__O is left as it is.
        if (content.contains("O________O")) {
            content = content.replaceAll("O________O", " ");
        } else if (content.contains("STR__SPACE__TO__O")) {
            content = content.replaceAll("STR__SPACE__TO__O", " ");
        }

        return content;
    }

    private static String restoreNewlines(String content) {

        // Same rule for newlines: ___UYT___IUU___ takes precedence over STR__N__TO__M.
        if (content.contains("___UYT___IUU___")) {
            content = content.replaceAll("___UYT___IUU___", "\n");
        } else if (content.contains("STR__N__TO__M")) {
            content = content.replaceAll("STR__N__TO__M", "\n");
        }

        return content;
    }
    
    /**
     * 描 述：构造url格式的图片地址
     */
    public static String buildPicUrl(String url, int w, int h) {

        try {
            // Example with w 100 and h 50: "x/data.x/a/b/c.jpg" gives header "x/", middle "a/b"
            // turned into "a_b" and tail "c.jpg", producing "x/pic.x/a_b/c.jpg/100/50/".
            String szHeader = url.substring(0, url.indexOf("data.x"));
            String szUri = url.substring(url.indexOf("data.x") + 7, url.lastIndexOf("/")).replace('/',
                    '_');
            String szTail = url.substring(url.lastIndexOf("/") + 1);
            StringBuffer sb = new StringBuffer();
            sb.append(szHeader).append("pic.x/").append(szUri);
            sb.append("/").append(szTail).append("/").append(w).append("/").append(h).append("/");
            url = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }
}
