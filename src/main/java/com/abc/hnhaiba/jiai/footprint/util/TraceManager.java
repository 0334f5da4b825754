/*
 * Turns raw numbers, ids and user text into short display strings, and checks nicknames, phone
 * numbers and post text against fixed limits. The class has no fields, no method calls another,
 * and none reads the clock, so each result depends only on its arguments and calls may come in any
 * order. Decimal formatting pins Locale.US, so the decimal point stays a dot whatever the device
 * locale.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class TraceManager {

    /**
     * 解析文本中的 #标签，提取为标签列表
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore extend a tag, so "#foo_1, #bar!" yields
        // ["foo_1", "bar"] and a lone "#" yields nothing; the pattern is compiled anew on each
        // call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 消息类型对应的摘要文字
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 一对一聊天 ID 生成（两个用户ID按字典序由小到大拼合）
     */
    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by String.compareTo gives the same id whichever user starts: ("b","a") and
        // ("a","b") both give "a-b". The order is by character, not by number, so "9" and "10"
        // give "10-9".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * 在链接后拼接邀请码参数
     */
    private static String appendInviteCode(String initialUrl, String code) {
        if (initialUrl == null || initialUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return initialUrl;
        // The separator depends on an existing query string: "p" with code "42" becomes
        // "p?code=42", and "p?a=1" becomes "p?a=1&code=42".
        return initialUrl + (initialUrl.contains("?") ? "&" : "?") + "code=" + code;
    }

    /**
     * 通知内容：换行替换为空格，超过 20 字截断并加省略号
     */
    private String buildNotificationContent(String text) {
        if (text == null) return "";
        String cleanText = text.replace("\n", " ").trim();
        // Length counts UTF-16 units; a 25-character text keeps its first 20 and gains "...",
        // giving 23.
        return cleanText.length() > 20 ? cleanText.substring(0, 20) + "..." : cleanText;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 昵称校验：去除首尾空白后 2~12 位字母、数字或下划线
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so " ab " passes with 2 characters; matches() then
        // needs the whole name to be ASCII letters, digits or underscore.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 按亲密度阈值逐级计算等级（0~5）
     */
    private static int resolveClosenessLevel(int intimacyScore) {
        int maxLevel = 5;
        int[] levelRequired = {10, 96, 246, 520, 1314}; // 各等级所需亲密度
        int currentLevel = 0;
        // The first unmet threshold ends the loop: 300 passes 10, 96 and 246, fails 520, and gives
        // level 3; 1314 or more gives 5.
        for (int i = 0; i < maxLevel; i++) {
            if (intimacyScore >= levelRequired[i]) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    public static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 拼接用户标签，跳过空标签，最多取 5 个
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting toward the five, so [" a ", null,
        // "", "b"] gives "a | b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 动态内容校验：无文字时需有图片，文字不超过 500 字
     */
    private boolean isMomentContentValid(String text, int imgCount) {
        String trimText = text == null ? "" : text.trim();
        // With no text at least one image is needed; once text exists, only its trimmed length is
        // checked.
        if (trimText.isEmpty()) {
            return imgCount > 0;
        }
        return trimText.length() <= 500;
    }

    private static String formatFansCount(int fansCount) {
        // Zero and negatives show "0" here, while formatVisitorCount returns "" for them; 1500
        // gives "1.5k" and 25000 gives "2.5w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", total / (float) months);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out: (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg",
        // (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean isValidPhone(String phone) {
        // Exactly 11 digits, a 1 then 3 to 9; a leading "+" or spaces fail the whole-string match.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String formatWealthValue(long value) {
        // Negatives clamp to "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 当前等级经验进度百分比，限定在 0~100
     */
    public int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // A zero or inverted range counts as complete, which also keeps the division off zero.
        if (levelEndExp <= levelStartExp) return 100;
        // Integer division truncates: exp 150 in a 100 to 300 level gives 50*100/200 = 25; exp
        // below the start goes negative and the clamp raises it to 0.
        long percent = (exp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

}
