/*
 * Stateless presentation helpers that turn raw values into display text and figures: masked
 * phones, VIP days and expiry, zodiac signs, paging offsets, profile completion, preview snippets,
 * prices, durations, level progress and greeting limits. Nothing is stored; outputs depend on the
 * arguments and, for time checks, the system clock.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class CouplePresenter {

    protected String formatDisplayPhone(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        // First 3 and last 4 chars go around four asterisks; null or under 7 chars is returned
        // unchanged.
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so 25 hours left gives 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        // 到达当月分界日后属于下一个星座
        if (day >= days[idx]) idx = month;
        // idx % 12 wraps December past its cutoff to "Capricorn".
        return signs[idx % 12];
    }

    protected int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        // Unliking never drops below 0; liking adds 1 with no upper bound.
        return Math.max(0, currentCount - 1);
    }

    public static int getNextPageOffset(int page, int pageSize) {
        // Negative inputs are treated as 0 before multiplying.
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    private static int calculateProfileCompletion(String avatar,
                                                  String nickname,
                                                  String signature,
                                                  int selectedTagCount) {
        int completion = 0;
        // Avatar gives 30, nickname and signature 20 each, and each tag 5 up to six tags, so an
        // avatar plus two tags scores 40; the total is capped at 100.
        if (avatar != null && !avatar.isEmpty()) completion += 30;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        completion += Math.min(selectedTagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String replaced = rawContent.replace("\n", " ").trim();
        // Newlines become spaces before trimming; text over 26 chars keeps its first 26 plus
        // "...", 29 chars in all.
        return replaced.length() > 26 ? replaced.substring(0, 26) + "..." : replaced;
    }

    private static String trimMessagePreview(String rawContent) {
        if (rawContent == null) return "";
        String replaced = rawContent.replace("\n", " ").trim();
        // Message previews are cut at 24 chars instead of 26.
        return replaced.length() > 24 ? replaced.substring(0, 24) + "..." : replaced;
    }

    public static int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatHeightWeight(int cm, int kg) {
        StringBuilder sb = new StringBuilder();
        if (cm > 0) sb.append(cm).append("cm");
        if (kg > 0) {
            // Joined by " | " only when both parts are present.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(kg).append("kg");
        }
        return sb.toString();
    }

    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // Rate is clamped to 0-100 and the integer division truncates: 199 at 85 gives 16915 / 100
        // = 169.
        return originalPrice * safeRate / 100;
    }

    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // Hours appear only when non-zero: 3725 s gives "1:02:05", 65 s gives "01:05", and
        // negative seconds show "00:00".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int getLevelProgress(long currentExp, long currentLvPct, long nextLvPct) {
        if (nextLvPct <= currentLvPct) return 100;
        // Scales exp within the level span: 150 between 100 and 300 gives 50 * 100 / 200 = 25,
        // clamped to 0-100; an empty or inverted span reports 100.
        long progress = (currentExp - currentLvPct) * 100 / (nextLvPct - currentLvPct);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greets block further ones whatever the time; otherwise a minute must pass
        // since the last.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

}
