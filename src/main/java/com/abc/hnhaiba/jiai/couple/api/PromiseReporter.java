/*
 * Stateless formatters and checks for badges, nicknames, VIP expiry, message recall, share links,
 * zodiac signs, profile completeness, distances and count labels. There are no fields, so each
 * method stands alone and calls need no order; only the expiry and recall checks read the system
 * clock. Limits here include a "999+" badge cap, 2 to 20 character nicknames and a three-minute
 * recall window.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * Counts above 999 collapse to "999+", so the label never exceeds four characters. Zero or
     * less gives an empty string.
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /** 验证昵称：至少2字符，最多20字符，字母数字下划线 */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Trimming comes before the length test, so " a " fails as a single character.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 20 && nickname.matches("[A-Za-z0-9_]+");
    }

    /** 检查VIP是否过期：未设置或过期时间小于当前时间即过期 */
    protected boolean isVipExpired(long vipExpireTime) {
        // An expiry exactly equal to now still counts as active.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /** 验证验证码：4位数字 */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 检查消息是否仍在撤回时间内：3分钟 */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long threeMinutes = 3L * 60L * 1000L;
        // The window is inclusive: exactly three minutes after sending still allows recall.
        return System.currentTimeMillis() - sendTime <= threeMinutes;
    }

    protected long calculateGiftTotal(int price, int num) {
        // Negative prices count as 0 and quantities below 1 count as 1. Long math keeps large
        // totals from wrapping.
        return (long) Math.max(price, 0) * Math.max(num, 1);
    }

    private String buildShareLink(String baseUrl, String from) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (from == null || from.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a "?". The value is appended as given, without URL
        // encoding.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + from;
    }

    public String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipEndTime));
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The invite code goes under the from parameter, so "a?x=1" with "K9" gives
        // "a?x=1&from=K9". A missing code returns the base URL unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // endDay[i] is the first day of month i+1 that falls under the next sign.
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= endDay[index]) {
            index = month;
        }
        // Index 12 arises only for December on or after the 22nd, and wraps to Capricorn. June 25
        // gives index 6, Cancer.
        return constellations[index % 12];
    }

    protected int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100;
        // Multiplying by 100 first keeps precision: 150 in 100..300 gives 25. The result clamps to
        // 0..100, and an empty or reversed range gives 100.
        long value = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, value));
    }

    protected int getInfoCompleteness(String nickname, String signature, String address, int photoCount) {
        int score = 0;
        // A nickname counts even when it is only spaces, while the signature and address are
        // trimmed before their check.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting up to 6 photos. Every field filled plus 6 photos gives 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when a query string already exists. Null, empty or a width of zero or less
        // returns the URL unchanged.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 2500 gives "2.5k" and 25000 gives "2.5w". Zero or less gives an empty string.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVisitorCount(int count) {
        // Zero or less returns "0" here, not an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division: 10 over 3 months gives "3.3"; zero or negative months give "0".
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept tags, and skipped blanks do
            // not count. At most five trimmed tags are joined: {" a ", "", "b"} gives "a, b".
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected String formatCharmValue(long value) {
        // 1500 gives "1.5k" and 2340000 gives "2.3m"; negatives print as 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // Same scaling as formatCharmValue, with Locale.US so the decimal separator stays a dot.
        if (value < 1000000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below 1000 the cast truncates, so 999.9 gives "999m". From 1000 on the text is
        // kilometers with one decimal: 1234 gives "1.2km". Negative distances give an empty
        // string.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }
}
