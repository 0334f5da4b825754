/*
 * Stateless helpers that turn numbers, epoch-millisecond timestamps and entered strings into
 * display text, links, levels and yes/no checks. The class has no fields, so the methods share no
 * state and can be called in any order. Only getPostTimeText also reads the clock and the default
 * time zone. Numbers are formatted with Locale.US so the decimal point stays '.'. Some jobs appear
 * twice with different limits or flag senses.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class CoupleParser {


    /**
     * Negative inputs clamp to 0 before multiplying, so (3, 10) gives 30 and (-5, 10) gives 0.
     */
    public static int getNextPageOffset(int currPage, int pageSize) {
        int start = Math.max(currPage, 0);
        int limit = Math.max(pageSize, 0);
        return start * limit;
    }


    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so six such characters pass as
     * well.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }







    /**
     * 1234 gives "12.34" and 1200 gives "12", while 1250 stays "12.50" because only an exact ".00"
     * tail is cut.
     */
    private static String formatPriceText(long cent) {
        java.util.Locale locale = java.util.Locale.US;
        double val = cent / 100.0;
        String yuan = String.format(locale, "%.2f", val);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }






    /**
     * Text longer than 31 characters keeps its first 31 plus "...", so a result is at most 34
     * characters.
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        int maxLen = 32;
        if (content.length() > maxLen - 1) {
            return content.substring(0, maxLen - 1) + "...";
        }
        return content;
    }






    /**
     * matches() tests the whole trimmed string, so an inner space or any other symbol fails.
     */
    private boolean checkNicknameLegal(String nick) {
        if (nick == null) return false;
        nick = nick.trim();
        if (nick.length() < 1 || nick.length() > 20) return false;

        return nick.matches("[A-Za-z0-9_]+");
    }






    /**
     * Null or blank entries are skipped and it stops after four kept ones: {" a ", null, "b"}
     * gives "a, b".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(t.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }







    /**
     * A gap of exactly 180000 ms shows no divider, and the gap counts in either direction.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currTime) {
        if (lastTime <= 0) return true;
        long threshold = 3 * 60 * 1000L;
        return Math.abs(currTime - lastTime) > threshold;
    }






    /**
     * Overflowing or non-numeric text also returns 0, so a bad value looks the same as a parsed
     * "0".
     */
    protected int parseSafeInt(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }






    protected String resolveMessageDigest(int type) {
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
     * 3725 gives "1:02:05" and 125 gives "02:05", with no hour field.
     */
    private String formatCallDuration(int sec) {
        if (sec < 0) sec = 0;
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }






    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }







    /**
     * "&" is used when the link already has "?": "a?x=1" with "k" gives "a?x=1&code=k".
     */
    protected String appendInviteCode(String link, String invCode) {
        if (link == null || link.isEmpty()) return "";
        if (invCode == null || invCode.isEmpty()) return link;
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "code=" + invCode;
    }







    /**
     * Counting stops at the first threshold missed: 300 passes 10, 99 and 235 but not 520, giving
     * level 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] th = {10, 99, 235, 520, 1314};
        int lv = 0;
        for (int t : th) {
            if (score >= t) lv++;
            else break;
        }
        return lv;
    }







    /**
     * Removing a like never goes below 0, so (0, false) stays 0.
     */
    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }






    /**
     * Within one year the DAY_OF_YEAR difference is used, so a later day this year gives a
     * negative difference and "MM-dd". A timestamp from the last day of the previous year takes
     * the full-date branch, not "yesterday".
     */
    public String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }







    /**
     * Works like appendInviteCode, but the uid goes under the "inviteCode" key.
     */
    private String buildShareLink(String baseUrl, String uid) {
        // 逻辑：检查基础链接合法性
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // 逻辑：未传递用户ID时直接返回基础链接
        if (uid == null || uid.isEmpty()) return baseUrl;
        // 逻辑：拼接用户ID参数到链接中
        String joinChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinChar + "inviteCode=" + uid;
    }







    /**
     * The flag has the opposite sense to computeLikeCountAfterToggle: true lowers the count,
     * floored at 0, and false adds one.
     */
    public static int updatePraiseCount(int oldCount, boolean currPraised) {
        if (currPraised) return Math.max(0, oldCount - 1);
        return oldCount + 1;
    }






    /**
     * Same character rule as checkNicknameLegal, with a 16-character cap.
     */
    public boolean isValidNickname(String nick) {
        if (nick == null) return false;
        nick = nick.trim();
        if (nick.length() < 1 || nick.length() > 16) return false;
        return nick.matches("[A-Za-z0-9_]+");
    }








    /**
     * An empty or inverted range returns 100 instead of dividing by zero; 150 within 100..300
     * gives 50*100/200 = 25.
     */
    public static int calculateExpPercent(long current, long start, long end) {
        if (end <= start) return 100;
        long pct = (current - start) * 100L / (end - start);
        return (int) Math.max(0, Math.min(100, pct));
    }

    /**
     * Accepts eleven digits, where the first is 1 and the second is 3 to 9.
     */
    protected boolean checkMobileNumber(String mobileStr) {
        return mobileStr != null && mobileStr.matches("1[3-9]\\d{9}");
    }
}
