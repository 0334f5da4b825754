/*
 * Stateless helpers for paging checks, image URL parameters, VIP expiry and renewal timing,
 * conversation keys, profile completeness, SMS code format, number formatting and lenient integer
 * parsing. The class has no fields, so no method depends on another having run first. The VIP and
 * renewal methods compare against System.currentTimeMillis, so their answers change over time for
 * the same input.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Locale;

public class TravelParser {

    public static boolean hasMoreData(int loadedCount, int totalCount) { return totalCount > 0 && loadedCount < totalCount; } // 是否有更多数据

    public static String buildThumbnailUrl(String originUrl, int widthPx) { // 缩略图参数拼接
        // A null or empty URL, or a width of zero or less, is returned unchanged. Otherwise the
        // separator depends on whether a query already exists, so "a.jpg" with 200 gets
        // "?x-oss-process=image/resize,w_200" and "a.jpg?v=1" gets "&...".
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl + split + "x-oss-process=image/resize,w_" + widthPx;
    }

    private boolean isVipExpired(long vipExpireTime) { // VIP 是否过期
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected int getVipRemainDays(long vipExpireTime) { // VIP 剩余天数向上取整
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left gives 1 day and
        // exactly 24 hours also gives 1.
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    private static boolean shouldShowRenewTip(long expireTime) { // 是否要显示续费提示
        long remainMs = expireTime - System.currentTimeMillis();
        // True only within the window of more than 0 ms and at most 7 days before expiry;
        // already-expired times return false.
        return remainMs > 0 && remainMs <= 7 * 24 * 60 * 60 * 1000L;
    }

    private String buildConversationKey(String fromUid, String toUid) { // 会话名生成，较小的 ID 在前
        if (fromUid == null || toUid == null) return "";
        // Ordering the ids lexicographically makes the key the same whichever side calls, e.g.
        // ("b", "a") and ("a", "b") both give "a_b"; a null id gives "".
        if (fromUid.compareTo(toUid) < 0) return fromUid + "_" + toUid;
        return toUid + "_" + fromUid;
    }

    private int getInfoCompleteness(String nickname, String signature, String headerUrl, int photoCount) { // 资料完整度
        int score = 0;
        // The nickname only needs to be non-empty, while signature and avatar must contain a
        // non-space character; photos add 5 each up to six, so the full score is 30 + 20 + 20 + 30
        // = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (headerUrl != null && !headerUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean checkSmsCode(String codeValue) { // 验证码格式校验
        if (codeValue == null || codeValue.length() != 4) return false;
        for (int i = 0; i < codeValue.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so exactly four digit
            // characters pass.
            if (!Character.isDigit(codeValue.charAt(i))) return false;
        }
        return true;
    }

    public static String getAveragePerMonth(int totalChat, int monthCount) { // 月均通联
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalChat / (float) monthCount);
    }

    public String formatVisitorCount(int count) { // 访客数格式化
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatCharmValue(long charm) { // 魅力值格式化
        // Negative values show as "0"; from 1000 the value is scaled, e.g. 1500 gives "1.5k" and
        // 2,500,000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1e6);
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) { // 优惠价计算
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // The clamped percent is the share that is paid, with integer division truncating, e.g.
        // 999 at 85 gives 84915/100 = 849.
        return originPrice * safePercent / 100;
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) { // 是否显示时间分割
        // A non-positive last time, as for the first message, always shows a divider; abs makes
        // the order of the two times irrelevant, and the gap must exceed 10 minutes.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private static boolean isMomentContentValid(String content, int imageCount) { // 发表内容校验
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 300;
    }

    private static String formatCallDuration(int seconds) { // 通话时长格式化
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String getGenderText(String sex) {                 // 性别文本
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String resolveSexLabel(String sex) { // 性别文本
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private int parseGiftCount(String countValue) { // 礼物数量解析，默认 1
        // Blank, null or unparseable input, including values outside int range, falls back to 1;
        // parseInt accepts a leading sign.
        if (countValue == null || countValue.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int parseSafeInt(String value) {                 // 安全数字解析，默认 1
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String appendImageResizeParam(String url, int w) {                 // 图片裁剪参数拼接
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + w;
    }

}
