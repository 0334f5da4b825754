/*
 * Turns raw profile, chat and call values into display text, flags and small scores, such as
 * masked phone numbers, truncated previews, zodiac names, closeness levels and duration strings.
 * No method touches shared state, so results depend only on the arguments and, for the time
 * checks, the system clock. Invalid or non-positive inputs map to an empty string, false, 0 or a
 * default instead of throwing.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Locale;

public class MemoryReporter {

    private int getNextPageOffset(int page, int pageSize) {
        return Math.max(page, 0) * Math.max(pageSize, 0);
    }

    private static String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces so a multi-line text previews on one line; texts over 30
        // characters keep 30 plus an ellipsis.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    public String formatDisplayPhone(String phone) {
        // Null and inputs under seven characters come back unchanged; otherwise the first three
        // and last four stay, so 1234567890 becomes 123****7890.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greets block greeting whatever the elapsed time; below that, at least 60
        // seconds must have passed.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    private String trimMessagePreview(String text) {
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "..." : clean;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering the ids makes the key independent of argument order: (b, a) and (a, b) both
        // give a-b.
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "-" + userIdB
                : userIdB + "-" + userIdA;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] switchDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before the month's switch day belongs to the previous sign: month 1 day 10 gives
        // index 0, Capricorn, and month 12 day 25 gives 12, which the modulo folds back to
        // Capricorn.
        int actualMonth = day < switchDay[index] ? month - 1 : month;
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        return constellations[actualMonth % 12];
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives 1.5k and 25000 gives 2.5w; Locale.US keeps a dot as the decimal separator.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try { return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Math.abs ignores which timestamp is later; needShowMessageTime below applies the same
        // rule with five minutes instead of ten.
        long interval = Math.abs(currentTime - previousTime);
        return interval > 10 * 60 * 1000;
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        long interval = Math.abs(currentTime - previousTime);
        return interval > 5 * 60 * 1000;
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 66, 283, 520, 1314};
        int level = 0;
        // Thresholds ascend, so counting stops at the first one missed: intimacy 300 passes 10, 66
        // and 283 but not 520, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long permitRecallTime = 3 * 60 * 1000;
        return currentTime - messageTime <= permitRecallTime;
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int completion = 0;
        // Unlike avatar and bio, the nickname is not trimmed; a nickname, an avatar and three tags
        // give 30 + 20 + 15 = 65, capped at 100.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    protected int getLevelProgress(long credit, long lowerLimit, long upperLimit) {
        if (upperLimit <= lowerLimit) return 100;
        // Integer division truncates before clamping to 0..100: credit 150 between 100 and 300
        // gives 25, and an empty or inverted range counts as full.
        long progress = (credit - lowerLimit) * 100 / (upperLimit - lowerLimit);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // Negative input counts as zero; 3725 seconds split into 1, 2 and 5 and print 1:02:05,
        // while 125 prints 02:05.
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    protected boolean isMemberExpired(long expiredTime) {
        return expiredTime <= 0 || expiredTime < System.currentTimeMillis();
    }
}
