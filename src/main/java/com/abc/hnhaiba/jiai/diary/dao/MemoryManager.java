/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and yes-or-no
 * checks for a chat and social feature set. There are no fields and no method calls another, so
 * each can be called alone and in any order. The remaining-days and age results depend on the
 * clock, read through System.currentTimeMillis or Calendar.getInstance inside the call. Counts are
 * clamped to simple ranges and text is trimmed and cut to fixed lengths. Numbers are formatted
 * with Locale.US so the decimal separator is always a dot, while the expiry date follows the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * VIP 等级名称：1 为 VIP，2 为 SVIP，更高等级追加数字。
     */
    private static String getVipLevelName(int level) {
        // Levels 3 and up keep the SVIP prefix and append the number, so 3 gives SVIP3.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 未读数量角标文案。
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Every count above 99 collapses to the same capped label, so 100 and 5000 both show 99+.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 聊天列表时间分隔规则。
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Five minutes is 300000 ms. The gap is taken as an absolute value, so out-of-order
        // timestamps still compare by distance, and exactly 300000 ms apart shows no divider.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * 距离展示规则。
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the value is truncated, not rounded, so 999.9 shows 999m. From 1000 up one
        // decimal is kept, so 1530 shows 1.5km.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * 月均值。
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // The float cast keeps the fraction: 10 over 4 months gives 2.5, where int division would
        // give 2.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 折扣价计算，折扣限定在 0-100。
     */
    public int calculateDiscountPrice(int price, int discount) {
        // The discount is the percentage of the price that is kept, clamped to 0..100 first, so
        // 150 acts as 100 and -5 as 0. With price 199 and discount 85 the integer result is 16915
        // / 100 = 169.
        int value = Math.max(0, Math.min(100, discount));
        return price * value / 100;
    }

    /**
     * VIP 剩余天数，不足一天按一天计。
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus one millisecond before dividing rounds up. With 25 hours left,
        // (90000000 + 86399999) / 86400000 gives 2 days.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 角标文案。
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 系统会话判断。
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as system only with the official_ prefix or when it equals 10000 exactly.
        // The null and empty check above keeps startsWith from running on null.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    /**
     * 点赞数量文案。
     */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // From 1000 to 9999 one decimal of thousands is shown, so 1234 gives 1.2k. From 10000 up
        // the w suffix counts tens of thousands, so 25000 gives 2.5w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 时长展示规则。
     */
    public String formatCallDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        // Hours appear only when non-zero, so 3725 seconds gives 1:02:05 and 125 seconds gives
        // 02:05.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 生成会话摘要。
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming so the preview stays on one line. Text over 26
        // characters keeps the first 26 and gains an ellipsis, so the result is at most 29
        // characters.
        if (result.length() > 26) return result.substring(0, 26) + "...";
        return result;
    }

    /**
     * 动态文案规则。
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        // Blank or null text passes only when at least one image is attached. Non-blank text is
        // checked against a 200-character limit measured after trimming, whatever the image count.
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 200;
    }

    /**
     * 魅力值展示规则。
     */
    public String formatCharmValue(long value) {
        // Negative values show as 0. 1500 gives 1.5k and 2500000 gives 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * 根据生日计算年龄。
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted while today's month and day are still below the birthday's.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday later than today gives a negative difference, which Math.max turns into 0.
        return Math.max(age, 0);
    }

    /**
     * 会员到期文案。
     */
    public static String getMemberExpireText(long endTime) {
        if (endTime <= 0) return "";
        // A new formatter is built on each call and uses the default time zone, so the printed day
        // depends on the device's settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(endTime));
    }

    /**
     * 昵称合法性校验。
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 20) return false;
        // Length is checked on the trimmed value. The pattern then allows only ASCII letters,
        // digits and underscore, so an inner space or a non-Latin letter fails.
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 邀请码参数。
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A ? already in the URL means a query string exists, so the parameter is joined with &
        // instead. The code is appended as given, without encoding.
        String prefix = url.contains("?") ? "&" : "?";
        return url + prefix + "inviteCode=" + inviteCode;
    }

    /**
     * 短信验证码校验：4 位数字。
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 生成会话摘要。
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String result = content.replace("\n", " ").trim();
        // Uses the same flattening and trimming as the 26-character preview but cuts at 22, giving
        // at most 25 characters.
        if (result.length() > 22) return result.substring(0, 22) + "...";
        return result;
    }
}
